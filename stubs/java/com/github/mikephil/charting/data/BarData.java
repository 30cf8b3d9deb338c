// Stand-in for MPAndroidChart's BarData (com.github.mikephil.charting.data), which no registry here
// serves: the bar series of a BarChart and the bar width (in x units).
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData {

    /**
     * MPAndroidChart's default is 0.85; this stub starts at 0.8.
     */
    private float barWidth = 0.8f;

    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList((Object[]) dataSets));
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Width of one group of side-by-side bars: every series takes a bar and a bar space, and the
     * group ends with the group space. Two series, 0.3 bars, 0.05 and 0.25 give 0.95.
     */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }
}
