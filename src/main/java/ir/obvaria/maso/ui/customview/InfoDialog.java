/*
 * Configures the confirm dialog as an information dialog. The setters only store values until
 * showDialog() runs. showDialog() calls show() to build the dialog, then applies the title,
 * inserts the optional icon and sets both buttons' visibility on the built views. Results reach
 * callers through OnResultListener, which is adapted from the confirm dialog's boolean callback.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obvaria.maso.R;

/**
 * The confirm dialog as an information dialog: title, description, an optional info icon above
 * them, a confirm button (shown unless turned off) and a cancel button (hidden unless turned on).
 * Setters return this so calls can be chained; nothing is built until showDialog().
 */
public class InfoDialog extends NDialogConfirm {
    /**
     * The title is kept here rather than passed to the confirm dialog, and it is written onto the
     * title view only after show(). With no setTitleText call the title is empty.
     */
    private String titleText = "";
    private boolean showIcon = false, showConfirmButton = true, showCancelButton = false;

    public InfoDialog(Activity activity) {
        super(activity);
    }

    public InfoDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public InfoDialog setDescText(String descText) {
        setDescription(descText);
        return this;
    }

    /**
     * Size in pixels, e.g. a dimension read with getDimension.
     */
    public InfoDialog setDescTextSize(int descTextSize) {
        setTextSize(descTextSize);
        return this;
    }

    /**
     * Label of the confirm button; empty keeps the layout's label.
     */
    public InfoDialog setButtonText(String buttonText) {
        setPositiveText(buttonText);
        return this;
    }

    /**
     * Forwards to the confirm dialog's setCancelable under a chainable name.
     */
    public InfoDialog setCancelableDialog(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public InfoDialog setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public InfoDialog setShowConfirmButton(boolean showConfirmButton) {
        this.showConfirmButton = showConfirmButton;
        return this;
    }

    public InfoDialog setShowCancelButton(boolean showCancelButton) {
        this.showCancelButton = showCancelButton;
        return this;
    }

    /**
     * The confirm button calls onPositive and the cancel button onNegative; closing by Back or an
     * outside touch calls neither.
     */
    public InfoDialog setOnResultListener(final OnResultListener listener) {
        // The listener is used only when a button is clicked, not when this method is called, so a
        // null listener fails on the first click rather than here.
        setOnItemSelectedListener(positive -> {
            if (positive)
                listener.onPositive();
            else
                listener.onNegative();
        });
        return this;
    }

    public void showDialog() {
        // show() must run first because the title view, the root layout and the buttons found
        // below exist only after the dialog is built.
        show();
        ((TextView) dialog.findViewById(R.id.txtDialogTitle)).setText(titleText);

        // The icon is created in code and inserted at index 0 of llDialogRoot, so it sits above
        // the title and description, centred horizontally.
        if (showIcon) {
            ImageView icon = new ImageView(dialog.getContext());
            icon.setImageResource(R.drawable.ic_info);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) dialog.findViewById(R.id.llDialogRoot)).addView(icon, 0, params);
        }

        // Both visibilities are set explicitly after show(), so they override whatever the layout
        // declares. By default the confirm button is visible and the cancel button is GONE.
        dialog.findViewById(R.id.btnPositive).setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.btnNegative).setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
    }

    public interface OnResultListener {
        void onPositive();

        void onNegative();
    }
}
