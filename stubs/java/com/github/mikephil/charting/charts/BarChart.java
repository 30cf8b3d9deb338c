// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts), which no registry
// here serves: keeps the bar data and draws each entry as a plain rectangle from 0 to its value,
// with its value text when the series asks for it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public BarData getBarData() {
        return getData();
    }

    /**
     * Places the series side by side: group i starts at fromX + i * group width, and inside it
     * series j's bar is centred after j bars and bar spaces (half a group space and half a bar
     * space lead). Each entry's x changes from its index to that centre.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        BarData data = getBarData();
        float barWidth = data.getBarWidth();
        float groupWidth = data.getGroupWidth(groupSpace, barSpace);
        for (int j = 0; j < data.getDataSetCount(); j++) {
            List entries = data.getDataSetByIndex(j).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float x = fromX + i * groupWidth + groupSpace / 2f
                        + j * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
                ((Entry) entries.get(i)).setX(x);
            }
        }
        invalidate();
    }

    @Override
    protected float xPadding() {
        return getBarData().getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRange();
        drawAxes(canvas);
        BarData data = getBarData();
        float half = data.getBarWidth() / 2f;
        for (Object o : data.getDataSets()) {
            DataSet set = (DataSet) o;
            List entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = (Entry) entries.get(i);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(0x22000000);
                    canvas.drawRect(pixelX(e.f() - half), top(), pixelX(e.f() + half), bottom(), paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(pixelX(e.f() - half), Math.min(pixelY(e.c()), pixelY(0f)),
                        pixelX(e.f() + half), Math.max(pixelY(e.c()), pixelY(0f)), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(data.getValueTextSize());
                    float y = drawValueAboveBar ? pixelY(e.c()) - 4f : pixelY(e.c()) + data.getValueTextSize();
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.c()), pixelX(e.f() - half), y, paint);
                }
            }
        }
        drawSeriesLegend(canvas);
    }
}
