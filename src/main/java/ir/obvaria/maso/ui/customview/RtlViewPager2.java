/*
 * Wraps a ViewPager2 so that callers can use logical page indexes that run from the start edge in
 * right-to-left layouts. The layout direction is read once in the constructor. Every index going
 * in through setCurrentItem and every index coming out through getRtlCurrentItem or a registered
 * callback is mirrored through reversePosition. Leaving left-to-right pagers unchanged keeps the
 * same calling code working for both directions.
 */
package ir.obvaria.maso.ui.customview;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class RtlViewPager2 {
    private final ViewPager2 viewPager;
    /**
     * Fixed at construction time, so a later change to the pager's layout direction is not picked
     * up.
     */
    private boolean rtl;

    public RtlViewPager2(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        int layoutDirection = ViewCompat.getLayoutDirection(viewPager);
        rtl = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Mirrors an index only when RTL and an adapter is set. For example, with 5 items, 0 maps to 4
     * and 4 maps to 0. With no adapter, the index passes through unchanged.
     */
    private int reversePosition(int position) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter != null && rtl) {
            return adapter.getItemCount() - position - 1;
        } else {
            return position;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public int getRtlCurrentItem() {
        return reversePosition(viewPager.getCurrentItem());
    }


    @SuppressWarnings("WeakerAccess")
    public void addOnPageChangeListener(ViewPager2.OnPageChangeCallback callback) {
        // The caller's callback is wrapped, so the positions it receives are already mirrored.
        viewPager.registerOnPageChangeCallback(new RtlOnPageChangeCallback(callback));
    }

    @SuppressWarnings("unused")
    public void setAdapter(RecyclerView.Adapter adapter) {
        viewPager.setAdapter(adapter);
        // In RTL the logical first page is the last physical item, so the pager jumps there
        // without animation. An empty adapter is skipped because its last index would be -1.
        if (rtl) {
            if (adapter.getItemCount() > 0) {
                viewPager.setCurrentItem(adapter.getItemCount() - 1, false);
            }
        }
    }

    public void setCurrentItem(int position) {
        // Always animates. Use setCurrentItemSmooth to control that.
        setCurrentItemSmooth(position, true);
    }

    public void setCurrentItemSmooth(int position, boolean smoothScroll) {
        int reversedPosition = reversePosition(position);
        viewPager.setCurrentItem(reversedPosition, smoothScroll);
    }


    /**
     * Forwards each pager event to the wrapped callback, swapping physical positions for logical
     * ones.
     */
    private class RtlOnPageChangeCallback extends ViewPager2.OnPageChangeCallback {
        private final ViewPager2.OnPageChangeCallback callback;

        public RtlOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            callback.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int reversedPosition = reversePosition(position);
            // Only the position is mirrored. The offset and pixel values are passed on as the
            // pager reported them.
            callback.onPageScrolled(reversedPosition, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int reversedPosition = reversePosition(position);
            callback.onPageSelected(reversedPosition);
        }
    }
}
