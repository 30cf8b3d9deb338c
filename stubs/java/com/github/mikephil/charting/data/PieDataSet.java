// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no registry
// here serves: the slices of a pie. NPieChart styles it by short names; PieChart's plain drawing
// uses none of them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet {

    public PieDataSet(List values, String label) {
        super(values, label);
    }

    /** Gap between slices, in pixels. */
    public void N0(float sliceSpace) {
    }

    /** How far a touched slice moves out. */
    public void M0(float selectionShift) {
    }

    public void setIconsOffset(MPPointF iconsOffset) {
    }
}
