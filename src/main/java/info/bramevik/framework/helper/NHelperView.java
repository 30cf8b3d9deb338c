/*
 * Applies drawable, colour and image resources to views, and most methods return silently on a
 * null Context or view. In the background methods, resource id 0 means no resource and is mapped
 * to the platform transparent colour.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public abstract class NHelperView {

    public static void setBackgroundRes(Context context, View view, int resId) {
        if (context == null)
            return;

        if (view == null)
            return;

        Resources res = context.getResources();
        if (resId == 0)
            resId = android.R.color.transparent;

        // A colour resource id yields a colour drawable here, so both drawable and colour
        // resources work as backgrounds.
        view.setBackground(ResourcesCompat.getDrawable(res, resId, null));
    }

    public static void setTextBackgroundRes(Context context, TextView view, int resId) {
        if (context == null)
            return;

        if (view == null)
            return;

        Resources res = context.getResources();
        if (resId == 0)
            resId = android.R.color.transparent;

        view.setBackground(ResourcesCompat.getDrawable(res, resId, null));
    }

    /**
     * Context and view must be non-null here, and resId must name a colour resource.
     */
    public static void setBackgroundColorRes(Context context, View view, int resId) {
        Resources res = context.getResources();
        if (resId == 0)
            resId = android.R.color.transparent;

        view.setBackgroundColor(ResourcesCompat.getColor(res, resId, null));
    }

    public static void setImageRes(Context context, ImageView view, int resId) {
        if (context == null)
            return;

        if (view == null)
            return;

        // resId must name a drawable; 0 is not remapped here as it is in the background methods.
        Drawable myDrawable = ContextCompat.getDrawable(context, resId);
        view.setImageDrawable(myDrawable);
    }

    public static void setDrawables(TextView textView, int drawableLeft, int drawableTop, int drawableRight, int drawableBottom)   {

        if (textView == null)
            return;

        // The ints are drawable resource ids, and 0 leaves that side without a drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);

    }

    public static void tintDrawable(Context context, Drawable drawable, int resColorId)   {

        if (context == null)
            return;

        if (drawable == null)
            return;

        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, resColorId));
        // SRC_IN keeps the drawable's shape from its alpha and replaces its colours with the tint.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);

    }
}
