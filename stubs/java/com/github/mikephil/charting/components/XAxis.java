// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components), which no registry
// here serves: position and label rotation O() are taken and not used; labels are drawn below the
// plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * MPAndroidChart's XAxisPosition also has TOP and others.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    /** Label rotation in degrees. */
    public void O(float labelRotationAngle) {
    }
}
