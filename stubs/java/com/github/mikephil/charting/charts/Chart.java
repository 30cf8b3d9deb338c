// Stand-in for the chart base of MPAndroidChart (com.github.mikephil.charting.charts), which no
// registry here serves: a plain View that keeps the data and settings the app hands it, draws them
// simply in onDraw, and on a tap shows the app's marker for the touched entry.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public abstract class Chart<T extends ChartData> extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private MarkerView marker;
    private boolean highlightPerTap = true;
    private Entry highlightedEntry;
    private float markerX;
    private float markerY;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlightedEntry = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTap = enabled;
    }

    /** Animation of the given length in milliseconds; not used, the chart is drawn at once. */
    public void f(int durationMillis) {
    }

    /** Animation of the given length with an easing curve; not used, as f(int). */
    public void g(int durationMillis, TimeInterpolator easing) {
    }

    /** The entry nearest the touched pixel, or null when none is there. */
    protected abstract Entry entryAt(float x, float y);

    /** The highlight handed to the marker for a touched entry: its x value. */
    protected Highlight highlightFor(Entry entry) {
        return new Highlight(entry.f());
    }

    /** Draws the data inside the view. */
    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || !highlightPerTap) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightedEntry = entryAt(event.getX(), event.getY());
            if (highlightedEntry != null && marker != null) {
                marker.refreshContent(highlightedEntry, highlightFor(highlightedEntry));
            }
            markerX = event.getX();
            markerY = event.getY();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        drawData(canvas);
        if (highlightedEntry != null && marker != null) {
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(markerX + offset.x, markerY + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** Draws the legend as a column of colour boxes and labels in the top left corner. */
    protected void drawLegend(Canvas canvas, List<String> labels, List<Integer> colors) {
        // The library places the legend below the chart, left-aligned and in a row, by default.
        // This stub always draws a column at the top left.
        if (!legend.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(legend.getTextSize());
        float box = legend.getTextSize();
        float y = getPaddingTop();
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(getPaddingLeft(), y, getPaddingLeft() + box, y + box, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(String.valueOf(labels.get(i)), getPaddingLeft() + box * 1.5f, y + box, paint);
            y += box * 1.5f;
        }
    }
}
