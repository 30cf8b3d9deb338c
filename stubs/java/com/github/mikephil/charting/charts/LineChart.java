// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which no registry
// here serves: keeps the line data and draws each series as plain line segments, with point
// circles and value texts when the series asks for them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRange();
        drawAxes(canvas);
        LineData data = getData();
        for (Object o : data.getDataSets()) {
            LineDataSet set = (LineDataSet) o;
            List entries = set.getEntries();
            paint.setStrokeWidth(set.getLineWidth());
            for (int i = 0; i < entries.size(); i++) {
                Entry e = (Entry) entries.get(i);
                if (i > 0) {
                    Entry previous = (Entry) entries.get(i - 1);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(set.getColor(i));
                    // Each pair of neighbouring points is joined by a straight segment.
                    // MPAndroidChart's LineChart can also draw cubic Bézier and stepped lines,
                    // which this stub never does.
                    canvas.drawLine(pixelX(previous.f()), pixelY(previous.c()), pixelX(e.f()), pixelY(e.c()), paint);
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(pixelX(e.f()), pixelY(e.c()), set.getCircleRadius(), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(data.getValueTextColor());
                    paint.setTextSize(data.getValueTextSize());
                    canvas.drawText(data.getValueFormatter().getFormattedValue(e.c()), pixelX(e.f()), pixelY(e.c()) - 4f, paint);
                }
            }
        }
        drawSeriesLegend(canvas);
    }
}
