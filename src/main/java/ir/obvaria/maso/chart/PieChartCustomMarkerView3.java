/*
 * Pie marker that, unlike PieChartCustomMarkerView, writes a formatted value and a unit into the
 * price views. refreshContent dereferences context and the three text views, so they must be
 * non-null whenever it runs. getOffset centres the popup above the touched point.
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
public class PieChartCustomMarkerView3 extends MarkerView {

    private ArrayList labels;
    private Context context;
    private PersianTextView dateView;
    private PersianTextView priceView;
    private PersianTextView priceUnitView;
    private String unit;

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String formattedValue;
        float rawIndex;

        // PieEntry values are put into report_marker_view with an empty first argument and the
        // US-grouped number. Other entries show the bare grouped number from e.c().
        if (e instanceof PieEntry) {
            PieEntry pieEntry = (PieEntry) e;
            formattedValue = context.getString(
                    R.string.report_marker_view,
                    "",
                    LongToPieEntry.formatNumber(pieEntry.getValue())
            );
            // For a pie slice the label index comes from highlight.h(), and for other entries from
            // e.f().
            rawIndex = highlight.h();
        } else {
            formattedValue = LongToPieEntry.formatNumber(e.c());
            rawIndex = e.f();
        }

        // Truncated to int, and only the upper bound is checked: with 5 labels, index 4 shows a
        // label and index 5 hides the date view.
        int index = (int) rawIndex;

        if (labels != null && index < labels.size()) {
            dateView.setText(((String) labels.get(index)).replace("-", "/"));
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }

        priceView.setText(formattedValue);
        // A null unit shows as empty text, because TextView treats null text as empty.
        priceUnitView.setText(unit);

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /**
     * Protected, so only subclasses and classes in this package can create instances. It passes no
     * context and layout id 0 to MarkerView.
     */
    protected PieChartCustomMarkerView3() {
        super(null, 0);
    }
}
