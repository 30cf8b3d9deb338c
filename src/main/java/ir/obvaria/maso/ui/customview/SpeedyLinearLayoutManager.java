/*
 * Makes smoothScrollToPosition on a RecyclerView move at a fixed, density-scaled speed. It builds
 * a one-off LinearSmoothScroller for the target position and starts it through the layout manager.
 * Layout behavior is otherwise inherited from LinearLayoutManager.
 */
package ir.obvaria.maso.ui.customview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    //region Constructor
    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //endregion

    //region Event
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is created for every call. Starting it replaces any smooth scroll already
        // in progress.
        LinearSmoothScroller smoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    //This controls the direction in which smoothScroll looks
                    //for your view
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    //This returns the milliseconds it takes to
                    //scroll one pixel.
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // The result works out to 10 ms per inch on any screen. At 160 dpi that is
                        // 0.0625 ms per pixel, so a 1000-pixel scroll takes about 62.5 ms.
                        return 10f / displayMetrics.densityDpi;
                    }
                };
        // The target must be set before starting, or the scroller does not know which item to
        // bring into view.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    //endregion

}
