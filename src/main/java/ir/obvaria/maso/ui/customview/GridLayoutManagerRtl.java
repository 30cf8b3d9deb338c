/*
 * Grid layout manager for RecyclerViews whose columns are always placed right to left.
 */
package ir.obvaria.maso.ui.customview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager that always lays its columns out right to left, whatever the layout direction
 * of the device, so the first item of a row is the rightmost.
 */
public class GridLayoutManagerRtl extends GridLayoutManager {

    public GridLayoutManagerRtl(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returning true unconditionally makes the layout manager mirror item placement without
     * consulting the view's layout direction.
     */
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
