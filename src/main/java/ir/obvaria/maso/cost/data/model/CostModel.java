/*
 * Represents a single cost record and converts it to and from a flat JSON object string. toJson
 * writes each field under a key of the same name, turning the boolean type into 1 or 0, and the
 * String constructor reads those same keys back, so a record survives a round trip through text.
 * CostParserJson.parseCosts fills instances through the setters instead, leaving ledger and
 * ledgerToken unset.
 */
package ir.obvaria.maso.cost.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CostModel {
    private int id;
    /**
     * Null until set; org.json's put drops a key whose value is null, so toJson then omits ledger,
     * and the String constructor reads the missing key back as an empty string.
     */
    private String ledger;
    private String ledgerToken;
    private boolean type = true;
    private int cat;
    private String catName = "";
    private long price;
    private int dateStart;
    private String desc = "";

    public CostModel() {}

    /*
    Function for check Null & Empty string
    */
    private boolean isNullOrEmpty(final String value) {
        boolean isNullOrEmpty = TextUtils.isEmpty(value);
        if (!isNullOrEmpty) isNullOrEmpty = value.isEmpty();
        return isNullOrEmpty;
    }

    public int getCat() {
        return this.cat;
    }

    public String getCatName() {
        return this.catName;
    }

    public int getDateStart() {
        return this.dateStart;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getId() {
        return this.id;
    }

    public String getLedger() {
        return this.ledger;
    }
    public String getLedgerToken() {return this.ledgerToken;}

    public long getPrice() {
        return this.price;
    }

    public boolean isType() {
        return this.type;
    }

    public void setCat(final int cat) {
        this.cat = cat;
    }

    public void setCatName(final String catName) {
        this.catName = catName;
    }

    public void setType(final boolean type) {
        this.type = type;
    }

    public void setDateStart(final int dateStart) {
        this.dateStart = dateStart;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public void setLedger(final String ledger) {
        this.ledger = ledger;
    }

    public void setLedgerToken(final String ledgerToken) {
        this.ledgerToken = ledgerToken;
    }

    public void setPrice(final long price) {
        this.price = price;
    }

    /**
     * On a JSONException the stack trace is printed and an empty string is returned in place of
     * partial JSON.
     */
    public String toJson() {
        final JSONObject jsonParent = new JSONObject();

        try {
            jsonParent.put("id", this.getId());
            jsonParent.put("price", this.getPrice());
            jsonParent.put("dateStart", this.getDateStart());
            jsonParent.put("desc", this.getDesc());
            jsonParent.put("ledger", this.getLedger());
            jsonParent.put("ledgerToken", this.getLedgerToken());
            // Written as 1 or 0 so the String constructor, which tests for exactly 1, reads the
            // flag back unchanged.
            jsonParent.put("type", this.isType() ? 1 : 0);
            jsonParent.put("cat", this.getCat());
            jsonParent.put("catName", this.getCatName());

            return jsonParent.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * A null or empty string leaves every field at its declared default; malformed JSON fails in
     * the JSONObject constructor before any setter runs, so the defaults also remain then.
     */
    public CostModel(final String jsonString) {
        if (!isNullOrEmpty(jsonString)) {

            try {
                final JSONObject jsonParent = new JSONObject(jsonString);

                this.setId(jsonParent.optInt("id"));
                this.setLedger(jsonParent.optString("ledger"));
                this.setLedgerToken(jsonParent.optString("ledgerToken"));
                // optInt defaults to 0 here, so a missing type key yields false, whereas
                // parseCosts treats a missing key as true.
                this.setType((jsonParent.optInt("type") == 1));
                this.setCat(jsonParent.optInt("cat"));
                this.setCatName(jsonParent.optString("catName"));
                this.setPrice(jsonParent.optLong("price"));
                this.setDateStart(jsonParent.optInt("dateStart"));
                this.setDesc(jsonParent.optString("desc"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
