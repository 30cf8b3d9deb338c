/*
 * Line data set preset with one colour: the entries and label go to LineDataSet, then the given
 * colour is applied as a one-element colour list and through several base-class setters.
 */
package ir.obvaria.maso.chart;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

public class NLineDataSet extends LineDataSet {

    public NLineDataSet(List valuse, String label, int color) {
        super(valuse, label);

        A0(
                ColorTemplate.createColors(
                        new int[]{
                                color
                        }
                )
        );

        L0(false);
        M0(1.75f);
        P0(4.0f);
        z0(color);
        O0(color);
        D0(false);
    }

}
