/*
 * Receives the broadcast set as the notification's delete intent and queues a one-time WorkManager
 * job. That job hands the dismissed notification id and the action "dismiss" to
 * NotificationReportWorker. The job waits for a connected network, so a dismiss that happens
 * offline is reported later.
 */
package ir.obvaria.maso.neopush.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.neopush.NeopushConstants;

public class NotificationDismissReceiver extends BroadcastReceiver {
    private Context context;

    /**
     * The id is stored as a string because NotificationReportWorker reads notification_id with
     * getString.
     */
    private void reportDismissToServer(int id) {
        NLog.errorWithTag(NeopushConstants.TAG, "reportDismissToServer " + id);
        Data inputData = new Data.Builder()
                .putString("notification_id", String.valueOf(id))
                .putString("action", "dismiss")
                .build();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(NotificationReportWorker.class)
                        .setInputData(inputData)
                        .setConstraints(constraints)
                        .build();
        // Uses the context field saved in onReceive, so this must run only after onReceive has set
        // it.
        WorkManager.getInstance(context).enqueue(request);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        NLog.error("NotificationDismissReceiver() start ");

        // -1 is the default when the id extra is missing; a broadcast without an id sends no
        // report.
        int id = intent.getIntExtra("id", -1);
        if (id != -1) {
            this.reportDismissToServer(id);
        }
    }
}
