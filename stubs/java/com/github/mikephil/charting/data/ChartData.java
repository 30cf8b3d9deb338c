// Stand-in for the chart-data base of MPAndroidChart (com.github.mikephil.charting.data), which no
// registry here serves: the data sets of one chart and how their value texts are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class ChartData {

    private final List dataSets;
    private float valueTextSize = 10f;
    private int valueTextColor = Color.BLACK;
    private ValueFormatter valueFormatter = new ValueFormatter();

    protected ChartData(List dataSets) {
        this.dataSets = dataSets;
    }

    public List getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public DataSet getDataSetByIndex(int index) {
        return (DataSet) dataSets.get(index);
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    /** The value text colour, as NPieChart sets it. */
    public void u(int valueTextColor) {
        setValueTextColor(valueTextColor);
    }

    /**
     * MPAndroidChart hands the formatter, the text size and the text colour to every data set;
     * this stub keeps them here only.
     */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
