/*
 * Receives a broadcast carrying a reminder as a string under the "event" extra, rebuilds a
 * ReminderModel from it and alerts the user. On API 29 and above it posts a high-priority
 * notification, and tapping it opens ActivityReminderWidget. Below that it calls
 * ScreenUtils.acquireLock and starts ActivityReminderWidget directly. Both paths pass the reminder
 * as JSON under the "reminder" extra, so the activity gets the same data either way.
 */
package ir.obvaria.maso.reminder.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.model.NotifyModel;
import ir.obvaria.maso.reminder.data.model.ReminderModel;
import ir.obvaria.maso.reminder.util.NotifyBuilder;
import ir.obvaria.maso.reminder.util.ScreenUtils;
import ir.obvaria.maso.ui.activity.ActivityReminderWidget;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

import java.util.Calendar;

public class EventReciver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.w("Reminder ","Reminder EventReciver start !!!");
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            // The reminder arrives as a string under "event"; a missing or empty value ends the
            // receive and nothing is shown.
            String strEvent = bundle.getString("event");
            if (!NHelperString.isNullOrEmpty(strEvent)) {
                try {
                    // The current time, with seconds and milliseconds zeroed, is built only for
                    // the log line below, so log entries read at minute precision.
                    PersianCalendar p = new PersianCalendar();
                    p.setTimeInMillis(System.currentTimeMillis());
                    p.set(Calendar.SECOND, 0);
                    p.set(Calendar.MILLISECOND, 0);
                    Log.w("Reminder ", "**************************************************");
                    Log.w("Reminder ", "EventReciver " + p.getDateTimeString());
                    // The model is rebuilt from the string; a parse failure throws into the catch
                    // below.
                    ReminderModel event = new ReminderModel(strEvent);
                    // A reminder with an id of zero or less is ignored; positive ids also set the
                    // notification id in showEventNotification.
                    if (event.getId() > 0) {
                        // Newer Android versions block starting activities from the background, so a notification is shown instead
                        if (android.os.Build.VERSION.SDK_INT > 28) {
                            showEventNotification(context, event);
                        }else {
                            // Below API 29 the reminder screen is launched directly, after
                            // acquireLock is called first.
                            ScreenUtils.acquireLock(context);
                            Intent openIntent = new Intent(context, ActivityReminderWidget.class);
                            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // The activity gets the reminder back as JSON under "reminder", the
                            // same key the notification path uses.
                            openIntent.putExtra("reminder", event.toJson());
                            context.startActivity(openIntent);
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        }

    }

    /**
     * Builds a notification for one reminder from a custom layout and posts it; the only caller is
     * the API 29 and above branch of onReceive.
     */
    private void showEventNotification(Context context, ReminderModel event) {
        int notifyId = event.getId();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_event_layout);
        remoteViews.setTextViewText(R.id.tvNotifyAlarmTitle, event.getTitle());
        PersianDateImpl persianDateImpl;
        // nextOccurrence() is read twice; when it is zero or negative, the time view keeps
        // whatever the layout defines.
        if (event.nextOccurrence() > 0) {
            persianDateImpl = new PersianDateImpl(event.nextOccurrence());
            remoteViews.setTextViewText(R.id.tvNotifyAlarmTime, persianDateImpl.getTimeString());
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.alarm_notify_channel_id);
        String channelName = context.getString(R.string.alarm_notify_channel_name);
        NotifyModel notifyModel = new NotifyModel();
        notifyModel.remoteViews = remoteViews;
        notifyModel.title = event.getTitle();
        notifyModel.channelId = channelId;
        notifyModel.channelName = channelName;
        // The offset id is both the notification id and the PendingIntent request code. Reminder 5
        // becomes 6005, so each reminder gets its own notification and intent, and a repeat of the
        // same reminder replaces both.
        notifyId = notifyId + 6000;
        notifyModel.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.req_ringtone);
        Intent notificationIntent = new Intent(context, ActivityReminderWidget.class);
        notificationIntent.putExtra("reminder", event.toJson());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From API 31 a mutability flag must be given, so FLAG_MUTABLE is added.
        // FLAG_UPDATE_CURRENT refreshes the JSON extra when a pending intent with the same request
        // code already exists.
        notifyModel.contentIntent = PendingIntent.getActivity(context, notifyId, notificationIntent, android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        notifyModel.icon = R.drawable.ic_notification;
        notifyModel.priority = NotificationCompat.PRIORITY_MAX;
        // Importance only applies through notification channels, which exist from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifyModel.importance = NotificationManager.IMPORTANCE_HIGH;
        }
        notifyModel.ongoing = true;

        NotifyBuilder notifyBuilder = new NotifyBuilder(context, notificationManager);
        // The builder is chosen by API level, getNewBuilder from 28 and getBuilder below; both end
        // in the same b() call before posting under the offset id.
        android.app.Notification notification = Build.VERSION.SDK_INT >= 28 ? notifyBuilder.getNewBuilder(notifyModel).b() : notifyBuilder.getBuilder(notifyModel).b();
        notificationManager.notify(notifyId, notification);
    }
}
