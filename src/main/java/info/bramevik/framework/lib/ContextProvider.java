/*
 * A single static slot. setContext stores the application context of whatever context is passed
 * in, so keeping it does not hold on to an activity.
 */
package info.bramevik.framework.lib;

import android.content.Context;

/**
 * Holds the application context for framework code that has none of its own. The application
 * sets it in its onCreate; before that getContext returns null.
 */
public abstract class ContextProvider {

    private static Context context;

    public static void setContext(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
