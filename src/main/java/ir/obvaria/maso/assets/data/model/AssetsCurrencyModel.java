/*
 * Holds a currency holding's code, display title and unit price, plus a static catalogue of known
 * currencies loaded from string resources on first use. getCurrencies fills the catalogue once and
 * shares it. findTitle resolves an instance's code to a catalogue title without regard to case.
 * toJson and the JSONObject constructor persist only the code and unitPrice, so titles are looked
 * up again rather than stored.
 */
package ir.obvaria.maso.assets.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsCurrencyModel {
    /**
     * Built once by loadCurrencies. Later calls ignore their Context and return this same list,
     * with titles in the language of the first load.
     */
    private static ArrayList currencies;
    private String code;
    private String title;
    private double unitPrice = 0;

    public AssetsCurrencyModel(String code, String title, double unitPrice) {
        this.code = code;
        this.title = title;
        this.unitPrice = unitPrice;
    }

    /**
     * Catalogue entries carry no price; unitPrice is 0 until a caller sets it on its own instance.
     */
    private static void addCurrency(String code, String title) {
        AssetsCurrencyModel currency = new AssetsCurrencyModel(code, title, 0);
        currencies.add(currency);
    }

    public static ArrayList getCurrencies(Context context) {
        if (currencies == null) loadCurrencies(context);
        return currencies;
    }

    /**
     * Each entry pairs a three-letter code with its own title resource, and the code is the key
     * findTitle matches.
     */
    private static void loadCurrencies(Context context) {
        currencies = new ArrayList();

        addCurrency("USD", context.getString(R.string.currency_usd));
        addCurrency("EUR", context.getString(R.string.currency_eur));
        addCurrency("GBP", context.getString(R.string.currency_gbp));
        addCurrency("CHF", context.getString(R.string.currency_chf));
        addCurrency("CAD", context.getString(R.string.currency_cad));
        addCurrency("AUD", context.getString(R.string.currency_aud));
        addCurrency("NZD", context.getString(R.string.currency_nzd));
        addCurrency("SEK", context.getString(R.string.currency_sek));
        addCurrency("NOK", context.getString(R.string.currency_nok));
        addCurrency("DKK", context.getString(R.string.currency_dkk));
        addCurrency("JPY", context.getString(R.string.currency_jpy));
        addCurrency("CNY", context.getString(R.string.currency_cny));
        addCurrency("HKD", context.getString(R.string.currency_hkd));
        addCurrency("SGD", context.getString(R.string.currency_sgd));
        addCurrency("MYR", context.getString(R.string.currency_myr));
        addCurrency("THB", context.getString(R.string.currency_thb));
        addCurrency("INR", context.getString(R.string.currency_inr));
        addCurrency("PKR", context.getString(R.string.currency_pkr));
        addCurrency("AFN", context.getString(R.string.currency_afn));
        addCurrency("IQD", context.getString(R.string.currency_iqd));
        addCurrency("TRY", context.getString(R.string.currency_try));
        addCurrency("AED", context.getString(R.string.currency_aed));
        addCurrency("SAR", context.getString(R.string.currency_sar));
        addCurrency("QAR", context.getString(R.string.currency_qar));
        addCurrency("OMR", context.getString(R.string.currency_omr));
        addCurrency("KWD", context.getString(R.string.currency_kwd));
        addCurrency("BHD", context.getString(R.string.currency_bhd));
        addCurrency("RUB", context.getString(R.string.currency_rub));
        addCurrency("AZN", context.getString(R.string.currency_azn));
        addCurrency("GEL", context.getString(R.string.currency_gel));
        addCurrency("AMD", context.getString(R.string.currency_amd));
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Ensures the catalogue exists, then returns the title of the first entry whose code equals
     * this code ignoring case, for example "usd" gives the USD title. Returns "" if nothing
     * matches.
     */
    public String findTitle(Context context) {
        getCurrencies(context);
        for (AssetsCurrencyModel currency : (ArrayList<AssetsCurrencyModel>) currencies) {
            if (code.equalsIgnoreCase(currency.getCode())) return currency.getTitle();
        }
        return "";
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * The code is written under the key "type", which is the key the JSON constructor reads back.
     * A JSONException is printed and "" is returned.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getCode());
            json.put("unitPrice", getUnitPrice());

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the code from "type" and does not read a title, so title stays null until findTitle
     * supplies one. A null object leaves code null and unitPrice 0.
     */
    public AssetsCurrencyModel(JSONObject json) {
        if (json != null) {
            code = json.optString("type", "");
            unitPrice = json.optDouble("unitPrice", 0);
        }
    }
}
