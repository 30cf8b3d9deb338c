/*
 * Parses the store's purchase json once, in the constructor, into plain fields, and keeps the raw
 * json and signature that the signature check works on. Missing fields become empty strings or
 * zero instead of errors; only text that is not a json object throws.
 */
package ir.obvaria.maso.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: the INAPP_PURCHASE_DATA json and its signature.
 */
public class Purchase {
    String itemType;
    String orderId;
    String packageName;
    String sku;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String token;
    String originalJson;
    String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Prefers "token" and falls back to "purchaseToken"; with neither the token is empty,
        // which consumeAsync rejects with -1007.
        token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * True when the store reports the item as purchased (state 0) and gave a token. The signature
     * itself is checked by the helper before a Purchase reaches the caller.
     */
    public boolean verify() {
        // purchaseState defaults to 0 when absent, so json with a token but no state passes.
        return purchaseState == 0 && token != null && token.length() > 0;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
