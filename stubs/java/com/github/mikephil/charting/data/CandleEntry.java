// Stand-in for MPAndroidChart's CandleEntry (com.github.mikephil.charting.data), which no registry
// here serves: the app's marker view only checks for it and reads its high value h(). Nothing in
// the app builds one; the constructor takes the x and the high value.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float high) {
        // Here y is the high; MPAndroidChart uses the mean of high and low.
        super(x, high);
        this.high = high;
    }

    /** The high value. */
    public float h() {
        return high;
    }
}
