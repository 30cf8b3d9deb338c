/*
 * Formats pie slice values either as percentages or as grouped whole numbers followed by a unit.
 * Chart entries hold floats, so callers register the exact long amount for each float through
 * putExactValue, and getFormattedValue prefers that amount over the float.
 */
package ir.obvaria.maso.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import info.bramevik.framework.helper.NHelperNumber;

import java.util.HashMap;
import java.util.Map;

public class LargeNumberFormatter extends ValueFormatter {

    // Original long amounts keyed by the float value shown on the chart
    private final Map exactValues = new HashMap();
    private final String unit;
    private final boolean usePercent;
    private final PieChart chart;

    public LargeNumberFormatter(String unit, boolean usePercent, PieChart chart) {
        this.unit = unit;
        this.usePercent = usePercent;
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value) {
        // Percent mode ignores the exact-value map and builds a new PercentFormatter on each call.
        if (usePercent) {
            return new PercentFormatter(chart).getFormattedValue(value);
        }

        // The lookup uses exact float key equality. Two amounts that round to the same float share
        // one key, and the later put wins.
        Long exact = (Long) this.exactValues.get(value);
        if (exact != null) {
            return NHelperNumber.formatNumber(exact) + " " + this.unit;
        }

        // The cast drops any fraction, so 1234.9 prints as 1234.
        return NHelperNumber.formatNumber((long) value) + " " + this.unit;
    }

    public void putExactValue(float entryValue, long exactValue) {
        this.exactValues.put(entryValue, exactValue);
    }

}
