/*
 * Styles bar and line charts using a shared nine-colour palette and a shared marker popup. Callers
 * take colours from getColor or getColors, wrap values in a BarDataSet through createDataSet, and
 * pass their chart to styleBarChart or styleLineChart. Both style methods set interaction and axis
 * options and attach a ChartCustomMarkerView fed with the caller's labels and unit. ScaledValue
 * turns a long into a smaller float together with the thousand-based divisor used.
 */
package ir.obvaria.maso.chart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;

import ir.obvaria.maso.R;

import java.util.ArrayList;

public class NChart {

    private Context context;

    public NChart(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the palette on each call. An index at or past the end falls back to the first
     * colour instead of cycling, so index 9 and index 20 both give md_orange_200. A negative index
     * throws IndexOutOfBoundsException.
     */
    public Integer getColor(int index) {
        ArrayList colors = getColors();

        return index < colors.size()
                ? (Integer) colors.get(index)
                : (Integer) colors.get(0);
    }

    /**
     * Resolves nine colours against this.context on every call, always in the same order.
     */
    public ArrayList getColors() {
        ArrayList colors = new ArrayList();
        colors.add(ContextCompat.getColor(this.context, R.color.md_orange_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_red_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_green_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_blue_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_teal_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_pink_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_purple_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_indigo_200));
        colors.add(ContextCompat.getColor(this.context, R.color.md_yellow_200));

        return colors;
    }


    public BarDataSet createDataSet(ArrayList values, String label, Integer color) {
        BarDataSet dataSet = new BarDataSet(values, label);
        dataSet.B0(color);
        dataSet.D0(false);

        return dataSet;
    }

    /**
     * Changes and returns the same chart so calls can be chained. The right axis is off while the
     * bottom x axis and the left axis stay on, pinch and double-tap zoom are off, and the marker
     * reads labels by bar index.
     */
    public BarChart styleBarChart(BarChart barChart, ArrayList labels, String unit) {
        barChart.setDrawValueAboveBar(true);
        barChart.setDrawBarShadow(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);

        barChart.getAxisRight().H(false);
        barChart.getAxisRight().setEnabled(false);

        barChart.getXAxis().H(true);
        barChart.getXAxis().setEnabled(true);

        barChart.getAxisLeft().H(true);

        barChart.f(700);

        barChart.setMarker(
                new ChartCustomMarkerView(
                        this.context,
                        labels,
                        unit
                )
        );

        XAxis barChartXAxis = barChart.getXAxis();
        barChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        barChartXAxis.h(ContextCompat.getColor(this.context, R.color.text_third));
        barChartXAxis.i(12.0f);
        barChartXAxis.O(90.0f);

        YAxis barChartYAxisLeft = barChart.getAxisLeft();
        barChartYAxisLeft.a0(true);
        barChartYAxisLeft.h(ContextCompat.getColor(this.context, R.color.text_third));

        return barChart;
    }

    /**
     * Unlike the bar style, this turns the x axis off entirely, so label text appears only in the
     * marker popup when a point is touched.
     */
    public LineChart styleLineChart(LineChart lineChart, ArrayList labels, String unit) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisRight().H(false);

        lineChart.getXAxis().setEnabled(false);
        lineChart.getXAxis().H(false);

        lineChart.getAxisLeft().H(true);

        lineChart.f(2000);

        lineChart.setMarker(
                new ChartCustomMarkerView(
                        this.context,
                        labels,
                        unit
                )
        );

        YAxis lineChartLeft = lineChart.getAxisLeft();
        lineChartLeft.a0(true);
        lineChartLeft.h(ContextCompat.getColor(this.context, R.color.text_third));

        return lineChart;
    }

    // Splits a value into a thousand-based divisor and the value scaled by it
    public static class ScaledValue {
        public final long value;
        public final float scaledValue;
        public final long divisor;

        /**
         * Picks the largest of 1e9, 1e6 or 1e3 that the value reaches, else 1. For example,
         * 2,500,000 gives divisor 1,000,000 and scaledValue 2.5, and 999 gives divisor 1 and
         * scaledValue 999.0. Negative values always keep divisor 1.
         */
        public ScaledValue(long value) {
            this.value = value;

            long labelValue = 1;
            if (value >= 1000000000) {
                labelValue = 1000000000;
            } else if (value >= 1000000) {
                labelValue = 1000000;
            } else if (value >= 1000) {
                labelValue = 1000;
            }

            this.divisor = labelValue;
            // The value is cast to float before dividing, so amounts above 16,777,216 are rounded
            // first and scaledValue is approximate for them.
            this.scaledValue = (float) value / labelValue;
        }
    }

}
