/*
 * Holds static helpers that decide how to reach the app store configured for this build and how to
 * start a payment. The store's name and package are read from the manifest meta-data keys
 * market_name and market_package. getMarketDisplayName maps the name to a localized label.
 * openMarketDetails and openAppInMarket open an app's store page through the configured store's
 * URI scheme, falling back to a web page or a fixed address. startPayment hands the purchase to
 * the Cafebazaar or Myket payment activity when direct is false and that store is configured and
 * installed; otherwise it opens a web payment page inside ActivityLive.
 */
package ir.obvaria.maso.pardakht.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.data.api.remote.Exeption.ErrorHandlerRemote;
import ir.obvaria.maso.ui.activity.ActivityLive;
import ir.obvaria.maso.ui.activity.ActivityPardakhtCafebazaar;
import ir.obvaria.maso.ui.activity.ActivityPardakhtMyket;

public abstract class MarketObject {

    /**
     * Package of the configured store app, used to check whether that store is installed.
     */
    public static String getMarketPackage(Context context) {
        return readMetaData(context, "market_package");
    }

    /**
     * Looks up the app's own ApplicationInfo with GET_META_DATA and reads a string from its
     * meta-data Bundle. A missing key gives null; a failure, such as a null Bundle, is printed and
     * gives an empty string.
     */
    private static String readMetaData(Context context, String key) {
        String value;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            value = bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * The returned name is compared elsewhere against Cafebazaar, Myket and GooglePlay.
     */
    public static String getMarketName(Context context) {
        try {
            return readMetaData(context, "market_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Cafebazaar";
    }

    public static String getMarketDisplayName(Context context) {
        final String marketName = MarketObject.getMarketName(context);

        // Any name other than GooglePlay or Myket, Cafebazaar included, gets the Cafebazaar label.
        switch (marketName) {
            case "GooglePlay":
                return context.getString(R.string.market_GooglePlay);

            case "Myket":
                return context.getString(R.string.market_myket);

            default:
                return context.getString(R.string.market_cafebazaar);
        }

    }

    /**
     * Unlike openAppInMarket, this takes the store name from the caller, but the install check
     * still uses the configured market_package. Cafebazaar and Myket need that package installed,
     * GooglePlay is opened without any check, and any other name opens a fixed web address.
     */
    public static void openMarketDetails(Activity activity, String marketName, String packageName) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Starts the store in its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if ("Cafebazaar".equals(marketName) && NHelperApp.isAppInstalled(activity, getMarketPackage(activity))) {
                try {
                    i.setData(Uri.parse("bazaar://details?id=" + packageName));
                } catch (Exception e) {
                    i.setData(Uri.parse("https://cafebazaar.ir/app/" + packageName + "/?l=fa"));
                }
                activity.startActivity(i);
            } else if ("Myket".equals(marketName) && NHelperApp.isAppInstalled(activity, getMarketPackage(activity))) {
                try {
                    i.setData(Uri.parse("myket://details?id=" + packageName));
                } catch (Exception e) {
                    i.setData(Uri.parse("https://myket.ir/app/" + packageName));
                }
                activity.startActivity(i);
            } else if ("GooglePlay".equals(marketName)) {
                try {
                    i.setData(Uri.parse("market://details?id=" + packageName));
                } catch (Exception e) {
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                activity.startActivity(i);
            } else {
                i.setData(Uri.parse("http://vendor.example"));
                activity.startActivity(i);
            }

        } catch (Exception e) {
            // Failures, for example when no activity can handle the intent, are only printed.
            e.printStackTrace();
        }
    }

    /**
     * A purchase goes to a store activity only when direct is false, the configured store matches
     * and its package is installed. Both store activities receive consumableType, sku and the
     * token as cacheToken.
     */
    public static void startPayment(Activity activity, String consumableType, String sku, String token, boolean direct, String directPayLink, int price, String mobile) {
        try {
            String marketName = MarketObject.getMarketName(activity);
            if (direct || !"Cafebazaar".equals(marketName) || !NHelperApp.isAppInstalled(activity, MarketObject.getMarketPackage(activity))) {
                if (direct || !"Myket".equals(marketName) || !NHelperApp.isAppInstalled(activity, MarketObject.getMarketPackage(activity))) {
                    // The web path first requires a non-empty login token stored in TokenManager
                    // and then a non-empty directPayLink; when either is missing, a short toast
                    // (premium_err_sku or err_pay_url) is shown instead.
                    if (!NHelperString.isNullOrEmpty(TokenManager.getInstance(activity).getToken())) {
                        NLog.print("directPayLink " + directPayLink);
                        if (!NHelperString.isNullOrEmpty(directPayLink)) {
                            Bundle b = new Bundle();
                            // For example, link L, token t, price 5000, mobile m and sku s give
                            // L/?token=t&amount=5000&mobile=m&description=s, with the values
                            // joined exactly as given.
                            b.putString("URL", directPayLink + "/?token=" + token + "&amount=" + price + "&mobile=" + mobile + "&description=" + sku);
                            NHelperApp.startActivityWithExtras(activity, ActivityLive.class, b, true);
                        } else
                            NToster.showShortFromRes(activity, R.string.err_pay_url);
                    } else
                        NToster.showShortFromRes(activity, R.string.premium_err_sku);
                } else {
                    Intent i = new Intent(activity, ActivityPardakhtMyket.class);
                    i.putExtra("consumableType", consumableType);
                    i.putExtra("sku", sku);
                    i.putExtra("cacheToken", token);
                    // The calling activity gets the outcome in onActivityResult under request code
                    // 1001, the same code the Cafebazaar path uses.
                    activity.startActivityForResult(i, 1001);
                }
            } else {
                Intent i = new Intent(activity, ActivityPardakhtCafebazaar.class);
                i.putExtra("consumableType", consumableType);
                i.putExtra("sku", sku);
                i.putExtra("cacheToken", token);

                activity.startActivityForResult(i, 1001);
            }


        } catch (Exception e) {
            // Any failure is handed to ErrorHandlerRemote.printException.
            ErrorHandlerRemote.printException(e);
        }
    }

    /**
     * Uses the same store selection as openMarketDetails, but reads the store name from the
     * manifest meta-data.
     */
    public static void openAppInMarket(Activity activity, String packageName) {
        String marketName = MarketObject.getMarketName(activity);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if ("Cafebazaar".equals(marketName) && NHelperApp.isAppInstalled(activity, getMarketPackage(activity))) {
                try {
                    i.setData(Uri.parse("bazaar://details?id=" + packageName));
                } catch (Exception e) {
                    i.setData(Uri.parse("https://cafebazaar.ir/app/" + packageName + "/?l=fa"));
                }

                activity.startActivity(i);

            } else if ("Myket".equals(marketName) && NHelperApp.isAppInstalled(activity, getMarketPackage(activity))) {
                try {
                    i.setData(Uri.parse("myket://details?id=" + packageName));
                } catch (Exception e) {
                    i.setData(Uri.parse("https://myket.ir/app/" + packageName));
                }
                activity.startActivity(i);
            } else if ("GooglePlay".equals(marketName)) {
                try {
                    i.setData(Uri.parse("market://details?id=" + packageName));
                } catch (Exception e) {
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                activity.startActivity(i);
            } else {
                i.setData(Uri.parse("http://vendor.example"));
                activity.startActivity(i);
            }
        } catch (Exception e) {
            // Unlike openMarketDetails, a failure retries with the fixed web address on the same
            // intent; an exception from that retry is not caught here and reaches the caller.
            e.printStackTrace();
            i.setData(Uri.parse("http://vendor.example"));
            activity.startActivity(i);
        }
    }


}
