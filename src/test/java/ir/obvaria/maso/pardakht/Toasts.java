package ir.obvaria.maso.pardakht;

import android.widget.Toast;

import ir.obvaria.maso.Jobs;

import org.robolectric.shadows.ShadowToast;

/** The app's toasts carry their text in a custom view; this reads it. */
public final class Toasts {

    private Toasts() {
    }

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : Jobs.text(toast.getView());
    }
}
