/*
 * Turns a NotifyModel into a Builder; the caller builds the notification through b() and posts it.
 * Both public methods go through newBuilder, which registers the channel first and then sets the
 * shared fields; they differ only in how the model's custom RemoteViews is attached.
 */
package ir.obvaria.maso.reminder.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ir.obvaria.maso.data.model.NotifyModel;

/**
 * Builds the reminder notification from a NotifyModel. getNewBuilder posts to the model's channel
 * (created on first use) with the custom view decorated; getBuilder is the pre-channel form.
 */
public class NotifyBuilder {

    private final Context context;
    /**
     * Used here only to register channels; posting is left to the caller.
     */
    private final NotificationManager notificationManager;

    public NotifyBuilder(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /**
     * NotificationCompat.Builder whose b() returns the built notification.
     */
    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        /**
         * Shorter name for build(); it adds nothing.
         */
        public Notification b() {
            return build();
        }
    }

    /**
     * From API 26 a notification shows only on an existing channel; creating it again only
     * updates its name.
     */
    private void createChannel(NotifyModel model) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sound and vibration, set below, belong to the channel, so they take effect only when
            // the channel is first created.
            NotificationChannel channel = new NotificationChannel(model.channelId, model.channelName, model.importance);
            // Tells the audio system the channel sound is an alarm sonification.
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            channel.setSound(model.sound, attributes);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * What both kinds share: the model's channel, icon, texts, priority, sound and tap intent.
     */
    private Builder newBuilder(NotifyModel model) {
        createChannel(model);
        // The builder gets the same channel id, so from API 26 the notification is posted on the
        // channel just created.
        Builder builder = new Builder(context, model.channelId);
        // An ongoing notification is not auto-cancelled when tapped, while a normal one is; the
        // sound set on the builder serves devices below API 26, which have no channels.
        builder.setSmallIcon(model.icon)
                .setContentTitle(model.title)
                .setPriority(model.priority)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setOngoing(model.ongoing)
                .setAutoCancel(!model.ongoing)
                .setSound(model.sound)
                .setContentIntent(model.contentIntent);
        // The content text is optional; a null text is not set at all.
        if (model.text != null)
            builder.setContentText(model.text);
        return builder;
    }

    public Builder getNewBuilder(NotifyModel model) {
        Builder builder = newBuilder(model);
        if (model.remoteViews != null) {
            // The decorated style keeps the system header around the custom view, and the same
            // RemoteViews is used for both the collapsed and the expanded form.
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(model.remoteViews)
                    .setCustomBigContentView(model.remoteViews);
        }
        return builder;
    }

    @SuppressWarnings("deprecation")
    public Builder getBuilder(NotifyModel model) {
        Builder builder = newBuilder(model);
        // setContent, the older call, replaces the whole content with the custom view, without the
        // system decoration.
        if (model.remoteViews != null)
            builder.setContent(model.remoteViews);
        return builder;
    }
}
