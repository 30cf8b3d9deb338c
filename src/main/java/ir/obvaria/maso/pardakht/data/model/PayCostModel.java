/*
 * Describes one cost option that can be bought: title, SKU, displayed prices, discount text, a
 * remaining-time stamp and two flags. An instance is built in one of three ways: by the
 * no-argument constructor, from a JSON string by the second constructor, or field by field by
 * PaymentParserJson. toJson writes the same keys back, with the flags as 1 or 0, so its output can
 * be passed to the string constructor to rebuild an equal model. PaymentCostAdapterRecyclerView
 * reads the getters to draw a card and its countdown.
 */
package ir.obvaria.maso.pardakht.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCostModel {

    private String discount;
    private int price;
    private String priceMain;
    private int priceMonth;
    /**
     * A timestamp in seconds; the adapter multiplies it by 1000 for its countdown and hides the
     * timer when it is zero or less.
     */
    private int reminDate;
    private String sku;
    private String title;
    private boolean consumptionState;
    private boolean special;

    // Constructor
    public PayCostModel() {
        // Only this constructor starts consumptionState as true. The string constructor leaves it
        // false when the input is blank, fails to parse or lacks the key.
        consumptionState = true;
        special = false;
    }

    /**
     * If the input is blank or is not a JSON object, the constructor throws, prints the trace and
     * sets nothing. String fields then stay null, and numbers and flags stay zero and false.
     */
    public PayCostModel(String obj) {
        if (!isBlank(obj)) {
            try {
                JSONObject objects = new JSONObject(obj);

                // optString without a default returns "" for a missing key, so after a successful
                // parse the string getters never return null.
                setTitle(objects.optString("title"));
                setPriceMain(objects.optString("priceMain"));
                setPrice(objects.optInt("price"));
                setSku(objects.optString("sku"));
                setPriceMonth(objects.optInt("priceMonth"));
                setReminDate(objects.optInt("reminDate"));
                setDiscount(objects.optString("discount"));
                // Only an exact 1 gives true; a missing key, 0 or 2 all give false.
                setConsumptionState(objects.optInt("consumptionState") == 1);
                setSpecial(objects.optInt("special") == 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isBlank(String str) {
        // Returns true for null or zero-length input. Whitespace-only text is not blank, reaches
        // the JSONObject constructor and fails there inside the catch.
        return TextUtils.isEmpty(str) || str.isEmpty();
    }

    // Getters
    public String getDiscount() {
        return discount;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceMain() {
        return priceMain;
    }

    public int getPriceMonth() {
        return priceMonth;
    }

    public int getReminDate() {
        return reminDate;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public boolean getConsumptionState() {
        return consumptionState;
    }

    public boolean getSpecial() {
        return special;
    }

    // Setters
    public void setConsumptionState(Boolean consumptionState) {
        this.consumptionState = consumptionState;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPriceMain(String priceMain) {
        this.priceMain = priceMain;
    }

    public void setPriceMonth(int priceMonth) {
        this.priceMonth = priceMonth;
    }

    public void setReminDate(int reminDate) {
        this.reminDate = reminDate;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSpecial(Boolean special) {
        this.special = special;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Custom Functions
    public String toJson() {
        final JSONObject obj = new JSONObject();

        try {
            // put with a null value stores no key. For example, a null title is left out of the
            // JSON, and reading it back through the string constructor gives "".
            obj.put("title", getTitle());
            obj.put("priceMain", getPriceMain());
            obj.put("sku", getSku());
            obj.put("price", getPrice());
            obj.put("priceMonth", getPriceMonth());
            obj.put("reminDate", getReminDate());
            obj.put("discount", getDiscount());
            // Flags are written as 1 or 0 to match the "== 1" test used when reading.
            obj.put("consumptionState", getConsumptionState() ? 1 : 0);
            obj.put("special", getSpecial() ? 1 : 0);

            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If building the object throws, an empty string is returned, which the string constructor
        // treats as blank.
        return "";
    }
}
