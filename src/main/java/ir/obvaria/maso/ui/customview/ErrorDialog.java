/*
 * Wraps the confirm dialog with chainable setters under the names its callers use. State collected
 * before show() decides what show() changes on the built dialog. It hides the negative button and,
 * when the dialog is not cancelable, removes the key listener.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.view.View;

import ir.obvaria.maso.R;

/**
 * The confirm dialog under the names its callers use: a title, a message and one or two buttons.
 * Setters return this so calls can be chained, and nothing is built until show(). The negative
 * button is shown only when a negative text is set.
 */
public class ErrorDialog extends NDialogConfirm {
    /**
     * Both flags are read only in show(). cancelable mirrors the last value passed to
     * setCancelable. hasNegativeText becomes true only through setNegativeText and never goes back
     * to false.
     */
    private boolean cancelable = true, hasNegativeText = false;

    public ErrorDialog(Activity activity) {
        super(activity);
    }

    public ErrorDialog setTitle(int titleRes) {
        setTitleRes(titleRes);
        return this;
    }

    public ErrorDialog setMessage(int messageRes) {
        setDescriptionRes(messageRes);
        return this;
    }

    public ErrorDialog setMessage(String message) {
        setDescription(message);
        return this;
    }

    public ErrorDialog setPositiveText(int positiveTextRes) {
        setPositiveTextRes(positiveTextRes);
        return this;
    }

    public ErrorDialog setNegativeText(int negativeTextRes) {
        // Setting this flag is what keeps the negative button visible in show().
        hasNegativeText = true;
        setNegativeTextRes(negativeTextRes);
        return this;
    }

    /**
     * False keeps the dialog open on Back and outside touches, so only a button closes it.
     */
    @Override
    public ErrorDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Re-declared only so that it returns ErrorDialog and can be chained.
     */
    public ErrorDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener);
        return this;
    }

    /**
     * The positive button sends true and the negative one false; closing by Back or an outside
     * touch sends nothing.
     */
    @Override
    public void show() {
        // super.show() builds the dialog, so it must come first. Both changes below act on the
        // dialog it built.
        super.show();
        if (!hasNegativeText)
            dialog.findViewById(R.id.btnNegative).setVisibility(View.GONE);
        // The confirm dialog closes on Back even when not cancelable; this one does not.
        if (!cancelable)
            dialog.setOnKeyListener(null);
    }

    /**
     * Adapts the confirm dialog's listener. The default onSelected forwards to onItemSelected, so
     * a lambda written for onItemSelected can be passed wherever an NDialogConfirm listener is
     * expected.
     */
    public interface OnItemSelectedListener extends NDialogConfirm.OnItemSelectedListener {
        void onItemSelected(Boolean flag);

        @Override
        default void onSelected(Boolean value) {
            onItemSelected(value);
        }
    }
}
