// Stand-in for the axis base of MPAndroidChart (com.github.mikephil.charting.components), which no
// registry here serves: grid switch H(), fixed range G() (minimum) and F() (maximum) and the label
// formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Unlike MPAndroidChart, whose getAxisMinimum and getAxisMaximum return a float computed from the
 * data, this stub returns null when no range was fixed.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private Float axisMinimum;
    private Float axisMaximum;
    private ValueFormatter valueFormatter;

    /** Whether grid lines are drawn along this axis. */
    public void H(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    /** Fixes the axis minimum. */
    public void G(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    /** Fixes the axis maximum. */
    public void F(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** The fixed minimum, or null when the data decides. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The fixed maximum, or null when the data decides. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    /** The label formatter, or null when none was set. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
