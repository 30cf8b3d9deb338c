/*
 * Loads a fresh Animation from the resource on every call and starts it on the view, replacing any
 * animation the view was running.
 */
package info.bramevik.framework.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Plays view animations from anim resources.
 */
public abstract class NHelperAnimation {

    /**
     * The listener may be null.
     */
    public static void playAnimation(Context context, View view, int animRes, Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // The listener is attached before startAnimation, so it also receives the start callback.
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
