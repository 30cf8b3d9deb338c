// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data), which no registry
// here serves: one line series. NLineDataSet styles it by short names; LineChart's plain drawing
// uses all but the highlight colour z0().
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet {

    private boolean drawCircles = true;
    /**
     * MPAndroidChart starts the line width at 2.5 and the circle radius at 8 and converts both
     * from dp; this stub keeps the raw values.
     */
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int circleColor = Color.GRAY;

    public LineDataSet(List values, String label) {
        super(values, label);
    }

    /** Whether a circle is drawn on each point. */
    public void L0(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    /** Line width. */
    public void M0(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** Point circle radius. */
    public void P0(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    /** Colour of the highlight of a touched point. */
    public void z0(int highlightColor) {
    }

    /** Point circle colour. */
    public void O0(int circleColor) {
        this.circleColor = circleColor;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getCircleColor() {
        return circleColor;
    }
}
