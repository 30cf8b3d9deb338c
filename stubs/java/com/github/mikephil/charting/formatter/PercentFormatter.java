// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter), which no
// registry here serves: formats a pie chart's percent values (the chart converts slice values to
// percents when its percent mode is on).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.NumberFormat;
import java.util.Locale;

public class PercentFormatter extends ValueFormatter {

    /** The chart is not used: the value handed in is already a percent. */
    public PercentFormatter(PieChart chart) {
    }

    /** One decimal and a percent sign, e.g. 12.34 gives "12.3 %". */
    @Override
    public String getFormattedValue(float value) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        return format.format(value) + " %";
    }
}
