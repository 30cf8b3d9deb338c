// Stand-in for the data-set base of MPAndroidChart (com.github.mikephil.charting.data), which no
// registry here serves: the entries, label and colours of one series, with the setters the app
// calls by short names (A0 colours, B0 one colour, C0 icons, D0 value texts).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {

    private final List entries;
    private final String label;
    private List colors = new ArrayList();
    private boolean drawValues = true;

    protected DataSet(List entries, String label) {
        this.entries = entries;
        this.label = label;
        // The default colour is gray here; MPAndroidChart's default is light blue.
        colors.add(Color.GRAY);
    }

    public List getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour of entry index; the list repeats when there are more entries than colours. */
    public int getColor(int index) {
        return (Integer) colors.get(index % colors.size());
    }

    /** Sets the colours (as Integers), one per entry in order. */
    public void A0(List colors) {
        // This copies the list, whereas MPAndroidChart keeps the caller's list itself.
        this.colors = new ArrayList(colors);
    }

    /** Sets one colour for the whole series. */
    public void B0(int color) {
        colors = new ArrayList();
        colors.add(color);
    }

    /** Whether icons are drawn on the entries; not used, no icons are drawn. */
    public void C0(boolean drawIcons) {
    }

    /** Whether the value texts are drawn. */
    public void D0(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
