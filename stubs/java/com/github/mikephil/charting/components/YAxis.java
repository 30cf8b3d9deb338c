// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), which no registry
// here serves: a value axis; a0() is taken and not used.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Whether a line is drawn at zero. */
    public void a0(boolean drawZeroLine) {
    }
}
