/*
 * Holds one ledger row as a mutable object: six text fields and seven numbers, which
 * LedgerDao_Impl reads through the getters to bind statements and fills through the setters when
 * it maps query results. Data can arrive from a LedgerModel through fromModel, or for the text
 * fields only through setBasicInfo. toJson turns the current values into a JSON string with the
 * totals repeated in nested groups.
 */
package ir.obvaria.maso.ledger.data.api.local;

import ir.obvaria.maso.ledger.data.model.LedgerModel;

import org.json.JSONException;
import org.json.JSONObject;

public class LedgerModelLocal {

    /**
     * The value the DAO matches rows on, in its updates, selects and deletes.
     */
    private String token;
    private String title;
    private String unit;
    private String storeTitle;
    private String storeAddress;
    private String storeDesc;
    private int userCount;

    /**
     * receive and pay are the overall totals: fromModel fills them from the model's sum-total
     * values, and toJson writes them both at the top level and under sumTotal.
     */
    private long receive;
    private long pay;
    private long receiveMonth;
    private long payMonth;
    private long receiveToday;
    private long payToday;


    public void setUnit(String unit) {
        this.unit = unit;
    }



    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }



    /**
     * Builds a fresh JSONObject on each call; if a JSONException is thrown, it prints the stack
     * trace and returns an empty string instead of partial JSON.
     */
    public String toJson() {
        JSONObject jObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null token, title or other
            // text field is left out of the output rather than written as null.
            jObject.put("token", getToken());
            jObject.put("title", getTitle());
            jObject.put("unit", getUnit());

            jObject.put("receive", getReceive());
            jObject.put("pay", getPay());

            jObject.put("userCount", getUserCount());

            jObject.put("storeTitle", getStoreTitle());
            jObject.put("storeDesc", getStoreDesc());
            jObject.put("storeAddress", getStoreAddress());

            // For example, receive 500 and pay 200 produce "receive":500 and "pay":200 at the top
            // level, and the same two values inside "sumTotal"; sumMonth and sumToday take the
            // month and today fields.
            JSONObject summTotal = new JSONObject();
            summTotal.put("receive", getReceive());
            summTotal.put("pay", getPay());
            jObject.put("sumTotal", summTotal);

            JSONObject summMonth = new JSONObject();
            summMonth.put("receive", getReceiveMonth());
            summMonth.put("pay", getPayMonth());
            jObject.put("sumMonth", summMonth);

            JSONObject summToday = new JSONObject();
            summToday.put("receive", getReceiveToday());
            summToday.put("pay", getPayToday());
            jObject.put("sumToday", summToday);

        } catch (JSONException err) {
            err.printStackTrace();
            return  "";
        }

        return jObject.toString();
    }

    public long getPay() {
        return pay;
    }

    public long getPayMonth() {
        return payMonth;
    }

    public long getPayToday() {
        return payToday;
    }

    public long getReceive() {
        return receive;
    }

    public long getReceiveMonth() {
        return receiveMonth;
    }

    public long getReceiveToday() {
        return receiveToday;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public String getUnit() {
        return unit;
    }

    public int getUserCount() {
        return userCount;
    }

    /**
     * A null model leaves every field unchanged. Otherwise all thirteen fields are overwritten,
     * with the model's sum-total, sum-month and sum-today values going to pay/receive,
     * payMonth/receiveMonth and payToday/receiveToday.
     */
    public void fromModel(LedgerModel model) {
        if(model == null) {
            return;
        }
        setTitle( model.getTitle() );
        setUnit( model.getUnit() );
        setToken( model.getToken()) ;

        setUserCount(model.getUserCount());

        setPay( model.getSumTotalPay() );
        setReceive( model.getSumTotalReceive() );

        setPayMonth( model.getSumMonthPay() );
        setReceiveMonth( model.getSumMonthReceive() );

        setPayToday( model.getSumTodayPay() );
        setReceiveToday( model.getSumTodayReceive() );

        setStoreAddress(model.getStoreAddress());
        setStoreDesc(model.getStoreDesc());
        setStoreTitle(model.getStoreTitle());
    }

    /**
     * Sets only the six text fields and leaves all seven numeric fields as they were, so totals
     * already on the object survive a change of names.
     */
    public void setBasicInfo(String token, String title, String unit, String storeTitle, String storeAddress, String storeDesc) {
        setTitle(title);
        setUnit(unit);
        setToken( token ) ;

        setStoreAddress(storeAddress);
        setStoreTitle(storeTitle);
        setStoreDesc(storeDesc);
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setPayMonth(long payMonth) {
        this.payMonth = payMonth;
    }

    public void setPayToday(long payToday) {
        this.payToday = payToday;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public void setReceiveMonth(long receiveMonth) {
        this.receiveMonth = receiveMonth;
    }

    public void setReceiveToday(long receiveToday) {
        this.receiveToday = receiveToday;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
