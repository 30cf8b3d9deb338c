/*
 * Static wrappers that build intents and hand them to a Context. They start this app's own
 * screens, close screens, check whether a package is installed, and open the dialer, the SMS app
 * or a PDF viewer. Every launch goes through context.startActivity, so a missing target app
 * reaches the caller as an exception. Only isAppInstalled catches one.
 */
package info.bramevik.framework.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opening screens and other apps.
 */
public abstract class NHelperApp {

    /**
     * Opens cls with the extras (null for none). With finish, the calling screen is closed once
     * the new one is started; a context that is not an activity only gets NEW_TASK.
     */
    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras, boolean finish) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so the flag is added whenever the context is not an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // finish runs after startActivity, so the new screen is already requested when the current
        // one closes. For a non-activity context the finish argument has no effect.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Closes this screen and every screen of the app below it in the task.
     */
    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    /**
     * A null or unknown package name counts as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for an unknown package. The catch takes any
        // exception, so other failures also give false.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the dialer with the number filled in; nothing is called until the user confirms.
     */
    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer, so it needs no call permission, unlike ACTION_CALL.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Opens the SMS app with the number and text filled in.
     */
    public static void sendSms(Context context, String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that messaging apps read for the prefilled text; the number comes
        // from the smsto: Uri.
        intent.putExtra("sms_body", message);
        context.startActivity(intent);
    }

    /**
     * Hands a content Uri of a PDF to a viewer app. With no viewer installed startActivity throws,
     * and callers fall back to the in-app viewer.
     */
    public static void openPdf(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The viewer has no access of its own to a content Uri; this flag lends it read access for
        // the started activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
