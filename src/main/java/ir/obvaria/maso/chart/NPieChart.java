/*
 * Builds pie chart data and styles pie charts, using a nine-colour palette resolved once at
 * construction. createPieData and createPieDataWithColors differ only in where the slice colours
 * come from. Both attach a LargeNumberFormatter whose percent mode comes from pieChart.M() and
 * whose unit comes from the active ledger, and both fill it with exact long amounts from the
 * caller's map. stylePieChart configures the chart itself and attaches a PieChartCustomMarkerView.
 */
package ir.obvaria.maso.chart;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NPieChart {

    private Context context;
    /**
     * Fixed-size list from Arrays.asList, built once for each instance. getColor cycles through
     * it.
     */
    private final List colors;

    public NPieChart(Context context) {
        this.context = context;
        this.colors = createColors();
    }

    private List createColors() {
        return Arrays.asList(
                ContextCompat.getColor(this.context, R.color.md_orange_200),
                ContextCompat.getColor(this.context, R.color.md_red_200),
                ContextCompat.getColor(this.context, R.color.md_green_200),
                ContextCompat.getColor(this.context, R.color.md_blue_200),
                ContextCompat.getColor(this.context, R.color.md_teal_200),
                ContextCompat.getColor(this.context, R.color.md_pink_200),
                ContextCompat.getColor(this.context, R.color.md_purple_200),
                ContextCompat.getColor(this.context, R.color.md_indigo_200),
                ContextCompat.getColor(this.context, R.color.md_yellow_200)
        );
    }

    /**
     * Cycles through the palette with modulo, so index 10 with nine colours gives the second
     * colour. The isEmpty branch is a default for an empty palette. A negative index leaves a
     * negative remainder and throws IndexOutOfBoundsException.
     */
    public Integer getColor(int index) {
        return this.colors.isEmpty()
                ? Integer.valueOf(ContextCompat.getColor(this.context, R.color.md_orange_200))
                : (Integer) this.colors.get(index % this.colors.size());
    }

    /**
     * longList maps each slice's float value to its exact long amount and must not be null, since
     * its entry set is iterated. Keys are read as Float and values as Long while the formatter is
     * filled.
     */
    public com.github.mikephil.charting.data.PieData createPieData(ArrayList values, String label, PieChart pieChart, Map longList) {
        PieDataSet pieDataSet = new PieDataSet(values, label);
        // Resolves a fresh palette list here instead of reusing the colors field.
        pieDataSet.A0(createColors());
        pieDataSet.C0(false);
        pieDataSet.N0(3.0f);
        pieDataSet.setIconsOffset(new MPPointF(0.0f, 40.0f));
        pieDataSet.M0(5.0f);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12.0f);
        pieData.u(Color.BLACK);

        // A null chart forces plain amount mode, in which the formatter never touches the chart.
        boolean isPercent = pieChart != null
                && pieChart.M();

        // The unit is read when the data is built and is kept in the formatter, so a later ledger
        // change shows only after the data is rebuilt.
        LargeNumberFormatter largePieChartFormatter = new LargeNumberFormatter(
                ActiveLedgerManager.getInstance(context).getUnit(),
                isPercent,
                pieChart
        );

        for (Map.Entry<Float, Long> entry : ((Map<Float, Long>) longList).entrySet()) {
            largePieChartFormatter.putExactValue(
                    entry.getKey(),
                    entry.getValue()
            );
        }

        pieData.setValueFormatter(largePieChartFormatter);

        return pieData;
    }

    /**
     * Works the same as createPieData, except the caller supplies the slice colours and decides
     * their count and order.
     */
    public com.github.mikephil.charting.data.PieData createPieDataWithColors(
            ArrayList values,
            String label,
            ArrayList colors,
            PieChart pieChart,
            Map longList
    ) {
        PieDataSet pieDataSet = new PieDataSet(values, label);
        pieDataSet.A0(colors);
        pieDataSet.C0(false);
        pieDataSet.N0(3.0f);
        pieDataSet.setIconsOffset(new MPPointF(0.0f, 40.0f));
        pieDataSet.M0(5.0f);

        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12.0f);
        pieData.u(Color.BLACK);

        boolean isPercent = pieChart != null
                && pieChart.M();

        LargeNumberFormatter largePieChartFormatter =
                new LargeNumberFormatter(
                        ActiveLedgerManager.getInstance(context).getUnit(),
                        isPercent,
                        pieChart
                );

        for (Map.Entry<Float, Long> entry : ((Map<Float, Long>) longList).entrySet()) {
            largePieChartFormatter.putExactValue(
                    entry.getKey(),
                    entry.getValue()
            );
        }

        pieData.setValueFormatter(largePieChartFormatter);

        return pieData;
    }

    /**
     * Changes and returns the given chart. isPercent goes to setUsePercentValues, entry labels are
     * switched off so slice names are not drawn on the slices, and the marker reads labels by the
     * highlighted slice's index.
     */
    public PieChart stylePieChart(
            PieChart pieChart,
            ArrayList labels,
            boolean isPercent
    ) {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleRadius(38.0f);
        pieChart.setHoleRadius(34.0f);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setUsePercentValues(isPercent);

        pieChart.getDescription().setEnabled(false);

        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelTextSize(0.0f);

        pieChart.g(400, Easing.d);

        pieChart.setMarker(
                new PieChartCustomMarkerView(
                        this.context,
                        labels
                )
        );

        Legend pieChartLegend = pieChart.getLegend();
        pieChartLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        pieChartLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        pieChartLegend.setOrientation(Legend.LegendOrientation.VERTICAL);
        pieChartLegend.G(false);
        pieChartLegend.i(12.0f);
        pieChartLegend.h(Color.BLACK);

        return pieChart;
    }
}
