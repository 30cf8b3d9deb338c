/*
 * Carries the settings for building a notification as public mutable fields. The constructor fills
 * defaults: the app notification icon, maximum priority, not ongoing, the system default
 * notification sound and no content intent. Title, text, channel name and remote views stay null
 * until a caller sets them.
 */
package ir.obvaria.maso.data.model;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import ir.obvaria.maso.R;

public class NotifyModel
{
    public int importance;
    public int priority;
    public int icon;

    public String title;
    public String text;

    public String channelId;
    public String channelName;
    public boolean ongoing;
    public PendingIntent contentIntent;

    public Uri sound;
    public RemoteViews remoteViews;

    //------------------------------------------------------------------------
    public NotifyModel()
    {
        this.icon = R.drawable.ic_notification;
        this.priority = NotificationCompat.PRIORITY_MAX;
        this.ongoing = false;

        // Importance is only set on Android 8.0 (API 26) and later, where notification channels
        // exist; on older versions it stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.importance = NotificationManager.IMPORTANCE_HIGH;

        this.channelId = "";
        this.contentIntent = null;
        this.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
    }
}
