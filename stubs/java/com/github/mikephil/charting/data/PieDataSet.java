// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data), which no registry
// here serves: the slices of a pie. NPieChart styles it by short names; the values are stored for
// the plain drawing in PieChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieDataSet extends DataSet {

    private float sliceSpace;
    private float selectionShift;
    private MPPointF iconsOffset = new MPPointF(0f, 0f);

    public PieDataSet(List values, String label) {
        super(values, label);
    }

    /** Gap between slices, in pixels. */
    public void N0(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /** How far a touched slice moves out. */
    public void M0(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setIconsOffset(MPPointF iconsOffset) {
        this.iconsOffset = iconsOffset;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public MPPointF getIconsOffset() {
        return iconsOffset;
    }
}
