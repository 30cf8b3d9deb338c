/*
 * Plain holder for one bank card, with an id, title, number and owner. It can be built empty and
 * filled through setters, or built from a JSON string whose keys match those that toJson writes.
 * This lets a card round-trip through toJson and back into an equal model.
 */
package ir.obvaria.maso.bankCards.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardModel {

    /**
     * Defaults to 0 when never set, and stays 0 when built from JSON lacking "id".
     */
    private int id;
    /**
     * Text fields start as "" so getters never return null unless a setter is given null.
     */
    private String title = "";
    private String num = "";
    private String owner = "";

    private boolean isEmptyText(String value) {
        return TextUtils.isEmpty(value) || value.isEmpty();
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
     * Writes the keys id, title, owner and num, the same names the String constructor reads back.
     * It returns "" if serialization fails.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id" , getId());
            jsonObject.put("title" , getTitle());
            jsonObject.put("owner" , getOwner());
            jsonObject.put("num" , getNum());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public BankCardModel(){
    }
    /**
     * Null or empty input leaves the defaults in place. Malformed JSON is caught and also leaves
     * the defaults, and missing keys read as 0 or "" through optInt and optString.
     */
    public BankCardModel(String jsonStr){
        if (!isEmptyText(jsonStr)){
            try{
                JSONObject jsonObject = new JSONObject(jsonStr);
                setId(jsonObject.optInt("id"));
                setTitle(jsonObject.optString("title"));
                setNum(jsonObject.optString("num"));
                setOwner(jsonObject.optString("owner"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
