// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), which no
// registry here serves: the touched point that the charts hand to MarkerView.refreshContent.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    /** For a pie chart x is the slice index, since slices carry no x value of their own. */
    public Highlight(float x) {
        this.x = x;
    }

    /** The x value of the touched entry (the slice index for a pie). */
    public float h() {
        return x;
    }
}
