package ir.obvaria.maso.pardakht;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.obvaria.maso.R;

/** Clicks what a user would tap: the row or button that shows a text. */
public final class Views {

    private Views() {
    }

    public static boolean clickText(View root, String text) {
        View found = find(root, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found != null && found.performClick();
    }

    /** A ButtonLoadingView takes its clicks on its card and shows its label on its inner button. */
    public static void press(View loadingButton) {
        loadingButton.findViewById(R.id.llRoot).performClick();
    }

    public static String label(View loadingButton) {
        return ((TextView) loadingButton.findViewById(R.id.btn)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
