/*
 * Loads TTF fonts from the assets fonts/ folder, with one helper per IranSans weight that passes a
 * fixed file name to loadTypeface.
 */
package ir.obvaria.maso.ui.customview.customtextview;

import android.content.Context;
import android.graphics.Typeface;

public abstract class CustomTypeface {

    public static Typeface loadTypeface(Context context, String fontName) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static Typeface loadIranSansLight(Context context) {
        return loadTypeface(context, "iransans_fa_light.ttf");
    }

    public static Typeface loadIranSansMedium(Context context) {
        return loadTypeface(context, "iransans_fa_medium.ttf");
    }

    public static Typeface loadIranSansRegular(Context context) {
        return loadTypeface(context, "iransans_fa.ttf");
    }
}
