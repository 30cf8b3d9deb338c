/*
 * Sets up the process: onCreate registers the application context with ContextProvider, and the
 * static members give every class a shared session key and a main-thread handler.
 */
package ir.obvaria.maso.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import info.bramevik.framework.helper.NUtilities;
import info.bramevik.framework.lib.ContextProvider;

/**
 * The application class. It hands its context to ContextProvider and keeps a handler on the main
 * thread, so screens and server callbacks can post view changes from any thread.
 */
public class ApplicationLoader extends Application {

    /**
     * A random key made once per process; request bodies are encrypted with it.
     */
    public static String sessionKey = NUtilities.randomSecureString(32, 33);

    /**
     * volatile, so the double-checked locking in getHandler hands other threads a fully built
     * Handler.
     */
    private static volatile Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so later reads of ContextProvider get the application
        // context rather than a screen's.
        ContextProvider.setContext(getApplicationContext());
    }

    /**
     * Created on first use, always on the main looper whatever thread asks for it.
     */
    public static Handler getHandler() {
        // The first check skips the lock once the handler exists; the second check, inside the
        // lock, stops two threads from each creating one.
        if (applicationHandler == null) {
            synchronized (ApplicationLoader.class) {
                if (applicationHandler == null) {
                    applicationHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return applicationHandler;
    }
}
