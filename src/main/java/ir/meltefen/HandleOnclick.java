/*
 * Static helpers that turn a StructureMeltefen tap into an action and report views and clicks to
 * the server. handleClick opens a web link for onclick type 1 or a market page for type 2, then
 * calls reportClick for any non-null item. reportView and reportClick build the same request and
 * run only with a network connection. Each sends the app package and item id with the app token
 * through MeltefenApiManager, and only logs the reply. isBanner picks the banner or popup base
 * URL, and the path ends in /view or /click.
 */
package ir.meltefen;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public abstract class HandleOnclick {

    public static void reportView(Context context,int bannerId,boolean isBanner) {

        // Without a network connection nothing is sent for this view.
        if (HelperUtil.isNetworkConnected(context)) {

            MeltefenInfo meltefenInfo = new MeltefenInfo(context);

            HashMap<String, String> params = new HashMap<>();

            params.put("package", context.getPackageName());

            params.put("id", String.valueOf(bannerId));

            MeltefenApiManager apiManager = new MeltefenApiManager(context, new OnTaskCompleted() {
                @Override
                public void onSuccess(String response) {


                    // Banner requests log under logBannerRequests, and if that flag is off
                    // logRequests still applies. With isBanner true, logBannerRequests false and
                    // logRequests true, the reply is logged by the else branch.
                    if (isBanner && DebugSettings.logBannerRequests) {

                        Log.e("MELTEFEN", "sendClick onSuccess: " + response);

                    } else if (DebugSettings.logRequests) {

                        Log.e("MELTEFEN", "sendClick onSuccess: " + response);

                    }

                }

                @Override
                public void onFailure(String e) {

                    if (isBanner && DebugSettings.logBannerRequests) {

                        Log.e("MELTEFEN", "sendClick onFail: " + e);

                    } else if (DebugSettings.logRequests) {

                        Log.e("MELTEFEN", "sendClick onFail: " + e);
                    }


                }
            }, meltefenInfo.getAppToken(), params);

            // isBanner true gives getBannerUrl() + "/view", false gives getPopupUrl() + "/view".
            String url = isBanner ? meltefenInfo.getBannerUrl() : meltefenInfo.getPopupUrl();
            apiManager.execute(url + "/view");

        }

    }
    /**
     * Builds the same request as reportView except that the path ends in /click; handleClick is
     * its only caller.
     */
    private static void reportClick(Context context,int bannerId,boolean isBanner) {

        if (HelperUtil.isNetworkConnected(context)) {

            MeltefenInfo meltefenInfo = new MeltefenInfo(context);

            HashMap<String, String> params = new HashMap<>();

            params.put("package", context.getPackageName());

            params.put("id", String.valueOf(bannerId));

            MeltefenApiManager apiManager = new MeltefenApiManager(context, new OnTaskCompleted() {
                @Override
                public void onSuccess(String response) {


                    if (isBanner && DebugSettings.logBannerRequests) {

                        Log.e("MELTEFEN", "sendClick onSuccess: " + response);

                    } else if (DebugSettings.logRequests) {

                        Log.e("MELTEFEN", "sendClick onSuccess: " + response);

                    }

                }

                @Override
                public void onFailure(String e) {

                    if (isBanner && DebugSettings.logBannerRequests) {

                        Log.e("MELTEFEN", "sendClick onFail: " + e);

                    } else if (DebugSettings.logRequests) {

                        Log.e("MELTEFEN", "sendClick onFail: " + e);
                    }


                }
            }, meltefenInfo.getAppToken(), params);

            String url = isBanner ? meltefenInfo.getBannerUrl() : meltefenInfo.getPopupUrl();
            apiManager.execute(url + "/click");

        }

    }

    public static void handleClick(Context context, StructureMeltefen structureMeltefen, boolean isBanner) {


        // A null item is neither opened nor reported.
        if (structureMeltefen == null) return;

        if (DebugSettings.logClicks) {

            Log.i("MELTEFEN", "setOnClick: " + structureMeltefen.getUrl() + " " + structureMeltefen.getOnclickType());
        }

        // 1 = web link, 2 = market link
        switch (structureMeltefen.getOnclickType()) {

            case 1: {


                // A type 1 URL that fails isWebUrl opens nothing but is still reported below.
                if (HelperUtil.isWebUrl(structureMeltefen.getUrl())) {

                    HelperUtil.openUrl(context, structureMeltefen.getUrl());

                }


            }
            break;

            case 2: {

                if (HelperUtil.isMarketUrl(structureMeltefen.getUrl())) {


                    // parseUrl supplies the market type and package name passed to openMarket.
                    HelperMarketInfo marketInfo = HelperMarketInfo.parseUrl(structureMeltefen.getUrl());

                    if (DebugSettings.logClicks) {


                        Log.i("MELTEFEN", "marketInfo: " + marketInfo.toString());

                    }

                    HelperUtil.openMarket(context, marketInfo.marketType, marketInfo.packageName);

                } else {

                    if (DebugSettings.logClicks) {

                        Log.e("MELTEFEN", "setOnClick: " + "isValidMarketLink false.");

                    }

                }


            }
            break;
        }

        // Reached for any onclick type, including values other than 1 and 2 and links that failed
        // validation.
        reportClick(context,structureMeltefen.getId(),isBanner);
    }
}
