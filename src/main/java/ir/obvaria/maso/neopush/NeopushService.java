/*
 * Receives push messages. For a message carrying an "extra" JSON string, it copies date_end and
 * notification_config into a Bundle and issues the notification if date_end has not passed. After
 * issuing, it reads "id" from the notification config and enqueues a background job, run only with
 * network, that reports delivery. onMessageReceived sets the context field before the helpers run,
 * and handleExtras and reportDelivery depend on it. Errors during parsing and handling are printed
 * rather than thrown, so a bad message is dropped.
 */
package ir.obvaria.maso.neopush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.neopush.Notification.NotificationBuilder;
import ir.obvaria.maso.neopush.Notification.NotificationReportWorker;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class NeopushService extends FirebaseMessagingService {
    /**
     * A second log tag, used for parsing and delivery-report logs, separate from
     * NeopushConstants.TAG.
     */
    public static String gcmTag = "GCM_Listener";

    /**
     * The application context, reassigned on each message before parsing.
     */
    Context context;

    private void handleExtras(Bundle bundle) {
        // A message without date_end is ignored entirely, so an expiry is required for any
        // notification to appear.
        if (bundle.containsKey("date_end")) {
            long date_end = bundle.getLong("date_end");
            // Converts the current time from milliseconds to seconds to match date_end; 1500999 ms
            // becomes 1500 s.
            long dateSec = new PersianCalendar().getTimeInMillis() / 1000;
            // date_end is inclusive. With date_end 1500, a current time of 1500 still issues the
            // notification, while 1501 only logs the expiry.
            if (dateSec <= date_end) {
                if (bundle.containsKey("notification_config")){
                    NotificationBuilder.issueNotification(context, bundle.getString("notification_config"));
                    // The delivery report is sent only after issuing, and it uses the same config
                    // string.
                    sendDeliveryReport(bundle.getString("notification_config"));
                }
            } else {
                NLog.errorWithTag(NeopushConstants.TAG, "date_end expire: " + date_end + " : " + dateSec);
            }
        }
    }

    /**
     * Copies only the two recognised keys. Invalid JSON, or a date_end that is not a number, makes
     * getLong or the parser throw before anything is put, so the Bundle stays empty and
     * handleExtras issues nothing.
     */
    private Bundle parseExtras(String extras){
        Bundle bundle = new Bundle();
        try {
            JSONObject jObject  = new JSONObject(extras);
            if(jObject.has("date_end")){
                long date_end =  jObject.getLong("date_end");
                NLog.errorWithTag(gcmTag,"date_end: "+date_end);
                bundle.putLong("date_end",date_end);
            }
            if(jObject.has("notification_config")){
                String notification_config = jObject.getString("notification_config");
                NLog.errorWithTag(gcmTag,"notification_config: "+notification_config);
                bundle.putString("notification_config",notification_config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * The id goes to the worker as a string with action "delivery". The CONNECTED constraint lets
     * WorkManager hold the job until a network is available.
     */
    private void reportDelivery(int notification_id) {
        NLog.errorWithTag(NeopushConstants.TAG, "reportDeliveryToServer " + notification_id);
        Data inputData = new Data.Builder()
                .putString("notification_id", String.valueOf(notification_id))
                .putString("action", "delivery")
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationReportWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(context).enqueue(workRequest);
    }

    private void sendDeliveryReport(String message) {
        try {
            NLog.errorWithTag(gcmTag,"Sending delivery report");
            JSONObject jsonMessage = new JSONObject(message);
            // A config without an id sends no report. A non-numeric id throws JSONException, which
            // is printed.
            if (jsonMessage.has("id")) {
                int notifId = jsonMessage.getInt("id");
                reportDelivery(notifId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map data = message.getData();
        // The empty default means a message without an "extra" key skips all processing below.
        String extra = "";
        if(data.containsKey("extra")) {
            extra = (String) data.get("extra");
        }

        // Must be assigned before handleExtras, because the notification builder and WorkManager
        // use it.
        context = getApplicationContext();
        if(!extra.isEmpty()) {
            NLog.print("extra " + extra);
            try {
                Bundle mainBundle = parseExtras((String)data.get("extra"));
                handleExtras(mainBundle);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
