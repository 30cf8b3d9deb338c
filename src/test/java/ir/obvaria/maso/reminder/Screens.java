package ir.obvaria.maso.reminder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.obvaria.maso.Jobs;

import org.robolectric.shadows.ShadowDialog;

/** Taps on what a screen or the latest dialog shows, found by its text. */
public final class Screens {

    private Screens() {
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Taps a view as a finger would: the view itself, or, for the app's compound buttons
     * (ButtonLoadingView), the inner view that holds the click listener.
     */
    public static void tap(View view) {
        View target = clickable(view);
        (target != null ? target : view).performClick();
        Jobs.settle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners())
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Taps the view with this text, or its nearest ancestor that takes taps. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
        Jobs.settle();
    }

    public static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the view with this text in the latest dialog and lets the app settle. */
    public static void tapInDialog(String text) {
        tapText(dialogRoot(), text);
    }

    /** Turns the year wheel of the Persian date picker shown last one year on, as a finger would. */
    public static void nextYearInDatePicker() {
        java.util.List<android.widget.NumberPicker> wheels = new java.util.ArrayList<>();
        collectWheels(dialogRoot(), wheels);
        android.widget.NumberPicker year = wheels.get(2);
        int old = year.getValue();
        year.setValue(old + 1);
        org.robolectric.Shadows.shadowOf(year).getOnValueChangeListener().onValueChange(year, old, old + 1);
    }

    private static void collectWheels(View view, java.util.List<android.widget.NumberPicker> out) {
        if (view instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) view);
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectWheels(((ViewGroup) view).getChildAt(i), out);
    }
}
