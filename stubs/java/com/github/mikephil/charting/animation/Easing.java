// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation), which no registry
// here serves: holds only the easing curve that the app passes to PieChart.g(duration, easing).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class Easing {

    /** The curve NPieChart passes with its 400 ms pie animation; an ease-in-out curve here. */
    public static final TimeInterpolator d = new AccelerateDecelerateInterpolator();

    private Easing() {
    }
}
