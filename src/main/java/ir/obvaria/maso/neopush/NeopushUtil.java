/*
 * Static helpers that send a push action to an app store: openGooglePlay, openBazaar and openMyket
 * each pass a store package, an in-app details URI and a web URL to openStore, which picks one of
 * the two by checking whether that store package is installed.
 */
package ir.obvaria.maso.neopush;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import info.bramevik.framework.helper.NLog;

/**
 * Package checks and store links for the push click actions of the click receiver and the click
 * activity.
 */
public abstract class NeopushUtil {

    /**
     * Asks the package manager for the package's info with no flags; only a failed lookup counts
     * as not installed. A null name returns false without a lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null)
            return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store app's page for the package when the store is installed, otherwise the
     * store's web page.
     */
    private static void openStore(Context context, String storePackage, String appUri, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in can be a receiver or application
        // context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isPackageInstalled(context, storePackage)) {
            intent.setData(Uri.parse(appUri));
            // Tying the intent to the store package keeps other apps that handle the same URI out
            // of the choice.
            intent.setPackage(storePackage);
        } else {
            intent.setData(Uri.parse(webUrl));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the URI, the error is only logged and the action is dropped; the
            // user is not told.
            NLog.errorWithTag(NeopushConstants.TAG, "no app to open " + intent.getData());
        }
    }

    public static void openGooglePlay(Context context, String packageName) {
        // For the package "a.b" both forms end with the same id, "details?id=a.b" in the in-app
        // URI.
        openStore(context, "com.android.vending", "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openBazaar(Context context, String packageName) {
        openStore(context, "com.farsitel.bazaar", "bazaar://details?id=" + packageName,
                "https://cafebazaar.ir/app/" + packageName);
    }

    public static void openMyket(Context context, String packageName) {
        openStore(context, "ir.mservices.market", "myket://details?id=" + packageName,
                "https://myket.ir/app/" + packageName);
    }

}
