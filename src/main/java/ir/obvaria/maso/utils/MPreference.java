/*
 * Typed getters and setters over NHelperPreference for a few display and balance settings, each
 * pair sharing one literal key. When nothing has been stored, the getters return false for the
 * full-screen, hidden-balance and screen-on flags. They return true for showing live transactions
 * and empty text for tto.
 */
package ir.obvaria.maso.utils;

import android.content.Context;

import info.bramevik.framework.helper.NHelperPreference;

public abstract class MPreference {

    public static boolean isFullScreen(Context context) {
        // Each key string must match its setter exactly; if one side is renamed, reads silently
        // return the default.
        return ( (boolean) NHelperPreference.getBoolean(context,"FullScreen",false));
    }

    public static boolean isBalanceHidden(Context context) {
        return ( (boolean) NHelperPreference.getBoolean(context,"hideBalance",false));
    }

    public static String getTto(Context context) {
        return ( (String) NHelperPreference.getString(context,"tto",""));
    }

    public static boolean isScreenOn(Context context) {
        return ( (boolean) NHelperPreference.getBoolean(context,"ScreenOn",false));
    }

    public static boolean isShowLiveTransection(Context context) {
        return ( (boolean) NHelperPreference.getBoolean(context,"showLiveTransection",true));
    }

    public static void setFullScreen(Context context,boolean isFullScreen) {
        NHelperPreference.putBoolean(context, "FullScreen", isFullScreen);
    }

    public static void setBalanceHidden(Context context,boolean isHidden) {
        NHelperPreference.putBoolean(context, "hideBalance", isHidden);
    }

    public static void setTto(Context context,String tto) {
        NHelperPreference.putString(context, "tto", tto);
    }

    public static void setScreenOn(Context context,boolean ScreenOn) {
        NHelperPreference.putBoolean(context, "ScreenOn", ScreenOn);
    }

    public static void setShowLiveTransection(Context context,boolean showLiveTransection) {
        NHelperPreference.putBoolean(context, "showLiveTransection", showLiveTransection);
    }
}
