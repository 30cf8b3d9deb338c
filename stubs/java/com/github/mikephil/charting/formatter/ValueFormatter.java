// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), which no
// registry here serves: turns chart values into the text the charts draw; the app subclasses it
// (LargeNumberFormatter, anonymous axis and bar formatters).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;

import java.text.NumberFormat;
import java.util.Locale;

public class ValueFormatter {

    /** Default text: the value with at most one decimal, e.g. 12.25 gives "12.2". */
    public String getFormattedValue(float value) {
        // MPAndroidChart's default returns String.valueOf(value), e.g. "12.25"; this stub rounds
        // to one decimal.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(1);
        return format.format(value);
    }

    /** Text drawn on a pie slice; by default the same as getFormattedValue. */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
