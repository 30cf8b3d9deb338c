/*
 * Holds one ledger user with id, name, mobile, price unit and the received and paid totals, which
 * default to 0 or empty strings. A user can be built from JSON object text and written back with
 * toJson under the same six keys, and two instances are equal when their ids match.
 */
package ir.obvaria.maso.liveTransections.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveUserModel {
    private int id = 0;
    private long receive = 0;
    private long pay = 0;
    private String name = "";
    private String mobile = "";
    private String priceUnit = "";

    public LiveUserModel() {
    }

    /**
     * Parses the text as a JSON object and sets only the keys that are present, and an empty
     * string leaves every default. A value of the wrong type throws, so fields read before it keep
     * their parsed values and the rest keep their defaults.
     */
    public LiveUserModel(String jsonArray) {
        if (!"".equals(jsonArray)) {
            try {
                // create json object
                JSONObject jsonObject = new JSONObject(jsonArray);
                // set params
                if (jsonObject.has("id"))
                    setId(jsonObject.getInt("id"));
                if (jsonObject.has("name"))
                    setName(jsonObject.getString("name"));
                if (jsonObject.has("receive"))
                    setReceive(jsonObject.getLong("receive"));
                if (jsonObject.has("pay"))
                    setPay(jsonObject.getLong("pay"));
                if (jsonObject.has("mobile"))
                    setMobile(jsonObject.getString("mobile"));
                if (jsonObject.has("priceUnit"))
                    setPriceUnit(jsonObject.getString("priceUnit"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public long getPay() {
        return pay;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public long getReceive() {
        return receive;
    }

    /**
     * Identity is the id alone, so two users with the same id but different names or totals are
     * equal, and a null argument fails the instanceof check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveUserModel)) return false;
        LiveUserModel userModel = (LiveUserModel) o;

        return id == userModel.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    /**
     * Used to set name of user
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Hashes the same single field that equals compares, so users that are equal always get the
     * same hash.
     */
    @Override
    public int hashCode() {
        return Integer.valueOf(id).hashCode();
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    /**
     * Returns an empty string if serialization fails, and the string constructor reads that back
     * as a user with all defaults.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", getId());
            json.put("receive", getReceive());
            json.put("pay", getPay());
            json.put("name", getName());
            json.put("mobile", getMobile());
            json.put("priceUnit", getPriceUnit());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
