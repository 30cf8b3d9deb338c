/*
 * Static helpers that convert between dp, sp and pixels and draw random numbers and tokens from
 * SecureRandom. Others open a URL in an external activity, split a future timestamp into countdown
 * parts and set text size in pixels. The last formats a past time as a relative label built with
 * PersianDateImpl.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public abstract class NUtilities {

    public static int dpToPx(Context context, float dp) {
        if (dp == 0)
            return 0;

        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds up, so density 2.75 and 10 dp give 27.5 and then 28 px.
        return (int) Math.ceil(scale * dp);
    }

    public static float dpToPxFloat(Resources r, float dp) {
        // Adds 0.5 but keeps the fraction: 10 dp at density 2 returns 20.5f.
        return (dp * r.getDisplayMetrics().density) + 0.5f;
    }

    public static int randomIntInRange(int start, int end) {
        if (start >= end) {
            throw new IllegalArgumentException("End must be greater than start");
        }
        SecureRandom random = new SecureRandom();
        // end is exclusive: (3, 6) returns 3, 4 or 5.
        return random.nextInt(end - start) + start;
    }

    public static String randomSecureString(int min, int max) {

        // min may be 0, which can give an empty string; the length is drawn from [min, max-1] via
        // randomIntInRange.
        if (min >= max || min < 0 || max < 0) {
            throw new IllegalArgumentException("Invalid min or max values");
        }
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        Random random = new SecureRandom();
        int TokenLength = randomIntInRange(min, max);
        StringBuilder sb = new StringBuilder(TokenLength);
        for (int i = 0; i < TokenLength; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void openUrl(Context context, String urlString) {
        try {

            if (urlString == null || urlString.trim().isEmpty())
                throw new IllegalArgumentException("URL is null or empty");

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the activity start from a context that is not an activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(urlString));
            context.startActivity(intent);
        } catch (Exception ex) {
            // Errors, including the empty-URL check above and a missing handler activity, are only
            // printed, so callers get no sign that nothing opened.
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for a non-positive or already passed timestamp. Otherwise it returns [remaining
     * ms, days, hours, minutes, seconds], and each unit after days is reduced modulo its larger
     * unit. So 90061000 ms remaining gives 1 day, 1 hour, 1 minute and 1 second.
     */
    public static ArrayList getTimeLeft(long timeStamp) {


        if (timeStamp <= 0) return null;

        final long now = System.currentTimeMillis();

        if (now >= timeStamp) return null;

        long time = timeStamp - now;

        long days = TimeUnit.MILLISECONDS.toDays(time);
        long hours = TimeUnit.MILLISECONDS.toHours(time) % 24;
        long minutes = TimeUnit.MILLISECONDS.toMinutes(time) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) % 60;

        ArrayList list = new ArrayList<Long>();
        list.add(time);
        list.add(days);
        list.add(hours);
        list.add(minutes);
        list.add(seconds);

        return list;
    }

    public static void setTextSizeSafely(TextView textView, float textSizeInPixels) {
        if (textView == null) {
            Log.e("setTextSize", "TextView is null");
            return;
        }

        try {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPixels);
        } catch (Exception e) {
            Log.e("setTextSize", "Failed to set text size", e);
        }
    }

    public static float spToPx(Resources r, float sp) {
        return sp * r.getDisplayMetrics().scaledDensity;
    }


    public static String formatPersianDate(Context context, long pastMillis) {
        if (pastMillis <= 0) return "";

        PersianDateImpl persianDateImpl = new PersianDateImpl();

        // The current year is read before setTimeInMillis moves the same object to pastMillis,
        // since afterwards it reports the past date's year.
        long currentDateInMillis = persianDateImpl.getTimeInMillis();
        int currentYear = persianDateImpl.getYear();

        long diff = currentDateInMillis - pastMillis;
        persianDateImpl.setTimeInMillis(pastMillis);

        // The labels use elapsed time, not calendar days: under 24 hours uses the today string and
        // 24 to 48 hours the yesterday string. A future pastMillis gives a negative diff and also
        // lands in this branch.
        if (diff < 1000 * 60 * 60 * 24)
            return String.format("%s\u060c %s",
                             context.getResources().getString(R.string.today),
                             persianDateImpl.getTimeString()
        );
        else if (diff < 1000 * 60 * 60 * 24 * 2)
            return String.format("%s\u060c %s",
                             context.getResources().getString(R.string.yesterday),
                             persianDateImpl.getTimeString()
        );
        else if (currentYear == persianDateImpl.getYear())
            return String.format("%d %s\u060c %s",
                             persianDateImpl.getDay(),
                             persianDateImpl.getMonthName(),
                             persianDateImpl.getTimeString()
        );
        else
            return String.format("%d %s %d",
                             persianDateImpl.getDay(),
                             persianDateImpl.getMonthName(),
                             persianDateImpl.getYear()
        );

    }
}
