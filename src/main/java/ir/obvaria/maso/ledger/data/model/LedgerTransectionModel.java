/*
 * Models one ledger transaction: an id, an optional customer (LedgerUserModel), description, image
 * and date text, a timestamp, a show-date flag, and a receive and a pay amount. The String
 * constructor and toJson mirror each other. toUserJson writes the user as its own JSON text inside
 * the outer object, and the constructor parses that text back into a LedgerUserModel. Each field
 * is read only when its key is present, so absent keys keep the field defaults.
 */
package ir.obvaria.maso.ledger.data.model;

import info.bramevik.framework.helper.NHelperString;

import org.json.JSONException;
import org.json.JSONObject;

public class LedgerTransectionModel {

    private int id;
    /**
     * Null means the transaction has no customer; toJson then writes an empty string under "user".
     */
    private LedgerUserModel user = null;
    private String desc = "";
    private String img = "";
    private String dateStart = "";
    private int timestamp;
    /**
     * Written to JSON as 1 or 0 rather than as a JSON boolean.
     */
    private boolean showDate;
    private long receive;
    private long pay;

    public LedgerTransectionModel() {
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public long getPay() {
        return pay;
    }

    public long getReceive() {
        return receive;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public LedgerUserModel getUser() {
        return user;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(LedgerUserModel user) {
        this.user = user;
    }

    /**
     * The src != null test runs first, so a null string never reaches NHelperString.isNullOrEmpty.
     * Fields are filled in this order: id, user, desc, img, dateStart, timestamp, showDate,
     * receive, pay. If a get throws, for example on a non-numeric "id", the outer catch ends
     * parsing there and the later fields keep their defaults.
     */
    public LedgerTransectionModel(String src) {
        if (src != null && !NHelperString.isNullOrEmpty(src))
            try {
                JSONObject jsonObject = new JSONObject(src);
                if (jsonObject.has("id"))
                    id = jsonObject.getInt("id");
                if (jsonObject.has("user")) {
                    // The user block has its own try, so a malformed user value leaves user null
                    // while desc, img and the rest are still parsed.
                    try {
                        String juser = jsonObject.getString("user");
                        if (!NHelperString.isNullOrEmpty(juser)) {
                            // Copies only id, name, receive, pay and mobile, the same keys
                            // toUserJson writes; the other LedgerUserModel fields keep that
                            // class's defaults.
                            LedgerUserModel user = new LedgerUserModel();
                            JSONObject userObject = new JSONObject(juser);
                            if (userObject.has("id"))
                                user.setId(userObject.getInt("id"));
                            if (userObject.has("name"))
                                user.setName(userObject.getString("name"));
                            if (userObject.has("receive"))
                                user.setReceive(userObject.getLong("receive"));
                            if (userObject.has("pay"))
                                user.setPay(userObject.getLong("pay"));
                            if (userObject.has("mobile"))
                                user.setMobile(userObject.getString("mobile"));
                            setUser(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObject.has("desc"))
                    desc = jsonObject.getString("desc");
                if (jsonObject.has("img"))
                    img = jsonObject.getString("img");
                if (jsonObject.has("dateStart"))
                    dateStart = jsonObject.getString("dateStart");
                if (jsonObject.has("timestamp"))
                    timestamp = jsonObject.getInt("timestamp");
                // Any integer other than 1, such as 0 or 2, gives false.
                if (jsonObject.has("showDate"))
                    showDate = (jsonObject.getInt("showDate") == 1);
                if (jsonObject.has("receive"))
                    receive = jsonObject.getLong("receive");
                if (jsonObject.has("pay"))
                    pay = jsonObject.getLong("pay");

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Returns "" when there is no user or a put fails; the constructor checks the user text with
     * NHelperString.isNullOrEmpty before parsing it. Example: a user with id 7 produces a five-key
     * object text, which the constructor turns back into a LedgerUserModel with id 7.
     */
    public String toUserJson() {
        String result = "";
        if (user != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", user.getId());
                jsonObject.put("receive", user.getReceive());
                jsonObject.put("pay", user.getPay());
                jsonObject.put("name", user.getName());
                jsonObject.put("mobile", user.getMobile());

                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String toJson() {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getId());
            // The user goes in as a string, not as a nested object, which matches the
            // getString("user") read in the constructor.
            jsonObject.put("user", toUserJson());
            jsonObject.put("desc", getDesc());
            jsonObject.put("img", getImg());
            jsonObject.put("dateStart", getDateStart());
            jsonObject.put("timestamp", getTimestamp());
            jsonObject.put("showDate", isShowDate() ? 1 : 0);
            jsonObject.put("receive", getReceive());
            jsonObject.put("pay", getPay());

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Empty when any put fails.
        return result;
    }
}
