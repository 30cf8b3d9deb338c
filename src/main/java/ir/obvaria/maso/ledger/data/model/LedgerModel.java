/*
 * Holds a ledger's identity, display text and three pairs of receive and pay sums (all time, this
 * month, today), and converts them to and from JSON. The String constructor reads the flat fields
 * with opt lookups, then reads each sum pair from its own nested object. toJson writes that same
 * layout back, so its output can be passed to the String constructor. Equality and hashing use the
 * token alone, so two models with the same token match even when their sums differ.
 */
package ir.obvaria.maso.ledger.data.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LedgerModel {

    private String token;
    private String title;
    /**
     * Each sum is filled by the JSON constructor only from its matching nested object (sumTotal,
     * sumMonth or sumToday), and stays 0 when that object is absent.
     */
    private long sumTotalReceive;
    private long sumTotalPay;
    private String unit;
    private long sumMonthReceive;
    private long sumMonthPay;
    private long sumTodayReceive;
    private long sumTodayPay;
    private int userCount;
    private String storeTitle;
    private String storeDesc;
    private String storeAddress;

    public LedgerModel() {
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public long getSumTotalReceive() {
        return sumTotalReceive;
    }

    public long getSumTotalPay() {
        return sumTotalPay;
    }

    public String getUnit() {
        return unit;
    }

    public long getSumMonthReceive() {
        return sumMonthReceive;
    }

    public long getSumMonthPay() {
        return sumMonthPay;
    }

    public long getSumTodayReceive() {
        return sumTodayReceive;
    }

    public long getSumTodayPay() {
        return sumTodayPay;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    /**
     * True for null or for a zero-length string, so for either input the JSON constructor leaves
     * every field at its default.
     */
    private boolean isNullOrEmpty(String src) {
        return (TextUtils.isEmpty(src) || src.isEmpty());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setSumTotalPay(long sumTotalPay) {
        this.sumTotalPay = sumTotalPay;
    }

    public void setSumMonthPay(long sumMonthPay) {
        this.sumMonthPay = sumMonthPay;
    }

    public void setSumTodayPay(long sumTodayPay) {
        this.sumTodayPay = sumTodayPay;
    }

    public void setSumTotalReceive(long sumTotalReceive) {
        this.sumTotalReceive = sumTotalReceive;
    }

    public void setSumMonthReceive(long sumMonthReceive) {
        this.sumMonthReceive = sumMonthReceive;
    }

    public void setSumTodayReceive(long sumTodayReceive) {
        this.sumTodayReceive = sumTodayReceive;
    }

    /**
     * A null or empty argument gives the same state as the no-arg constructor: null strings and
     * zero numbers. optString returns "" and optInt returns 0 for a missing key, so after a
     * successful parse no string field is null.
     */
    public LedgerModel(String json) {
        if (!isNullOrEmpty(json))
            try {
                JSONObject jsonObject = new JSONObject(json);
                setToken(jsonObject.optString("token"));
                setTitle(jsonObject.optString("title"));
                setUnit(jsonObject.optString("unit"));
                setStoreTitle(jsonObject.optString("storeTitle"));
                setStoreDesc(jsonObject.optString("storeDesc"));
                setStoreAddress(jsonObject.optString("storeAddress"));
                setUserCount(jsonObject.optInt("userCount"));
                // optJSONObject returns null when the key is missing or is not an object; both
                // sums of that pair then keep their values, which are 0 on a new instance.
                JSONObject jSumTotal = jsonObject.optJSONObject("sumTotal");
                if (jSumTotal != null) {
                    setSumTotalReceive(jSumTotal.optLong("receive", 0));
                    setSumTotalPay(jSumTotal.optLong("pay", 0));
                }
                JSONObject jSumMonth = jsonObject.optJSONObject("sumMonth");
                if (jSumMonth != null) {
                    setSumMonthReceive(jSumMonth.optLong("receive", 0));
                    setSumMonthPay(jSumMonth.optLong("pay", 0));
                }
                JSONObject jSumToday = jsonObject.optJSONObject("sumToday");
                if (jSumToday != null) {
                    setSumTodayReceive(jSumToday.optLong("receive", 0));
                    setSumTodayPay(jSumToday.optLong("pay", 0));
                }


            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, because the opt lookups do not
                // throw, so a malformed string leaves the model with all defaults.
                e.printStackTrace();
            }
    }

    /**
     * Writes the layout the String constructor reads. JSONObject.put drops a key whose value is
     * null, so a null token or title is left out and read back as "" by optString. A round trip
     * therefore turns null strings into empty ones, which also changes equals for a null token.
     */
    public String toJson() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("title", getTitle());
            // The String constructor does not read these top-level copies of the all-time sums; it
            // takes them from sumTotal only.
            jsonObject.put("receive", getSumTotalReceive());
            jsonObject.put("pay", getSumTotalPay());
            // unit is written here, so a round trip through toJson and the constructor keeps
            // unit.
            jsonObject.put("unit", getUnit());
            jsonObject.put("userCount", getUserCount());
            jsonObject.put("storeTitle", getStoreTitle());
            jsonObject.put("storeDesc", getStoreDesc());
            jsonObject.put("storeAddress", getStoreAddress());

            //sumTotal --->>>
            JSONObject jSumTotal = new JSONObject();
            jSumTotal.put("receive", getSumTotalReceive());
            jSumTotal.put("pay", getSumTotalPay());
            jsonObject.put("sumTotal", jSumTotal);

            //sumMonth --->>>
            JSONObject jSumMonth = new JSONObject();
            jSumMonth.put("receive", getSumMonthReceive());
            jSumMonth.put("pay", getSumMonthPay());
            jsonObject.put("sumMonth", jSumMonth);

            //sumToday --->>>
            JSONObject jSumToday = new JSONObject();
            jSumToday.put("receive", getSumTodayReceive());
            jSumToday.put("pay", getSumTodayPay());
            jsonObject.put("sumToday", jSumToday);

        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string signals a failed put; passing it back to the String constructor
            // gives an all-default model.
            return "";
        }
        return jsonObject.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof LedgerModel))
            return false;
        LedgerModel transection = (LedgerModel) object;
        // Two models whose tokens are both null are equal. hashCode uses the same single field, so
        // the two stay consistent.
        return Objects.equals(token, transection.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token);
    }


}
