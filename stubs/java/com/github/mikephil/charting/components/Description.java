// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components), which
// no registry here serves: the app only switches it off (getDescription().setEnabled(false)).
package com.github.mikephil.charting.components;

/**
 * Unlike MPAndroidChart's Description, this stub holds no text or position.
 */
public class Description extends ComponentBase {
}
