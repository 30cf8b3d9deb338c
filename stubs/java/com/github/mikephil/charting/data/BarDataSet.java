// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting.data), which no registry
// here serves: one series of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet {

    public BarDataSet(List values, String label) {
        super(values, label);
    }
}
