/*
 * Provides a layout that animates concentric ripples behind its own children. startRippleAnimation
 * adds RIPPLE_COUNT circle views at index 0 and builds one AnimatorSet in which every circle has
 * infinitely repeating scale and alpha animators, staggered by start delay. The set is stored in a
 * field so that a repeated start can see it running and onDetachedFromWindow can cancel it.
 */
package ir.obvaria.maso.ui.customview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * RelativeLayout that draws expanding, fading circles from its centre behind its children, as
 * around the icon of the reminder alarm screen. The circles appear with startRippleAnimation()
 * and the animation ends when the view leaves the window.
 */
public class RippleBackground extends RelativeLayout {
    /**
     * The four circles, the 3000 ms cycle, the 6x final scale and the translucent white fill are
     * fixed here and cannot be set from XML.
     */
    private static final int RIPPLE_COUNT = 4;
    private static final int DURATION_MS = 3000;
    private static final float SCALE = 6f;
    private static final int RIPPLE_COLOR = Color.argb(0x66, 0xFF, 0xFF, 0xFF);

    /**
     * Null until the first start. It holds the set that the guard in startRippleAnimation checks
     * and that the detach callback cancels.
     */
    private AnimatorSet animatorSet;

    //region Constructor
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    /**
     * Adds the circles (once) behind the children and starts them, each a quarter of the cycle
     * after the previous one; a second call while running does nothing.
     */
    public void startRippleAnimation() {
        if (animatorSet != null && animatorSet.isRunning())
            return;

        // A single Paint is shared by every circle.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(RIPPLE_COLOR);
        // 64 dp converted to pixels for the screen. At a density of 2 that is 128 px, so a circle
        // at full 6x scale spans 768 px.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());

        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleView ripple = new RippleView(getContext(), paint);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT, TRUE);
            // Adding at index 0 puts each circle behind the layout's existing children. Each later
            // circle also goes to index 0, so it lands behind the previous one.
            addView(ripple, 0, params);

            // The multiplication runs in long before the division. For i = 0..3 the delays are 0,
            // 750, 1500 and 2250 ms, spacing the circles evenly across the cycle.
            long delay = (long) i * DURATION_MS / RIPPLE_COUNT;
            // scaleX, scaleY and alpha share the same delay and duration, so each circle grows
            // from its 64 dp size to 6x while fading from opaque to transparent.
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleX", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "scaleY", 1f, SCALE), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ripple, "alpha", 1f, 0f), delay));
        }

        animatorSet = new AnimatorSet();
        // An interpolator set on an AnimatorSet is applied to every child animator, so each
        // circle's growth eases in and out.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Each child repeats itself with INFINITE and RESTART, so the set as a whole never ends on its
     * own and only cancel() stops it.
     */
    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION_MS);
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The infinite animators would keep running after the view is gone, so they are cancelled
        // here. animatorSet is null if the animation was never started.
        if (animatorSet != null)
            animatorSet.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * A filled circle as large as the view.
     */
    private static class RippleView extends View {
        private final Paint paint;

        RippleView(Context context, Paint paint) {
            super(context);
            this.paint = paint;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Half the smaller side keeps the circle inside the view. The circles are laid out
            // size × size, so the radius is size / 2 before scaling.
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
