/*
 * Turns a list of Long amounts into chart entries, with the list index as x and the amount as a
 * float for y, and also sums the same amounts.
 */
package ir.obvaria.maso.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class NEntry {

    private ArrayList values;

    public NEntry(ArrayList values) {
        this.values = values;
    }

    public ArrayList toEntries() {
        ArrayList targetEntries = new ArrayList();
        // Every element must be a non-null Long. The float conversion can round amounts above
        // 16,777,216, while sum keeps full long precision.
        for (int i = 0; i < this.values.size(); i++) {
            targetEntries.add(new Entry(
                            i,
                            (((Long) this.values.get(i)).longValue() * 1.0f)
                    )
            );
        }

        return targetEntries;
    }

    /**
     * An empty list gives 0. A total past Long.MAX_VALUE wraps around without an error.
     */
    public long sum() {
        long sumValue = 0;
        for (int i = 0; i < this.values.size(); i++) {
            sumValue += (Long) this.values.get(i);
        }

        return sumValue;
    }

}
