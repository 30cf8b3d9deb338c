// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry
// here serves: keeps the pie data and settings the app hands it and draws the slices as plain
// arcs, the hole, the value texts (as percents in percent mode) and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Radius of the see-through ring around the hole; not used, no ring is drawn. */
    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    /** In percent mode the slice texts show each slice's share of the total instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /** Whether percent mode is on. */
    public boolean M() {
        return usePercentValues;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    private float total() {
        float total = 0f;
        for (Object o : getData().getDataSet().getEntries()) {
            total += ((Entry) o).c();
        }
        return total;
    }

    /** The text drawn on a slice: its value, or its share of the total in percent mode. */
    public String getSliceText(int index) {
        PieEntry entry = (PieEntry) getData().getDataSet().getEntries().get(index);
        float total = total();
        float value = usePercentValues ? (total == 0f ? 0f : entry.getValue() / total * 100f) : entry.getValue();
        return getData().getValueFormatter().getPieLabel(value, entry);
    }

    private RectF pieBounds() {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        return new RectF(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = getData().getDataSet();
        List entries = set.getEntries();
        RectF bounds = pieBounds();
        float radius = bounds.width() / 2f;
        float total = total();
        float angle = -90f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0f ? 0f : ((Entry) entries.get(i)).c() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(bounds, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius * holeRadius / 100f, paint);
        }
        angle = -90f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = (PieEntry) entries.get(i);
            float sweep = total == 0f ? 0f : entry.getValue() / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float textRadius = radius * 0.75f;
            float x = bounds.centerX() + (float) Math.cos(middle) * textRadius;
            float y = bounds.centerY() + (float) Math.sin(middle) * textRadius;
            if (set.isDrawValuesEnabled()) {
                paint.setColor(getData().getValueTextColor());
                paint.setTextSize(getData().getValueTextSize());
                canvas.drawText(getSliceText(i), x, y, paint);
            }
            if (drawEntryLabels && entryLabelTextSize > 0f && entry.getLabel() != null) {
                paint.setTextSize(entryLabelTextSize);
                canvas.drawText(entry.getLabel(), x, y + entryLabelTextSize, paint);
            }
            angle += sweep;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            labels.add(((PieEntry) entries.get(i)).getLabel());
            colors.add(set.getColor(i));
        }
        drawLegend(canvas, labels, colors);
    }

    /** The slice under the touched pixel, found by its angle from the top, clockwise. */
    @Override
    protected Entry entryAt(float x, float y) {
        RectF bounds = pieBounds();
        float dx = x - bounds.centerX();
        float dy = y - bounds.centerY();
        if (Math.sqrt(dx * dx + dy * dy) > bounds.width() / 2f) {
            return null;
        }
        float touched = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90f + 360f) % 360f);
        List entries = getData().getDataSet().getEntries();
        float total = total();
        float angle = 0f;
        for (Object o : entries) {
            angle += total == 0f ? 0f : ((Entry) o).c() / total * 360f;
            if (touched < angle) {
                return (Entry) o;
            }
        }
        return null;
    }

    /** Slices carry no x value, so the highlight's x is the slice index. */
    @Override
    protected Highlight highlightFor(Entry entry) {
        return new Highlight(getData().getDataSet().getEntries().indexOf(entry));
    }
}
