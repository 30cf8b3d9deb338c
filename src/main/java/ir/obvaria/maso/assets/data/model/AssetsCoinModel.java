/*
 * Holds a coin holding's type key, display title and unit price, plus a shared catalogue of known
 * coins. The catalogue is a static list filled from string resources the first time getCoins is
 * called, and later calls reuse it. findTitle maps an instance's type key back to a catalogue
 * title. toJson and the JSONObject constructor convert an instance to and from JSON, and only type
 * and unitPrice are written out.
 */
package ir.obvaria.maso.assets.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsCoinModel {
    /**
     * Shared catalogue, created once by loadCoins and returned by getCoins. Titles keep the
     * language of the Context passed on the first load, even when later calls pass a different
     * Context.
     */
    private static ArrayList coins;
    private String type;
    private String title;
    private double unitPrice;

    public AssetsCoinModel(String type, String title, double unitPrice) {
        this.type = type;
        this.title = title;
        this.unitPrice = unitPrice;
    }

    /**
     * Catalogue entries always start with unitPrice 0. This method relies on loadCoins having
     * created the list first.
     */
    private static void addCoin(String type, String title) {
        AssetsCoinModel coin = new AssetsCoinModel(type, title, 0);
        coins.add(coin);
    }

    /**
     * Lazy load: only a null list triggers loadCoins, so every caller after the first gets the
     * same list object.
     */
    public static ArrayList getCoins(Context context) {
        if (coins == null) loadCoins(context);
        return coins;
    }

    /**
     * Each Parsian entry adds its label to the shared resource string. For example, PARSIAN250
     * gets that title followed by " 250". The type keys set here are the values findTitle compares
     * against.
     */
    private static void loadCoins(Context context) {
        coins = new ArrayList();

        addCoin("BAHAR_FULL", context.getString(R.string.coin_bahar_full));
        addCoin("BAHAR_HALF", context.getString(R.string.coin_bahar_half));
        addCoin("BAHAR_QUARTER", context.getString(R.string.coin_bahar_quarter));
        addCoin("GRAMI", context.getString(R.string.coin_grami));
        addCoin("PARSIAN50", context.getString(R.string.coin_parsian) + " 50");
        addCoin("PARSIAN100", context.getString(R.string.coin_parsian) + " 100");
        addCoin("PARSIAN150", context.getString(R.string.coin_parsian) + " 150");
        addCoin("PARSIAN200", context.getString(R.string.coin_parsian) + " 200");
        addCoin("PARSIAN250", context.getString(R.string.coin_parsian) + " 250");
        addCoin("PARSIAN300", context.getString(R.string.coin_parsian) + " 300");
        addCoin("PARSIAN350", context.getString(R.string.coin_parsian) + " 350");
        addCoin("PARSIAN400", context.getString(R.string.coin_parsian) + " 400");
        addCoin("PARSIAN450", context.getString(R.string.coin_parsian) + " 450");
        addCoin("PARSIAN500", context.getString(R.string.coin_parsian) + " 500");
        addCoin("PARSIAN600", context.getString(R.string.coin_parsian) + " 600");
        addCoin("PARSIAN700", context.getString(R.string.coin_parsian) + " 700");
        addCoin("PARSIAN800", context.getString(R.string.coin_parsian) + " 800");
        addCoin("PARSIAN900", context.getString(R.string.coin_parsian) + " 900");
        addCoin("PARSIAN1000", context.getString(R.string.coin_parsian) + " 1000");
        addCoin("PARSIAN1100", context.getString(R.string.coin_parsian) + " 1100");
        addCoin("PARSIAN1200", context.getString(R.string.coin_parsian) + " 1200");
        addCoin("PARSIAN1300", context.getString(R.string.coin_parsian) + " 1300");
        addCoin("PARSIAN1400", context.getString(R.string.coin_parsian) + " 1400");
        addCoin("PARSIAN1500", context.getString(R.string.coin_parsian) + " 1500");
        addCoin("PARSIAN1600", context.getString(R.string.coin_parsian) + " 1600");
        addCoin("PARSIAN1700", context.getString(R.string.coin_parsian) + " 1700");
        addCoin("PARSIAN1800", context.getString(R.string.coin_parsian) + " 1800");
        addCoin("PARSIAN1900", context.getString(R.string.coin_parsian) + " 1900");
        addCoin("PARSIAN2000", context.getString(R.string.coin_parsian) + " 2000");
        addCoin("PARSIAN2500", context.getString(R.string.coin_parsian) + " 2500");
        addCoin("PARSIAN3000", context.getString(R.string.coin_parsian) + " 3000");
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Loads the catalogue if needed, then scans it in order and ignores case, so an instance typed
     * "parsian50" still gets the PARSIAN50 title. Returns "" when no key matches.
     */
    public String findTitle(Context context) {
        getCoins(context);
        for (AssetsCoinModel coin : (ArrayList<AssetsCoinModel>) coins) {
            if (type.equalsIgnoreCase(coin.getType())) return coin.getTitle();
        }
        return "";
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Leaves the title out, so a round trip through the JSON constructor gives an empty title that
     * findTitle can rebuild. A JSONException is printed and yields "".
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getType());
            json.put("unitPrice", getUnitPrice());

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads type and unitPrice, plus an optional title, with defaults of "" and 0. With a null
     * object the fields keep Java defaults: null strings and a price of 0.
     */
    public AssetsCoinModel(JSONObject json) {
        if (json != null) {
            type = json.optString("type", "");
            title = json.optString("title", "");
            unitPrice = json.optDouble("unitPrice", 0);
        }
    }
}
