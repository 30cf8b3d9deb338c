/*
 * Maps the store index to the store name MarketObject expects and asks it to open the details page
 * for this app's own package. The context is cast to Activity, so a non-activity context throws
 * ClassCastException.
 */
package info.bramevik.framework.helper;

import android.app.Activity;
import android.content.Context;

import ir.obvaria.maso.pardakht.utils.MarketObject;

/**
 * Opens this app's page in a store. The store links themselves live in MarketObject.
 */
public abstract class NHelperMarket {

    /**
     * store is 0 for Cafebazaar, 1 for Myket and 2 for the market the app was installed from.
     */
    public static void openStore(Context context, int store) {
        String marketName;
        if (store == 0) {
            marketName = "Cafebazaar";
        } else if (store == 1) {
            marketName = "Myket";
        } else {
            marketName = MarketObject.getMarketName(context);
        }
        MarketObject.openMarketDetails((Activity) context, marketName, context.getPackageName());
    }
}
