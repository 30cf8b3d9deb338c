/*
 * Holds one bank card row (id, title, number and owner) that BankCardDao_Impl reads and writes. It
 * can be filled from a BankCardModel or written out as a JSON string.
 */
package ir.obvaria.maso.bankCards.data.api.local;

import ir.obvaria.maso.bankCards.data.model.BankCardModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardModelLocal {

    private int id;

    /**
     * Strings start empty rather than null, but the setters and the DAO can still store null.
     */
    private String title="";
    private String num="";
    private String owner="";

    public BankCardModelLocal() {
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Returns an empty string instead of throwing when JSONObject fails. Because JSONObject.put
     * with a null value removes the key, a null field is left out of the output.
     */
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", this.getId());
            object.put("title", this.getTitle());
            object.put("owner", this.getOwner());
            object.put("num", this.getNum());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Copies all four fields from model, which must not be null.
     */
    public void copyFromModel(BankCardModel model) {
        this.setTitle(model.getTitle());
        this.setId(model.getId());
        this.setNum(model.getNum());
        this.setOwner(model.getOwner());
    }
}
