/*
 * Draws the popup over a highlighted bar or line point, showing a date label, a formatted price
 * and a unit. refreshContent picks the text for each entry type before the MarkerView base lays
 * the popup out. getOffset places the popup centred above the touched point. The labels and the
 * unit are fixed at construction and shared by every highlight.
 */
package ir.obvaria.maso.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import ir.obvaria.maso.R;
import ir.obvaria.maso.report.ui.customView.PersianTextView;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class ChartCustomMarkerView extends MarkerView {

    /**
     * Indexed by the integer part of e.f(), and each element is cast to String.
     */
    private ArrayList labels;
    private final Context context;
    private String unit;
    private final PersianTextView dateView;
    private final PersianTextView priceView;
    private final PersianTextView priceUnitView;

    public ChartCustomMarkerView(Context context, ArrayList labels, String unit) {
        super(context, R.layout.custom_marker_view);

        this.labels = labels;
        this.context = context;
        this.unit = unit;

        dateView = findViewById(R.id.tvDate);
        priceView = findViewById(R.id.tvPrice);
        priceUnitView = findViewById(R.id.tvPriceUnit);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String formattedValue;

        // Candle entries take their number from h(), formatted with no decimals and inserted into
        // report_marker_view with an empty first argument. The date view keeps whatever it showed
        // before.
        if (e instanceof CandleEntry) {
            CandleEntry candleEntry = (CandleEntry) e;
            formattedValue = context.getString(
                    R.string.report_marker_view,
                    "",
                    Utils.formatNumber(candleEntry.h(), 0, true)
            );
        } else {
            int index = (int) e.f();
            // Only the upper bound is checked. With 3 labels, index 2 shows the third label with
            // each dash turned into a slash, and index 3 hides the date.
            if (labels != null && index < labels.size()) {
                dateView.setText(((String) labels.get(index)).replace("-", "/"));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
            formattedValue = Utils.formatNumber(e.c(), 0, true);
        }

        priceView.setText(formattedValue);
        priceUnitView.setText(unit);
        // The base call comes last so the popup is measured with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width and up by the full height puts the popup's bottom centre
        // on the touched point. With width 200 and height 80, the offset is (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
