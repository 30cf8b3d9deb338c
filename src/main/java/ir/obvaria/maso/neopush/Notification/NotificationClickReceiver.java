/*
 * Handles a notification tap delivered as a broadcast. It reads the click_action_type,
 * click_action and id extras and acts only when the id is positive and the type is non-empty. The
 * type selects one action: start an in-app activity or service, launch or look up another app,
 * open a URL, or open a Telegram, store or Instagram page. For activities and services the class
 * name must be declared in this app's manifest, checked by isActivityRegistered and
 * isServiceRegistered, and copyBundleExtras expands click_action_bundle into typed extras. Unknown
 * types do nothing. Each activity started directly here carries FLAG_ACTIVITY_NEW_TASK, because it
 * is started from a receiver context.
 */
package ir.obvaria.maso.neopush.Notification;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.neopush.NeopushConstants;
import ir.obvaria.maso.neopush.NeopushUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationClickReceiver extends BroadcastReceiver {
    private Context context;
    /**
     * Scans this package's manifest activities for an exact match on the fully qualified class
     * name, so a short name such as ".Main" never matches. It returns false when the package
     * declares no activities or when reading the package info throws.
     */
    private Boolean isActivityRegistered(Context context, String activityName) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pkgInfo.activities != null && pkgInfo.activities.length > 0) {
                for(int i = 0; i < pkgInfo.activities.length; i++)
                {
                    ActivityInfo activity = pkgInfo.activities[i];
                    if (activity != null && activity.name.equals(activityName)) {
                        return true;
                    }
                }
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same lookup as isActivityRegistered, but over the services declared in the manifest; each
     * service name is logged during the scan.
     */
    private Boolean isServiceRegistered(Context context, String serviceName) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (pkgInfo.services != null && pkgInfo.services.length > 0) {
                for(int i = 0; i < pkgInfo.services.length; i++)
                {
                    NLog.errorWithTag(NeopushConstants.TAG, "service: " + pkgInfo.services[i].name);
                    ServiceInfo service = pkgInfo.services[i];
                    if (service != null && service.name.equals(serviceName)) {
                        return true;
                    }
                }
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }


    /*
        Parse the json array stored in click_action_bundle of markerIntent and extract key-values
        then put them as typed extras into targetIntent
    * */
    private void copyBundleExtras(Intent targetIntent, Intent markerIntent) {
        // Expected format is a JSON array such as
        // [{"title":"count","type":"Integer","value":"5"}]. Entries that lack a field, have an
        // empty key or value, or have an unrecognised type are skipped.
        String storedData = markerIntent.getStringExtra("click_action_bundle");
        NLog.errorWithTag(NeopushConstants.TAG, "handleLaunchBundle: " + storedData);
        try {
            // A null or non-array string throws here and is caught below, so the target gets no
            // extras. A failure partway through, e.g. type Integer with value "abc", ends the
            // loop, but the extras already added stay on the intent.
            JSONArray asArray = new JSONArray(storedData);
            if (asArray.length() > 0) {
                for (int i = 0; i < asArray.length(); i++){
                    JSONObject entry = asArray.getJSONObject(i);
                    if (!entry.has("title") || !entry.has("type") || !entry.has("value")) {
                        continue;
                    }
                    String key = entry.getString("title");
                    String valueType = entry.getString("type");
                    String value = entry.getString("value");
                    if(NHelperString.isNullOrEmpty(key) || value.isEmpty()) {
                        continue;
                    }

                    // Values arrive as strings and are converted by their declared type.
                    // Boolean.parseBoolean gives false for anything other than "true" in any case
                    // and never throws, unlike the Integer and Double parsers.
                    if (valueType.equals("Integer")) {
                        targetIntent.putExtra(key, Integer.parseInt(value));
                    } else if (valueType.equals("Boolean")) {
                        targetIntent.putExtra(key, Boolean.parseBoolean(value));
                    } else if (valueType.equals("String")) {
                        targetIntent.putExtra(key, value);
                    } else if (valueType.equals("Double")) {
                        targetIntent.putExtra(key, Double.parseDouble(value));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        final String actionStartActivity = "start_activity";
        final String actionStartService = "start_service";
        final String actionStartApp = "launch_application";
        final String actionOpenWebLink = "open_url";
        final String actionTelegram = "telegram";
        final String actionGooglePlay = "googleplay";
        final String actionBazaar = "bazaar";
        final String actionMyket = "myket";
        final String actionInstagram = "instagram";

        NLog.errorWithTag(NeopushConstants.TAG, "NotificationClickReceiver() start");
        String actionType = intent.getStringExtra("click_action_type");
        String actionValue = intent.getStringExtra("click_action");

        int id = intent.getIntExtra("id", -1);
        NLog.errorWithTag(NeopushConstants.TAG, "Notification Clicked " + id);
        // id defaults to -1 when the extra is absent, so a tap with no id, or with an id of zero
        // or less, is ignored.
        if (!NHelperString.isNullOrEmpty(actionType) && id > 0) {
            try {
                switch (actionType) {
                    case actionStartActivity:
                        // actionValue must be a fully qualified class name. The manifest check
                        // runs before Class.forName; a declared class that still fails to load
                        // ends in the ClassNotFoundException catch below.
                        if (isActivityRegistered(context, actionValue)) {
                            NLog.errorWithTag(NeopushConstants.TAG, "send data to activity2: " + actionValue);

                            Intent activityIntent = new Intent(context, Class.forName(actionValue));
                            copyBundleExtras(activityIntent, intent);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            context.startActivity(activityIntent);
                        } else {
                            NLog.errorWithTag(NeopushConstants.TAG, " activity not found:" + actionValue);
                        }
                        break;

                    case actionStartService:
                        // actionValue is null-checked before the manifest scan, and extras are
                        // copied the same way as for activities.
                        if (actionValue != null && isServiceRegistered(context, actionValue)) {
                            NLog.errorWithTag(NeopushConstants.TAG, "send data to service: " + actionValue);
                            Intent serviceIntent = new Intent(context, Class.forName(actionValue));
                            copyBundleExtras(serviceIntent, intent);
                            context.startService(serviceIntent);
                        } else {
                            NLog.errorWithTag(NeopushConstants.TAG, " service not found:" + actionValue);
                        }
                        break;

                    case actionStartApp: {
                        Intent startIntent;
                        if (!NeopushUtil.isPackageInstalled(context, actionValue)) {
                            startIntent = new Intent(Intent.ACTION_VIEW);
                            startIntent.setData(Uri.parse("market://details?id=" + actionValue));
                        } else {
                            startIntent = context.getPackageManager().getLaunchIntentForPackage(actionValue);
                        }
                        if (startIntent == null) {
                            NLog.errorWithTag(NeopushConstants.TAG, " launch activity not found:" + actionValue);
                            break;
                        }
                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(startIntent);
                    } break;

                    case actionOpenWebLink: {
                        if (actionValue == null)
                            break;
                        // An ActivityNotFoundException, raised when no app can handle the URI, is
                        // caught and logged here; the other cases have no such catch.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionValue));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } break;

                    case actionTelegram:
                        NLog.errorWithTag(NeopushConstants.TAG, "click telegram");
                        if (!NeopushUtil.isPackageInstalled(context, "org.telegram.messenger")) {
                            break;
                        }

                        if (actionValue.startsWith("@")) {
                            actionValue = actionValue.substring(1);
                        }
                        Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + actionValue));
                        telegramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(telegramIntent);
                        break;

                    case actionGooglePlay: {
                        NLog.errorWithTag(NeopushConstants.TAG, "click googleplay");
                        // The three store cases pass actionValue to their NeopushUtil helpers
                        // unchanged.
                        NeopushUtil.openGooglePlay(context, actionValue);
                        break;
                    }

                    case actionBazaar:
                        NLog.errorWithTag(NeopushConstants.TAG, "click bazaar");
                        NeopushUtil.openBazaar(context, actionValue);
                        break;

                    case actionMyket:
                        NLog.errorWithTag(NeopushConstants.TAG, "click myket");
                        NeopushUtil.openMyket(context, actionValue);
                        break;

                    case actionInstagram: {
                        if (actionValue.startsWith("@")) {
                            actionValue = actionValue.substring(1);
                        }
                        Uri uri = Uri.parse("http://instagram.com/_u/" + actionValue);
                        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                        if (NeopushUtil.isPackageInstalled(context, "com.instagram.android")) {
                            instagramIntent.setPackage("com.instagram.android");
                        }

                        instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(instagramIntent);
                        break;
                    }
                }

            } catch (ClassNotFoundException e) {
                // Only ClassNotFoundException is caught; Class.forName raises it in the activity
                // and service cases.
                e.printStackTrace();
            }

        }
    }
}
