package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;

/**
 * Builder for an alert with a title, a message and one or two buttons, on the confirm dialog
 * layout; setters return this so calls can be chained, and nothing is built until show(). The
 * negative button is shown only when a negative text is set.
 */
public class ErrorDialog {
    private final Activity activity;
    private OnItemSelectedListener listener;
    private String title = "", message = "", positiveText = "", negativeText = "";
    private boolean cancelable = true;
    private Dialog dialog;

    public ErrorDialog(Activity activity) {
        this.activity = activity;
    }

    public ErrorDialog setTitle(int titleRes) {
        this.title = activity.getString(titleRes);
        return this;
    }

    public ErrorDialog setMessage(int messageRes) {
        this.message = activity.getString(messageRes);
        return this;
    }

    public ErrorDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorDialog setPositiveText(int positiveTextRes) {
        this.positiveText = activity.getString(positiveTextRes);
        return this;
    }

    public ErrorDialog setNegativeText(int negativeTextRes) {
        this.negativeText = activity.getString(negativeTextRes);
        return this;
    }

    /**
     * False keeps the dialog open on Back and outside touches, so only a button closes it.
     */
    public ErrorDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ErrorDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The positive button sends true and the negative one false; closing by Back or an outside
     * touch sends nothing.
     */
    public void show() {
        dialog = new Dialog(activity, R.style.DialogPopup);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.ndialog_confirm);
        dialog.setCancelable(cancelable);

        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 95% of the screen width, as the other dialogs of this package.
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);
        final TextView txtDialogDesc = dialog.findViewById(R.id.txtDialogDesc);
        final Button btnPositive = dialog.findViewById(R.id.btnPositive);
        final Button btnNegative = dialog.findViewById(R.id.btnNegative);

        txtDialogTitle.setText(title);
        txtDialogDesc.setText(message);

        if (!NHelperString.isNullOrEmpty(positiveText))
            btnPositive.setText(positiveText);
        if (NHelperString.isNullOrEmpty(negativeText))
            btnNegative.setVisibility(View.GONE);
        else
            btnNegative.setText(negativeText);

        btnPositive.setOnClickListener(v -> onButton(true));
        btnNegative.setOnClickListener(v -> onButton(false));

        dialog.show();
    }

    private void onButton(boolean positive) {
        dialog.dismiss();
        if (listener != null)
            listener.onItemSelected(positive);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Boolean flag);
    }
}
