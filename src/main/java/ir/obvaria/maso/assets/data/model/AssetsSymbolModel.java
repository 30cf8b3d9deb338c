/*
 * Pairs a symbol string with a unit price and converts the pair to and from JSON under the keys
 * "symbol" and "unitPrice".
 */
package ir.obvaria.maso.assets.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsSymbolModel {
    private String symbol;
    private double unitPrice;

    public AssetsSymbolModel(String cryptoId, double unitPrice) {
        this.symbol = cryptoId;
        this.unitPrice = unitPrice;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("symbol", getSymbol());
            json.put("unitPrice", getUnitPrice());

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Missing keys default to "" and 0. A null object leaves symbol null and unitPrice 0.
     */
    public AssetsSymbolModel(JSONObject json) {
        if (json != null) {
            symbol = json.optString("symbol", "");
            unitPrice = json.optDouble("unitPrice", 0);
        }
    }
}
