/*
 * Turns two millisecond timestamps into a Persian day-count label, in the device's default time
 * zone through Calendar.getInstance. Both times are moved to noon of their own day before
 * subtracting, so the result counts calendar days rather than 24-hour spans.
 */
package info.bramevik.framework.helper;

import android.content.Context;

import ir.obvaria.maso.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Date texts for lists.
 */
public abstract class NHelperDateUltimate {

    /**
     * Whole calendar days from now to due, as text: "today" for the same day, "N روز مانده" for a
     * later day and "N روز گذشته" for an earlier one. Both times are in milliseconds.
     */
    public static String getDayDiffText(Context context, long now, long due) {
        // Noon to noon, rounded, so a daylight-saving shift of an hour does not change the count.
        long days = Math.round((noonOf(due) - noonOf(now)) / (double) TimeUnit.DAYS.toMillis(1));
        // Example: now at 23:00 on one day and due at 01:00 the next. The noons are 24 hours
        // apart, so days is 1 even though only two hours separate the times.
        if (days == 0) {
            return context.getString(R.string.today);
        } else if (days > 0) {
            return days + " " + context.getString(R.string.day) + " مانده";
        } else {
            return (-days) + " " + context.getString(R.string.day) + " گذشته";
        }
    }

    /**
     * Keeps the date in the default zone and replaces the time of day with 12:00:00.000.
     */
    private static long noonOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
