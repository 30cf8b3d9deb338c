/*
 * A single asset record holding id, type number, title, quantity, purchase and current prices, add
 * and buy dates, a description and a free-form details object. toJson writes every field under its
 * own key, and the string constructor reads the same keys back. A blank or unparsable input string
 * leaves the defaults in place: empty title and description, zero numbers, null details.
 */
package ir.obvaria.maso.assets.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsModel {
    private int id;
    private int type;
    private String title = "";
    private double num;
    private long price;
    private long priceToday;
    private int dateAdd;
    private int dateBuy;
    private String desc = "";
    /**
     * Extra data whose shape depends on the asset type. It stays null when the stored details
     * cannot be parsed as a JSON object.
     */
    private JSONObject details;

    public AssetsModel() {
    }

    /**
     * True for null or zero-length text, so the string constructor skips parsing for both.
     */
    private boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || text.isEmpty();
    }

    public int getDateAdd() {
        return dateAdd;
    }

    public int getDateBuy() {
        return dateBuy;
    }

    public String getDesc() {
        return desc;
    }

    public JSONObject getDetails() {
        return details;
    }

    public int getId() {
        return id;
    }

    public long getPrice() {
        return price;
    }

    public long getPriceToday() {
        return priceToday;
    }

    public double getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDateAdd(int dateAdd) {
        this.dateAdd = dateAdd;
    }

    public void setDateBuy(int dateBuy) {
        this.dateBuy = dateBuy;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetails(JSONObject details) {
        this.details = details;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPriceToday(long priceToday) {
        this.priceToday = priceToday;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes all ten fields. A JSONException is printed and "" is returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getId());
            json.put("type", getType());
            json.put("title", getTitle());
            json.put("num", getNum());
            json.put("price", getPrice());
            json.put("priceToday", getPriceToday());
            json.put("dateAdd", getDateAdd());
            json.put("dateBuy", getDateBuy());
            json.put("desc", getDesc());
            json.put("details", getDetails());

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * opt getters fill missing keys with defaults: 0 for the int and long fields, "" for strings,
     * and NaN for num, since optDouble without a fallback returns NaN. Malformed JSON is printed
     * and leaves every field at its initial value.
     */
    public AssetsModel(String jsonData) {
        if (!isBlank(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);
                this.setId(json.optInt("id"));
                this.setType(json.optInt("type"));
                this.setTitle(json.optString("title"));
                this.setNum(json.optDouble("num"));
                this.setPrice(json.optLong("price"));
                this.setPriceToday(json.optLong("priceToday"));
                this.setDateAdd(json.optInt("dateAdd"));
                this.setDateBuy(json.optInt("dateBuy"));
                this.setDesc(json.optString("desc"));
                // details is read as a string and parsed again, so a nested object comes through
                // its text form. A missing key gives "", which fails to parse; the inner catch
                // then keeps the other fields and leaves details null.
                String detailsStr = json.optString("details");
                try {
                    this.setDetails(new JSONObject(detailsStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
