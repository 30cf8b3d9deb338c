/*
 * Gives the app's screens one base class. getContext and getActivity both return the activity
 * itself, so helpers that take either type can be passed the screen directly. Each window setter
 * changes a single flag bit and leaves the window's other flags as they were.
 */
package info.bramevik.framework.activity;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base screen. It gives helpers the screen as a context and an activity, sets the window's
 * full-screen and keep-screen-on flags, and has the loading and error hooks that a screen
 * overrides to show its own state; by default they do nothing.
 */
public abstract class NAppCompatActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    protected void startLoading() {
    }

    protected void stopLoading() {
    }

    protected void setError(String msg) {
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            // With the flag as both value and mask, setFlags changes only the full-screen bit.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
