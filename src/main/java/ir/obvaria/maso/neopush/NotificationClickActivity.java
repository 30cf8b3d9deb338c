/*
 * Runs when a notification is tapped. onCreate reads the notification id, action type and action
 * value from the launch intent, runs the matching action, finishes, and enqueues a click report.
 * Without a positive id and a non-empty action type it only finishes. The action can start an
 * activity or service declared in this app, launch an app or open its market page, open a URL,
 * show a Telegram or Instagram profile, or open a store page. For activities and services, a JSON
 * array in the intent becomes typed extras on the new intent.
 */
package ir.obvaria.maso.neopush;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.neopush.Notification.NotificationReportWorker;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationClickActivity extends Activity {
    /**
     * Stays -1 when the intent has no id, which onCreate treats as nothing to do.
     */
    private int notificationId = -1;
    private String actionType;
    private String actionValue;
    /**
     * Set to this activity in onCreate, before performAction and the lookups use it.
     */
    private Context context;

    /**
     * Scans the activities declared in this app's own package for one whose name equals
     * activityName exactly, so the full class name must match. Any lookup failure returns false.
     */
    private Boolean isActivityRegistered(Context context, String activityName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null && packageInfo.activities.length > 0) {
                for (int i = 0; i < packageInfo.activities.length; i++) {
                    ActivityInfo currentInfo = packageInfo.activities[i];
                    if (currentInfo != null) {
                        if (currentInfo.name.equals(activityName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same scan as isActivityRegistered, but over the declared services, logging each service name
     * it checks.
     */
    private Boolean isServiceRegistered(Context context, String name) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SERVICES);
            if (packageInfo.services != null && packageInfo.services.length > 0) {
                for (int i = 0; i < packageInfo.services.length; i++) {
                    if (packageInfo.services[i] != null) {
                        NLog.errorWithTag(NeopushConstants.TAG, "service: " + packageInfo.services[i].name);
                        if (packageInfo.services[i].name.equals(name)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads click_action_bundle, a JSON array of objects with title, type and value, and puts each
     * entry on the intent as an extra keyed by title. For example, title "count", type "Integer"
     * and value "3" adds the int 3 under "count".
     */
    private void putLaunchExtras(Intent intent) {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        final String EXTRA_BUNDLE = "click_action_bundle";
        String bundle = "";

        if (extras.containsKey(EXTRA_BUNDLE)){
            bundle = extras.getString(EXTRA_BUNDLE);
        }

        NLog.errorWithTag(NeopushConstants.TAG, "handleLaunchBundle: " + bundle);
        if (bundle.isEmpty()) {
            return;
        }
        // One bad entry, such as "abc" typed Integer, throws and ends the loop; extras already
        // added stay on the intent.
        try {
            JSONArray bArr = new JSONArray(bundle);
            if (bArr.length() > 0) {
                for (int i = 0; i < bArr.length(); i++) {
                    JSONObject jObject = bArr.getJSONObject(i);
                    if (jObject.has("title") && jObject.has("type") && jObject.has("value")) {
                        String title = jObject.getString("title");
                        String type = jObject.getString("type");
                        String value = jObject.getString("value");
                        // Entries missing a key, with an empty title or value, or with a type
                        // other than Integer, Boolean, String or Double are skipped.
                        if (!NHelperString.isNullOrEmpty(title) && !value.isEmpty()) {
                            if (type.equals("Integer")) {
                                intent.putExtra(title, Integer.parseInt(value));
                            } else if (type.equals("Boolean")) {
                                // parseBoolean does not throw; any text other than "true",
                                // ignoring case, becomes false.
                                intent.putExtra(title, Boolean.parseBoolean(value));
                            } else if (type.equals("String")) {
                                intent.putExtra(title, value);
                            } else if (type.equals("Double")) {
                                intent.putExtra(title, Double.parseDouble(value));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys absent from the intent leave the fields at their defaults: -1 for the id and null for
     * both action strings.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")){
                notificationId = bundle.getInt("id");
            }
            if (bundle.containsKey("click_action_type")) {
                actionType = bundle.getString("click_action_type");
            }
            if (bundle.containsKey("click_action")) {
                actionValue = bundle.getString("click_action");
            }
        }
    }

    /**
     * Builds the same kind of work request as the service's delivery report, with action "click".
     * It goes through the application context because this activity has already called finish when
     * this runs.
     */
    private void reportClick(int notification_id) {
        NLog.errorWithTag(NeopushConstants.TAG, "reportClickToServer " + notification_id);
        Data inputData = new Data.Builder()
                .putString("notification_id", String.valueOf(notification_id))
                .putString("action", "click")
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationReportWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(getApplicationContext()).enqueue(workRequest);
    }

    /**
     * Starts or opens the target named by actionType; apart from a URL no app handles, only
     * ClassNotFoundException is caught here, so other failures propagate to onCreate.
     */
    private void performAction(){
        try {
            // A switch on a null String throws, but onCreate calls this only with a non-empty
            // actionType. An unknown type matches no case and does nothing.
            switch (actionType) {
                case "start_activity":
                    // The manifest check runs before Class.forName, so only classes declared as
                    // activities of this app are loaded.
                    if (actionValue != null && isActivityRegistered(context, actionValue)) {
                        NLog.errorWithTag(NeopushConstants.TAG, "send data to activity2: " + actionValue);
                        Intent activityIntent = new Intent(context, Class.forName(actionValue));
                        putLaunchExtras(activityIntent);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // CLEAR_TOP removes the activities above an existing instance of the
                        // target in its task.
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(activityIntent);
                    } else {
                        NLog.errorWithTag(NeopushConstants.TAG," activity not found:"+actionValue);
                    }
                    break;
                case "start_service":
                    if (actionValue != null && isServiceRegistered(context, actionValue)) {
                        NLog.errorWithTag(NeopushConstants.TAG,"send data to service: " + actionValue);
                        Intent newIntent = new Intent(context, Class.forName(actionValue));
                        putLaunchExtras(newIntent);
                        context.startService(newIntent);
                    } else {
                        NLog.errorWithTag(NeopushConstants.TAG," service not found:"+actionValue);
                    }
                    break;
                case "launch_application":
                    Intent jump;
                    if (NeopushUtil.isPackageInstalled(context, actionValue)) {
                        jump = context.getPackageManager().getLaunchIntentForPackage(actionValue);
                    }else{
                        jump = new Intent(Intent.ACTION_VIEW);
                        jump.setData(Uri.parse("market://details?id=" + actionValue));
                    }
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, and then nothing is started.
                    if (jump == null) {
                        break;
                    }
                    jump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jump);
                    break;
                case "open_url":
                    if (actionValue == null) {
                        break;
                    }
                    Intent inWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(actionValue));
                    inWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Only this case catches ActivityNotFoundException, so a URL that no app
                    // handles is printed instead of escaping to onCreate.
                    try {
                        context.startActivity(inWeb);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case "telegram":
                    NLog.errorWithTag(NeopushConstants.TAG,"click telegram");
                    // Returns early when Telegram is not installed. Dropping the @ prefix makes
                    // "@name" and "name" resolve to the same profile.
                    if (!NeopushUtil.isPackageInstalled(context,"org.telegram.messenger")) return;
                    if(actionValue.startsWith("@")){
                        actionValue = actionValue.substring(1);
                    }
                    Intent inTelegram = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain="+actionValue));
                    inTelegram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(inTelegram);
                    break;
                case "googleplay":
                    NLog.errorWithTag(NeopushConstants.TAG,"click googleplay");
                    NeopushUtil.openGooglePlay(context, actionValue);
                    break;
                case "bazaar":
                    NLog.errorWithTag(NeopushConstants.TAG,"click bazaar");
                    NeopushUtil.openBazaar(context, actionValue);
                    break;
                case "myket":
                    NLog.errorWithTag(NeopushConstants.TAG,"click myket");
                    NeopushUtil.openMyket(context, actionValue);
                    break;
                case "instagram":
                    if(actionValue.startsWith("@")){
                        actionValue = actionValue.substring(1);
                    }
                    Uri uri = Uri.parse("http://instagram.com/_u/" + actionValue);
                    Intent instagram = new Intent(Intent.ACTION_VIEW, uri);
                    // The Instagram app is targeted only when it is installed; otherwise the http
                    // link goes to whatever app handles it.
                    if (NeopushUtil.isPackageInstalled(context, "com.instagram.android")) {
                        instagram.setPackage("com.instagram.android");
                    }
                    instagram.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(instagram);
                    break;
                case "no_action":
                    break;
            }
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before performAction, which uses it for every lookup and start.
        context = this;
        readIntentExtras();
        NLog.errorWithTag(NeopushConstants.TAG,"Notification Clicked "+notificationId);
        // Both conditions must hold. An id of 0 or a missing click_action_type just finishes,
        // without acting or reporting.
        if(!NHelperString.isNullOrEmpty(actionType) && notificationId > 0){
            performAction();
            finish();
            // The click is reported only after performAction returns, so an exception escaping it
            // also skips finish and the report.
            reportClick(notificationId);
        }else{
            finish();
        }
    }
}
