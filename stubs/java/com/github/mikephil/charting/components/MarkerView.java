// Stand-in for MPAndroidChart's MarkerView (com.github.mikephil.charting.components), which no
// registry here serves: a view inflated from a layout that the charts fill through refreshContent
// when an entry is touched and draw at the touched point moved by getOffset().
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Subclasses fill their views first, then call this to size the marker to its content. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top left corner sits relative to the touched point. */
    public MPPointF getOffset() {
        // This is always zero here; MPAndroidChart keeps an offset that setOffset can change, and
        // this stub has no setOffset.
        return new MPPointF(0f, 0f);
    }
}
