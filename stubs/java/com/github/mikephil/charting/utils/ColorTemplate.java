// Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils), which no
// registry here serves: only createColors, which NLineDataSet calls.
package com.github.mikephil.charting.utils;

import java.util.ArrayList;
import java.util.List;

public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** Turns colour ints into the list form that the data sets take. */
    public static List<Integer> createColors(int[] colors) {
        List<Integer> result = new ArrayList<>();
        for (int color : colors) {
            result.add(color);
        }
        return result;
    }
}
