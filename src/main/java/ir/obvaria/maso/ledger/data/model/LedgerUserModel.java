/*
 * Represents a ledger customer with receive and pay balances, name, mobile, description and date
 * text, and four flags, and converts it to and from JSON. The String constructor reads each key
 * only when it is present. toJson writes every field back and encodes the flags as 1 or 0, which
 * matches the getInt(...) == 1 reads. Identity is the numeric id alone.
 */
package ir.obvaria.maso.ledger.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LedgerUserModel {


    private int id;
    private String name = "";
    private long receive;
    private long pay;
    private String mobile = "";
    private String desc = "";
    private boolean isFav;
    private boolean isArchive;
    private String date = "";
    private boolean isSharing;
    private boolean isMasoUser;

    /**
     * Sets every field to a defined start: zero numbers, empty strings and false flags.
     */
    public LedgerUserModel() {
        receive = 0;
        pay = 0;
        id = 0;
        name = "";
        mobile = "";
        desc = "";
        isFav = false;
        isArchive = false;
        date = "";
        isSharing = false;
        isMasoUser = false;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getMobile() {
        return mobile;
    }

    public long getPay() {
        return pay;
    }

    public long getReceive() {
        return receive;
    }

    public boolean isArchive() {
        return isArchive;
    }

    public String getName() {
        return name;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isMasoUser() {
        return isMasoUser;
    }

    public boolean isSharing() {
        return isSharing;
    }

    public void setArchive(boolean archive) {
        isArchive = archive;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMasoUser(boolean masoUser) {
        isMasoUser = masoUser;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPay(long pay) {
        this.pay = pay;
    }

    public void setReceive(long receive) {
        this.receive = receive;
    }

    public void setSharing(boolean sharing) {
        isSharing = sharing;
    }

    /**
     * Resets only the flags; the strings rely on their "" initialisers and the numbers on Java's
     * 0. An empty src skips parsing. Keys are read in this order: id, name, receive, pay, mobile,
     * desc, date, then the four flags. A get that throws ends parsing at that key, so the later
     * fields keep their defaults.
     */
    public LedgerUserModel(String src) {
        isFav = false;
        isArchive = false;
        isSharing = false;
        isMasoUser = false;
        if (!"".equals(src)) {
            try {
                JSONObject jsonObject = new JSONObject(src);
                if (jsonObject.has("id"))
                    id = jsonObject.getInt("id");
                if (jsonObject.has("name"))
                    name = jsonObject.getString("name");
                if (jsonObject.has("receive"))
                    receive = jsonObject.getLong("receive");
                if (jsonObject.has("pay"))
                    pay = jsonObject.getLong("pay");
                if (jsonObject.has("mobile"))
                    mobile = jsonObject.getString("mobile");
                if (jsonObject.has("desc"))
                    desc = jsonObject.getString("desc");
                if (jsonObject.has("date"))
                    date = jsonObject.getString("date");
                // A flag is true only for the integer 1; 0 or any other number gives false.
                if (jsonObject.has("isFav"))
                    isFav = (jsonObject.getInt("isFav") == 1);
                if (jsonObject.has("isArchive"))
                    isArchive = (jsonObject.getInt("isArchive") == 1);
                if (jsonObject.has("isMasoUser"))
                    isMasoUser = (jsonObject.getInt("isMasoUser") == 1);
                if (jsonObject.has("isSharing"))
                    isSharing = (jsonObject.getInt("isSharing") == 1);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when a put fails. A string field becomes null only through a setter, and put then
     * drops that key.
     */
    public String toJson() {
        String result = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", getId());
            jsonObject.put("receive", getReceive());
            jsonObject.put("pay", getPay());
            jsonObject.put("name", getName());
            jsonObject.put("mobile", getMobile());
            jsonObject.put("desc", getDesc());
            jsonObject.put("date", getDate());
            jsonObject.put("isArchive", (isArchive() ? 1 : 0));
            jsonObject.put("isFav", (isFav() ? 1 : 0));
            jsonObject.put("isMasoUser", (isMasoUser() ? 1 : 0));
            jsonObject.put("isSharing", (isSharing() ? 1 : 0));

            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof LedgerUserModel))
            return false;
        LedgerUserModel user = (LedgerUserModel) object;
        // Users with the same id are equal whatever their names or balances, so any two users left
        // at id 0 are equal.
        return id == user.id;
    }

    @Override
    public int hashCode() {
        // Hashes the same single id, so equal users get the same hash code in sets and maps.
        return Integer.valueOf(id).hashCode();

    }
}
