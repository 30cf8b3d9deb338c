/*
 * Holds one debt: its kind, counterpart name, description, total and remaining amounts, start and
 * due dates in seconds, and a status flag. toJson writes every field under its own key. The String
 * constructor reads that text back, so a model can be passed around as a string and rebuilt later.
 * Equality and hashing use only the id. The no-argument constructor leaves every field at its
 * default, and the setters fill it, as DebtsParserJson does.
 */
package ir.obvaria.maso.debt.data.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DebtsModel {

    private int id;
    private int type;
    private String cName;
    private String desc;
    private long price;
    private long remaining;
    private int dateStart;
    private int dateDue;
    private boolean status;

    public DebtsModel() {
    }

    /**
     * Returns true for null or zero-length text, so the JSON constructor skips parsing and keeps
     * every field at its default.
     */
    private boolean isEmptyString(String str) {
        return TextUtils.isEmpty(str) || str.isEmpty();
    }

    public String getCName() {
        return cName;
    }

    public int getDateDue() {
        return dateDue;
    }

    public int getDateStart() {
        return dateStart;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DebtsModel)) {
            return false;
        }
        DebtsModel debtModelUltimate = (DebtsModel) obj;
        // Identity is the id alone, so an edited copy with the same id equals the original.
        return Integer.valueOf(getId()).equals(debtModelUltimate.getId());
    }

    public long getPrice() {
        return price;
    }

    public long getRemaining() {
        return remaining;
    }

    public boolean getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    public int getType() {
        return type;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setDateDue(int dateDue) {
        this.dateDue = dateDue;
    }

    public void setDateStart(int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The keys match those read by the String constructor, so the output round-trips. A null name
     * or description is dropped by JSONObject.put and comes back as "". Status is written as a
     * boolean, unlike the 0/1 integer that DebtsParserJson reads. If put throws, "" is returned,
     * and that input makes the String constructor leave all fields at their defaults.
     */
    public String toJson() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("id", getId());
            jObject.put("type", getType());
            jObject.put("cName", getCName());
            jObject.put("desc", getDesc());
            jObject.put("price", getPrice());
            jObject.put("remaining", getRemaining());
            jObject.put("dateStart", getDateStart());
            jObject.put("dateDue", getDateDue());
            jObject.put("status", getStatus());
            return jObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the JSONObject constructor can throw here; the opt reads never do. Malformed text
     * therefore leaves every field at 0, "" or false. A key that is missing or has the wrong type
     * gets only its own default.
     */
    public DebtsModel(String s) {
        if (!isEmptyString(s)) {
            try {
                JSONObject jsonObj = new JSONObject(s);
                id = jsonObj.optInt("id", 0);
                type = jsonObj.optInt("type", 0);
                cName = jsonObj.optString("cName", "");
                desc = jsonObj.optString("desc", "");
                remaining = jsonObj.optLong("remaining", 0);
                price = jsonObj.optLong("price", 0);
                dateStart = jsonObj.optInt("dateStart", 0);
                dateDue = jsonObj.optInt("dateDue", 0);
                status = jsonObj.optBoolean("status", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
