// Stand-in for the bar/line chart base of MPAndroidChart (com.github.mikephil.charting.charts),
// which no registry here serves: the axes, the zoom switches (taken, not used), and the mapping of
// entry values to pixels that BarChart and LineChart draw with.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    // Value range shown, worked out in drawData.
    protected float minX;
    protected float maxX;
    protected float minY;
    protected float maxY;
    private boolean hasEntries;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Extra x room each side of the entries (half a bar for bar charts). */
    protected float xPadding() {
        return 0f;
    }

    /** Works out the shown range: the axes' fixed limits where set, the data otherwise; y keeps 0. */
    protected void computeRange() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = 0f;
        maxY = 0f;
        for (Object set : getData().getDataSets()) {
            for (Object o : ((DataSet) set).getEntries()) {
                Entry e = (Entry) o;
                minX = Math.min(minX, e.f() - xPadding());
                maxX = Math.max(maxX, e.f() + xPadding());
                minY = Math.min(minY, e.c());
                maxY = Math.max(maxY, e.c());
            }
        }
        hasEntries = minX <= maxX;
        if (!hasEntries) {
            minX = 0f;
            maxX = 1f;
        }
        if (xAxis.getAxisMinimum() != null) minX = xAxis.getAxisMinimum();
        if (xAxis.getAxisMaximum() != null) maxX = xAxis.getAxisMaximum();
        if (maxX == minX) maxX = minX + 1f;
        if (maxY == minY) maxY = minY + 1f;
    }

    protected float left() {
        return getPaddingLeft();
    }

    protected float right() {
        return getWidth() - getPaddingRight();
    }

    protected float top() {
        return getPaddingTop();
    }

    /** Bottom of the plot; room is left for the x labels when the x axis is on. */
    protected float bottom() {
        return getHeight() - getPaddingBottom() - (xAxis.isEnabled() ? xAxis.getTextSize() * 2 : 0);
    }

    protected float pixelX(float x) {
        return left() + (x - minX) / (maxX - minX) * (right() - left());
    }

    protected float pixelY(float y) {
        return bottom() - (y - minY) / (maxY - minY) * (bottom() - top());
    }

    /** Axis lines, grid lines and x labels at whole x values (no labels without entries). */
    protected void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawLine(left(), top(), left(), bottom(), paint);
        }
        if (!xAxis.isEnabled() || !hasEntries) {
            return;
        }
        paint.setColor(xAxis.getTextColor());
        canvas.drawLine(left(), pixelY(0f), right(), pixelY(0f), paint);
        ValueFormatter formatter = xAxis.getValueFormatter() != null
                ? xAxis.getValueFormatter() : new ValueFormatter();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(xAxis.getTextSize());
        for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(pixelX(x), top(), pixelX(x), bottom(), paint);
            }
            canvas.drawText(formatter.getFormattedValue(x), pixelX(x), bottom() + xAxis.getTextSize() * 1.5f, paint);
        }
    }

    /** Draws the legend from the series labels and their first colours. */
    protected void drawSeriesLegend(Canvas canvas) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (Object set : getData().getDataSets()) {
            labels.add(((DataSet) set).getLabel());
            colors.add(((DataSet) set).getColor(0));
        }
        drawLegend(canvas, labels, colors);
    }

    @Override
    protected Entry entryAt(float x, float y) {
        Entry nearest = null;
        float best = Float.MAX_VALUE;
        for (Object set : getData().getDataSets()) {
            for (Object o : ((DataSet) set).getEntries()) {
                Entry e = (Entry) o;
                float distance = Math.abs(pixelX(e.f()) - x);
                if (distance < best) {
                    best = distance;
                    nearest = e;
                }
            }
        }
        return nearest;
    }
}
