// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data), which no registry
// here serves: one slice with its value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return c();
    }

    public String getLabel() {
        return label;
    }
}
