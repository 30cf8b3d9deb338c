// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data), which no registry here
// serves: one chart point. The app reads it by the short names f() (x) and c() (y).
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    /**
     * y is final here; MPAndroidChart's Entry also has setY.
     */
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The value (y). */
    public float c() {
        return y;
    }

    /** The x position; the app uses it as an index into its label lists. */
    public float f() {
        return x;
    }

    /** Moved by BarChart.groupBars when bars are grouped. */
    public void setX(float x) {
        this.x = x;
    }
}
