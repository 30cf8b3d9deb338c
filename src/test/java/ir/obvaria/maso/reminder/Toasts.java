package ir.obvaria.maso.reminder;

import android.widget.Toast;

import ir.obvaria.maso.Jobs;

import org.robolectric.shadows.ShadowToast;

/** The text of the app's toasts, which NToster shows in a custom view. */
public final class Toasts {

    private Toasts() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : Jobs.text(toast.getView());
    }
}
