/*
 * Runs the app once outside a test suite by driving Robolectric's JUnit runner by hand over the
 * nested Launch class. main records the "granted" choice in a system property, and a listener
 * turns any failure into exit code 1. Launch resolves the launcher activity, starts it, pumps the
 * main looper for about five seconds and prints the screen text, any dialog and the latest toast.
 */
package ir.obvaria.maso;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app, with Robolectric as its host (see README): resolves the manifest's
 * MAIN/LAUNCHER activity, starts it through that intent under the app's Application, lets it run
 * for a few seconds and prints what the screen shows. With the argument "granted" the phone and
 * notification permissions are granted first, as a user would.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        // The run's classes are loaded again inside Robolectric's sandbox, so the choice goes by a
        // system property rather than a static field.
        System.setProperty("start.granted", String.valueOf(args.length > 0 && args[0].equals("granted")));
        RunNotifier notifier = new RunNotifier();
        // Without this listener a failed launch would go unreported and main would still exit with
        // 0; here the stack trace is printed and the process ends with 1.
        notifier.addListener(new RunListener() {
            @Override
            public void testFailure(Failure failure) {
                failure.getException().printStackTrace();
                System.exit(1);
            }
        });
        new RobolectricTestRunner(Launch.class).run(notifier);
        // Exits explicitly so the process ends with 0 once the run returns, whatever threads are
        // still running.
        System.exit(0);
    }

    public static class Launch {

        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Boolean.getBoolean is true only when the property holds "true", which main sets only
            // for the argument "granted".
            if (Boolean.getBoolean("start.granted")) {
                shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.POST_NOTIFICATIONS);
            }
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
            // Takes the first resolved activity; if the package declares none for MAIN/LAUNCHER,
            // get(0) throws and the run fails. Setting the class name makes the intent explicit,
            // and this same intent is handed to buildActivity.
            launcher.setClassName(app, found.get(0).activityInfo.name);
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Launcher: " + launcher.getComponent().getClassName());

            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                    launcher).setup().get();
            // Fifty rounds of idling plus a 100 ms sleep give about five seconds of wall time, so
            // work posted back to the main looper from other threads also gets run before the
            // screen is read.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            System.out.println("Screen:");
            System.out.print(indented(Jobs.text(activity)));
            String dialog = Jobs.dialogText();
            if (!dialog.isEmpty()) {
                System.out.println("Dialog:");
                System.out.print(indented(dialog));
            }
            // The latest toast is null when none was shown, so the line is printed only if a toast
            // appeared.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        private static String indented(String lines) {
            // "(?m)^" matches at the start of every line, so each line gets two leading spaces,
            // e.g. "a\nb" becomes "  a\n  b".
            return lines.replaceAll("(?m)^", "  ");
        }
    }
}
