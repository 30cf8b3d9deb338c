/*
 * Points the inherited billing helper at another store's bind action, package and log tag; all
 * billing logic stays in IabHelper.
 */
package ir.obvaria.maso.util;

import android.content.Context;

/**
 * The same in-app billing helper bound to Myket's billing service instead of Cafebazaar's.
 */
public class IabHelperMyket extends IabHelper {

    public IabHelperMyket(Context context, String base64PublicKey) {
        super(context, base64PublicKey, "ir.mservices.market.InAppBillingService.BIND", "ir.mservices.market", "IabHelperMyket");
    }

    /**
     * Only this subclass offers a switch for debugLog.
     */
    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }
}
