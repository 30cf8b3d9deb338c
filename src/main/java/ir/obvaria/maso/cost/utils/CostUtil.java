/*
 * Static helpers that style two tab TextViews so one reads as selected: isFirst picks which of tv1
 * or tv2 gets the highlight background and primary text color, while the other gets a transparent
 * background and secondary text color.
 */
package ir.obvaria.maso.cost.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ir.obvaria.maso.R;

public abstract class CostUtil {
    public static void setTabSelected(Context context, TextView tv1, TextView tv2, boolean isFirst, boolean isDark) {
        // The highlight drawable switches on isDark; the unselected tab gets a transparent
        // background either way.
        int bg = isDark ? R.drawable.bg_pincode_active : R.drawable.bg_pincode_inactive;
        tv1.setBackground(ResourcesCompat.getDrawable(context.getResources(), isFirst ? bg : android.R.color.transparent, null));
        tv2.setBackground(ResourcesCompat.getDrawable(context.getResources(), isFirst ? android.R.color.transparent : bg, null));
    }

    public static void setTabTextColors(Context context, TextView tv1, TextView tv2, boolean isFirst) {
        tv1.setTextColor(ContextCompat.getColor(context, isFirst ? R.color.text_primary : R.color.text_secondary));
        tv2.setTextColor(ContextCompat.getColor(context, isFirst ? R.color.text_secondary : R.color.text_primary));
    }
}
