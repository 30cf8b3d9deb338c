/*
 * Holds a gold holding keyed by an integer purity, with a title and unit price. It also has a
 * static catalogue of the purities 18 and 24, loaded from resources on first use. findTitle
 * matches an instance's purity against that catalogue, and the JSON methods store only purity and
 * unitPrice.
 */
package ir.obvaria.maso.assets.data.model;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsGoldModel {
    /**
     * Lazily built, shared catalogue. The first Context used decides the titles' language.
     */
    private static ArrayList golds;
    private int purity;
    private String title;
    private double unitPrice;

    public AssetsGoldModel(int purity, String title, double unitPrice) {
        this.purity = purity;
        this.title = title;
        this.unitPrice = unitPrice;
    }

    private static void addGold(int purity, String title, double unitPrice) {
        AssetsGoldModel gold = new AssetsGoldModel(purity, title, unitPrice);
        golds.add(gold);
    }

    public static ArrayList getGolds(Context context) {
        if (golds == null) loadGolds(context);
        return golds;
    }

    /**
     * Only two purities are listed, so findTitle resolves only 18 and 24.
     */
    private static void loadGolds(Context context) {
        golds = new ArrayList();

        addGold(18, context.getString(R.string.gold_purity_18), 0);
        addGold(24, context.getString(R.string.gold_purity_24), 0);
    }

    public int getPurity() {
        return purity;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Exact integer match: purity 24 returns the 24 title, while 21 or a default 0 returns "".
     */
    public String findTitle(Context context) {
        getGolds(context);
        for (AssetsGoldModel gold : (ArrayList<AssetsGoldModel>) golds) {
            if (purity == gold.getPurity()) return gold.getTitle();
        }
        return "";
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setPurity(int purity) {
        this.purity = purity;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("purity", getPurity());
            json.put("unitPrice", getUnitPrice());

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A missing purity becomes 0, which matches no catalogue entry, so findTitle then returns "".
     */
    public AssetsGoldModel(JSONObject json) {
        if (json != null) {
            purity = json.optInt("purity", 0);
            unitPrice = json.optDouble("unitPrice", 0);
        }
    }
}
