// Stand-in for the component base of MPAndroidChart (com.github.mikephil.charting.components),
// which no registry here serves: on/off, text colour h() and text size i() shared by the axes,
// the legend and the description.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Text colour. */
    public void h(int textColor) {
        this.textColor = textColor;
    }

    /** Text size. */
    public void i(float textSize) {
        // MPAndroidChart clamps the size to 6–24 and converts it from dp to pixels; this stub
        // stores the value as given.
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
