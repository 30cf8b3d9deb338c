// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which no
// registry here serves: the alignment settings are taken and not used; the charts draw the legend
// as a plain list of colour boxes and labels in the top left corner.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * These enums hold one constant each; MPAndroidChart's have more, such as BOTTOM and
     * HORIZONTAL.
     */
    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendOrientation {
        VERTICAL
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    /** Whether the legend is drawn inside the chart area. */
    public void G(boolean drawInside) {
    }
}
