// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data), which no registry
// here serves: the line series of a LineChart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData {

    public LineData(List dataSets) {
        super(dataSets);
    }
}
