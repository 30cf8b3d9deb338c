/*
 * Purchases keyed by sku, filled by the helper's query of owned items; a second purchase with the
 * same sku replaces the first.
 */
package ir.obvaria.maso.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the store holds for this user, by sku.
 */
public class Inventory {
    Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchaseMap.put(purchase.getSku(), purchase);
    }
}
