// Stand-in for MPAndroidChart's MPPointF (com.github.mikephil.charting.utils), which no registry
// here serves: a plain x/y pair (marker offsets, pie icon offsets).
package com.github.mikephil.charting.utils;

public class MPPointF {

    /**
     * These are final here; MPAndroidChart's are mutable.
     */
    public final float x;
    public final float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
