/*
 * Turns a JSON push payload into a posted Android notification. issueNotification parses the
 * string, checks the required keys with hasRequiredFields, may fetch an image with downloadBitmap,
 * and builds the base notification through buildNotification. It then attaches a tap PendingIntent
 * through addClickAction, which copies the optional bundle through addBundleExtra, and a dismiss
 * broadcast through addDismissAction, and posts the result. The payload id has three uses: it is
 * the notify id and the request code of both PendingIntents. A later payload with the same id
 * therefore replaces the earlier notification and refreshes its intents. Malformed JSON and
 * missing keys are logged and the message is dropped.
 */
package ir.obvaria.maso.neopush.Notification;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.neopush.NeopushConstants;
import ir.obvaria.maso.neopush.NotificationClickActivity;
import ir.meltefen.HelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class contains helper methods to help creating notifications
 * */

public abstract class NotificationBuilder {

    /**
     * Returns true only when the id, title and text keys are all present. Values are not checked
     * here, so an id that is present but not an integer still fails later in getInt and ends in
     * the JSONException catch.
     */
    private static boolean hasRequiredFields(JSONObject data) {
        if (!data.has("id")) {
            return false;
        }
        if (!data.has("title")) {
            return false;
        }
        if (!data.has("text")) {
            return false;
        }
        return true;
    }

    /**
     * Fetches the image synchronously on the calling thread with URL.openStream and decodes it.
     * Any exception, such as a malformed URL or a network error, yields null, and decodeStream
     * also returns null for data it cannot decode, so callers treat null as no image.
     */
    private static Bitmap downloadBitmap(String uri) {
        Bitmap result = null;
        try {
            java.net.URL url = new java.net.URL(uri);
            result = BitmapFactory.decodeStream(url.openStream());
        } catch (Exception e) {
            //Either image URL does not exist or bitmap file contains errors
        }
        return result;
    }

    /**
     * Builds a notification that is not yet posted; the caller adds intents and calls notify. On
     * Android 8.0+ a notification needs an existing channel, so the channel is created on the
     * first call and reused afterwards, because getNotificationChannel then returns non-null.
     */
    public static NotificationCompat.Builder buildNotification(
            @NonNull NotificationManager notificationManager, @NonNull Context context, @NonNull String title, @NonNull String shortText,
            @Nullable String longText, @Nullable Bitmap image) {

        final String channelId = "maso_notify_channel";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications if not created yet.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "MasoNotify",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Blank or whitespace-only longText is ignored; otherwise it is appended on a new line,
        // e.g. "Sale" and "Ends today" become "Sale\nEnds today".
        if (longText != null && !longText.trim().isEmpty()) {
            shortText = shortText + "\n" + longText;
        }

        // Only the collapsed content text is truncated; the expanded style keeps the full text.
        String contentText = shortText.length() > 80 ? shortText.substring(0, 80) + "..." : shortText;
        // With an image, the expanded view shows the picture with the full text as its summary;
        // without one, BigTextStyle shows the full text. E.g. a 100-character text appears
        // collapsed as its first 80 characters plus "..." and in full when expanded.
        NotificationCompat.Style style;
        if (image != null) {
            style = new NotificationCompat.BigPictureStyle()
                    .bigPicture(image).setBigContentTitle(title).setSummaryText(shortText);
        } else {
            style = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(title).bigText(shortText);
        }

        // setAutoCancel removes the notification when it is tapped. Priority 0 is the default
        // level, which matches the IMPORTANCE_DEFAULT channel used on newer releases.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(Color.WHITE)
                .setPriority(0)
                .setStyle(style)
                .setAutoCancel(true);
    }

    /**
     * Sets a content intent only when both click_action_type and click_action are present;
     * otherwise the notification is posted without one.
     */
    private static void addClickAction(Context context, NotificationCompat.Builder notificationBuilder, JSONObject data) {

        if (data.has("click_action_type") && data.has("click_action")) {
            NLog.errorWithTag(NeopushConstants.TAG, "Handling Action1");
            try {
                int notificationId = data.getInt("id");
                String actionType = data.getString("click_action_type");
                String actionData = data.getString("click_action");
                NLog.errorWithTag(NeopushConstants.TAG, actionType + " : " + actionData);

                Intent clickIntent = new Intent(context, NotificationClickActivity.class);
                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                clickIntent.putExtra("click_action_type", actionType);
                clickIntent.putExtra("click_action", actionData);
                clickIntent.putExtra("id", data.getInt("id"));
                addBundleExtra(clickIntent, data);

                clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // The notification id is the request code, so each id gets its own PendingIntent.
                // FLAG_UPDATE_CURRENT refreshes the extras when an id is reused, and
                // FLAG_IMMUTABLE declares mutability, which Android 12+ requires.
                PendingIntent clickPendingIntent =
                        PendingIntent.getActivity(context, notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                notificationBuilder.setContentIntent(clickPendingIntent);

            } catch (JSONException e) {
                // A non-integer id aborts only the click action; issueNotification still posts the
                // notification without a content intent.
                e.printStackTrace();
            }
        } else {
            NLog.errorWithTag(NeopushConstants.TAG, "Handling Action2");
        }
    }


    /**
     * Sets a delete intent: a broadcast to NotificationDismissReceiver that fires when the user
     * swipes the notification away or clears it, carrying the id that receiver reports.
     */
    private static void addDismissAction(@NonNull Context context, @NonNull NotificationCompat.Builder notificationBuilder, int notificationId) {

        NLog.print("handleDismissAction");

        Intent deleteIntent = new Intent(context, NotificationDismissReceiver.class);
        deleteIntent.putExtra("id", notificationId);
        // Uses the application context and the notification id as request code, so each
        // notification has its own broadcast. Android 12+ requires a mutability flag, here
        // FLAG_MUTABLE, while older releases take FLAG_UPDATE_CURRENT alone.
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                notificationId, deleteIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT);

        NLog.errorWithTag(NeopushConstants.TAG, "handling dismiss action for " + notificationId);
        notificationBuilder.setDeleteIntent(dismissPendingIntent);
    }

    /**
     * Copies click_action_bundle unparsed as a string extra. If reading it fails, an empty string
     * is stored, so the key is still present on the intent.
     */
    private static void addBundleExtra(Intent clickIntent, JSONObject data) {
        if (data.has("click_action_bundle")) {
            NLog.print("handleLaunchBundle ");
            try {
                NLog.print("click_action_bundle " + data.getString("click_action_bundle"));
                clickIntent.putExtra("click_action_bundle", data.getString("click_action_bundle"));

            } catch (JSONException e) {
                e.printStackTrace();
                clickIntent.putExtra("click_action_bundle", "");
            }
        }
    }


    /**
     * Entry point for a raw push message string. Nothing is posted when the JSON is malformed, a
     * required key is missing, no NotificationManager is available, or the POST_NOTIFICATIONS
     * permission is not granted on Android 13+.
     */
    public static void issueNotification(Context context, String orgMessage) {
        NLog.errorWithTag(NeopushConstants.TAG, "issueNotification()");

        try {
            JSONObject data = new JSONObject(orgMessage);

            if (!hasRequiredFields(data)) {
                throw new InvalidNotificationException();
            }
            int id = data.getInt("id");
            String title = data.getString("title");
            String text1 = data.getString("text");
            // text2 is optional and becomes the longText that buildNotification appends below
            // text.
            String text2 = data.has("text2") ? data.getString("text2") : null;

            String urlimage;
            Bitmap image = null;
            // The image is fetched only for a value that is present, non-empty and accepted by
            // HelperUtil.isWebUrl. On the main thread Android rejects network access; the catch in
            // downloadBitmap then leaves the image null.
            if (data.has("image") && !(urlimage = data.getString("image")).isEmpty() && HelperUtil.isWebUrl(urlimage)) {
                image = downloadBitmap(urlimage);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }

            NotificationCompat.Builder notificationBuilder = buildNotification(
                    notificationManager, context, title, text1, text2, image);

            addClickAction(context, notificationBuilder, data);
            addDismissAction(context, notificationBuilder, id);

            // On Android 13+ posting needs the runtime POST_NOTIFICATIONS grant. Without it the
            // built notification is dropped and no error is raised.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Posting with an id that is already shown replaces that notification.
            notificationManager.notify(id, notificationBuilder.build());

        } catch (JSONException | InvalidNotificationException e) {
            //Malformed data is ignored
            e.printStackTrace();
        }
    }

}
