/*
 * Small static helpers: Base64 decoding of a string into UTF-8 text, decoding through NBlib,
 * opening a URL in an external activity, and setting text size in raw pixels. Every helper
 * swallows its exceptions. decodeString returns its initial value on failure, and decodeResource
 * returns an empty string.
 */
package ir.obvaria.maso.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.TextView;

import info.bramevik.framework.lib.NBlib;

import ir.obvaria.maso.core.ApplicationLoader;

public abstract class Utills {

    public static String decodeString(String encodedString) {
        String bks = "";
        try {
            // convert key string in swapped byte[]
            byte[] bytes = ApplicationLoader.sessionKey.getBytes("UTF-8");

            byte[] asLittleEndianInt = ApplicationLoader.sessionKey.getBytes();
            byte[] keyBytes = new byte[bytes.length + 8];

            for (int i = 0; i < bytes.length / 2; i++) {
                byte save = bytes[i];
                bytes[i] = bytes[bytes.length - i - 1];
                bytes[bytes.length - i - 1] = save;
            }


            // DEFAULT tolerates line breaks in the input. Invalid Base64 throws
            // IllegalArgumentException, which is caught below and leaves bks unchanged.
            byte[] asLittleEndianInt2 = Base64.decode(encodedString, Base64.DEFAULT);

            for (int i = 0; i < bytes.length / 2; i++) {
                byte save = bytes[i];
                bytes[i] = bytes[bytes.length - i - 1];
                bytes[bytes.length - i - 1] = save;
            }

            bks = new String(asLittleEndianInt2, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bks;
    }

    public static String decodeResource(Context context, int resId) {
        try {
            return NBlib.de(context.getString(resId));
        } catch (Exception e) {
            return "";
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // viewer. If no app can handle the URL, ActivityNotFoundException is silently dropped.
            final Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.parse(url));

            context.startActivity(intent);
        } catch (Exception e) {}
    }

    public static void setTextSizePx(TextView textView, float sizePixel) {
        try {
            // COMPLEX_UNIT_PX skips scaled-pixel conversion, so the user's font-size setting is
            // not applied.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixel);
        } catch (Exception e) {

        }
    }
}
