/*
 * Reports a notification event to the push server as a background WorkManager job. The input data
 * supplies notification_id and action, and the action selects the RemotePush call for click,
 * dismiss or delivery. Any other action, or no action, makes no call but still counts as success.
 */
package ir.obvaria.maso.neopush.Notification;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.neopush.NeopushConstants;
import ir.obvaria.maso.neopush.api.remote.RemotePush;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

public class NotificationReportWorker extends Worker {

    public NotificationReportWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Either value is null when the enqueuing code did not supply it; a null action matches no
        // branch below.
        String notificationId = this.getInputData().getString("notification_id");
        String action = this.getInputData().getString("action");
        try {
            NLog.errorWithTag(NeopushConstants.TAG, "ClickReportWorker doWork " + notificationId);

            RemotePush remotePush = new RemotePush(getApplicationContext());

            // Putting the literal first keeps a null action from throwing.
            if ("click".equals(action)) {
                remotePush.sendClick(new TaskCompletedChangeListener() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String message) {
                    }
                }, notificationId);

            } else if ("dismiss".equals(action)) {
                remotePush.sendDismiss(new TaskCompletedChangeListener() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String message) {
                    }
                }, notificationId);

            } else if ("delivery".equals(action)) {
                remotePush.sendDelivery(new TaskCompletedChangeListener() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(String message) {
                    }
                }, notificationId);
            }

            // Success is returned as soon as the chosen send call returns without throwing. The
            // listener callbacks are empty, so the server's reply does not change this result and
            // WorkManager does not retry after an onError callback.
            return Result.success();

        } catch (Exception e) {
            // An exception while creating RemotePush or making the call marks the work as failed,
            // and WorkManager does not retry a failed result.
            return Result.failure();
        }

    }
}
