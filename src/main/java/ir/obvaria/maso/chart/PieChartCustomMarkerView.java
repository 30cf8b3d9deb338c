/*
 * Popup for a highlighted pie slice that shows only that slice's label. The price and unit views
 * of the shared marker layout are hidden on every refresh. For pie entries the label index comes
 * from highlight.h(), and for other entries from e.f(). getOffset centres the popup above the
 * touched point.
 */
package ir.obvaria.maso.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import ir.obvaria.maso.R;
import ir.obvaria.maso.report.ui.customView.PersianTextView;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class PieChartCustomMarkerView extends MarkerView {

    private ArrayList labels;
    private final Context context;
    private final PersianTextView dateView;
    private final PersianTextView priceView;
    private final PersianTextView priceUnitView;
    private String unit = "";

    public PieChartCustomMarkerView(Context context, ArrayList labels) {
        super(context, R.layout.custom_marker_view);

        this.labels = labels;
        this.context = context;

        dateView = findViewById(R.id.tvDate);
        priceView = findViewById(R.id.tvPrice);
        priceUnitView = findViewById(R.id.tvPriceUnit);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float rawIndex;

        if (e instanceof PieEntry) {
            PieEntry pieEntry = (PieEntry) e;
            context.getString(
                    R.string.report_marker_view,
                    "",
                    LongToPieEntry.formatNumber(pieEntry.getValue())
            );
            rawIndex = highlight.h();
        } else {
            LongToPieEntry.formatNumber(e.c());
            rawIndex = e.f();
        }

        // The index is truncated toward zero, and only the upper bound is checked. With labels
        // "a-b" and "c-d", index 1 shows "c/d" and index 2 hides the date view.
        int index = (int) rawIndex;
        if (labels != null && index < labels.size()) {
            dateView.setText(((String) labels.get(index)).replace("-", "/"));
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        // Hidden on every call, so the layout's price area never shows for this marker.
        priceView.setVisibility(View.GONE);
        priceUnitView.setVisibility(View.GONE);

        // Runs after the text and visibility changes so the base measures the final content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // An offset of minus half the width and minus the full height puts the popup's bottom
        // centre on the touched slice.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
