// Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting.utils), which no registry here
// serves: only the number formatting that the app's marker view calls.
package com.github.mikephil.charting.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * Formats with digitCount decimals, grouping thousands when asked: (1234567f, 0, true) gives
     * "1,234,567". Latin digits whatever the device locale.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        return format.format(number);
    }
}
