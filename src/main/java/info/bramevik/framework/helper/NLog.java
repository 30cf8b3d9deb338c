/*
 * Logging wrappers that print to standard output or Android Log only while the static enabled flag
 * is true. The flag starts false, so nothing is logged until a caller sets it.
 */
package info.bramevik.framework.helper;

import android.util.Log;

public abstract class NLog {

    public static Boolean enabled = false;

    public static void logCallerMethod() {

        if (enabled) {

            final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            // A fixed frame index picks a method above this one on the stack, so wrapping this
            // call in another helper shifts which method name is printed.
            StackTraceElement stackTraceElement = ste[3];
            String methodName = stackTraceElement.getMethodName();

            System.out.println("NEO: " + methodName);
        }
    }

    public static void print(String msg) {
        if (enabled)
            System.out.println("NEO:  " + msg);
    }

    public static void debug(String msg) {
        if (enabled)
            Log.d("NEO", msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled)
            Log.d(tag, msg);
    }

    public static void error(String msg) {
        if (enabled)
            Log.e("NEO", msg);
    }

    public static void errorWithTag(String tag, String msg) {
        if (enabled)
            Log.e(tag, msg);
    }

    public static void printSeparator() {
        if (enabled)
            System.out.println("NEO:  " + "************************************************* ");
    }

    public static void warn(String tag, String msg) {
        if (enabled)
            Log.w(tag, msg);
    }


}
