/*
 * Wakes the device for a reminder and lets a reminder activity show over the lock screen. All
 * callers share one static wake lock: acquireLock always lets go of any earlier lock before it
 * takes a new one, and releaseLock is the matching call. keepScreenOn and allowScreenOff set and
 * clear the same window flags and activity settings, so they work as a pair on one activity.
 */
package ir.obvaria.maso.reminder.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.WindowManager;

/**
 * Wakes the screen for a reminder alarm and keeps the reminder screen visible over the lock screen.
 */
public class ScreenUtils {

    /**
     * Static, so one lock spans every caller; null whenever no lock is held.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * Turns the screen on for the alarm; the lock is let go by releaseLock or after ten minutes.
     */
    public static void acquireLock(Context context) {
        // Releasing first keeps a second alarm from dropping the reference to an earlier lock that
        // is still held.
        releaseLock();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "maso:reminder");
        // The timeout is 10 × 60 × 1000 = 600000 ms.
        wakeLock.acquire(10 * 60 * 1000L);
    }

    public static void releaseLock() {
        if (wakeLock != null) {
            // isHeld is checked because the timeout may already have let the lock go, and
            // releasing an unheld lock throws.
            if (wakeLock.isHeld())
                wakeLock.release();
            wakeLock = null;
        }
    }

    public static void keepScreenOn(Activity activity) {
        // From API 27 the activity methods are set as well; the window flags below are added on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public static void allowScreenOff(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(false);
            activity.setTurnScreenOn(false);
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
