/*
 * Formats a float as a US-locale grouped number, so 1234567 becomes 1,234,567.
 */
package ir.obvaria.maso.chart;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class LongToPieEntry {

    public static String formatNumber(float value) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        return formatter.format(value);
    }

}
