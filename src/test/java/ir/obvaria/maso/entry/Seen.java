package ir.obvaria.maso.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ir.obvaria.maso.Jobs;

import org.robolectric.shadows.ShadowToast;

/** What these jobs' tests read besides Jobs: the text of the app's own toasts (a custom view). */
final class Seen {

    private Seen() {
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : Jobs.text(toast.getView());
    }

    /** Clicks the part of a compound button that holds its listener (ButtonLoadingView's card). */
    static void tap(View view) {
        View target = clickable(view);
        (target != null ? target : view).performClick();
        Jobs.settle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
