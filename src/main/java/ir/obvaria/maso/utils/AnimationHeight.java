/*
 * Animates a view's layout height between zero and its content height so that it slides open or
 * shut. On every frame the animated value is written into the view's LayoutParams and a layout is
 * requested. collapse hides the view once the animation ends. expand first measures the content,
 * then shows the view at height zero and grows it.
 */
package ir.obvaria.maso.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public abstract class AnimationHeight {

    public static void collapse(final View v, int duration) {
        // The animation starts from the last measured height, so the view must already have been
        // laid out; an unmeasured view animates from 0 to 0.
        ValueAnimator animator = ValueAnimator.ofInt(v.getMeasuredHeight(), 0);
        animator.addUpdateListener(animation -> updateHeightOnCollapse(v, animation));
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // GONE removes the view from layout while its LayoutParams height stays at 0,
                // which expand overwrites on its next call.
                v.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private static void updateHeightOnCollapse(View v, ValueAnimator va) {
        int value = (Integer) va.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = value;
        v.requestLayout();
    }

    public static void expand(final View v, int duration) {
        // Measuring at the parent's exact width makes wrapped content report the height it will
        // really need; without a View parent the width is left unconstrained.
        int widthSpec = v.getParent() instanceof View
                ? View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] params = new int[]{0, v.getMeasuredHeight()};
        // The height is forced to 0 before the view becomes VISIBLE, so it does not flash at full
        // size before the first frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(params);
        animator.addUpdateListener(animation -> updateHeightOnExpand(v, animation));
        animator.setDuration(duration);
        animator.start();
    }

    private static void updateHeightOnExpand(View v, ValueAnimator va) {
        // When the animation ends, the height stays at the fixed measured pixel value rather than
        // returning to wrap-content.
        v.getLayoutParams().height = (Integer) va.getAnimatedValue();
        v.requestLayout();
    }

}
