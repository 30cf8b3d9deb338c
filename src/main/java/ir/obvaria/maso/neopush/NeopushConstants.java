/*
 * Holds the shared log tag used by the push-notification classes.
 */
package ir.obvaria.maso.neopush;

public abstract class NeopushConstants {
    public static String TAG = "Neopush_GCM";
}
