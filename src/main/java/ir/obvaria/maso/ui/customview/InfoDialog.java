package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;

/**
 * Builder for an information dialog on the confirm dialog layout: title, description, an optional
 * info icon above them, a confirm button (shown unless turned off) and a cancel button (hidden
 * unless turned on). Setters return this so calls can be chained; nothing is built until
 * showDialog().
 */
public class InfoDialog {
    private final Activity activity;
    private OnResultListener listener;
    private String titleText = "", descText = "", buttonText = "";
    /**
     * Zero keeps the size of the layout.
     */
    private int descTextSize = 0;
    private boolean cancelable = true, showIcon = false, showConfirmButton = true, showCancelButton = false;
    private Dialog dialog;

    public InfoDialog(Activity activity) {
        this.activity = activity;
    }

    public InfoDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public InfoDialog setDescText(String descText) {
        this.descText = descText;
        return this;
    }

    /**
     * Size in pixels, e.g. a dimension read with getDimension.
     */
    public InfoDialog setDescTextSize(int descTextSize) {
        this.descTextSize = descTextSize;
        return this;
    }

    /**
     * Label of the confirm button; empty keeps the layout's label.
     */
    public InfoDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public InfoDialog setCancelableDialog(boolean cancelable) {
        this.cancelable = cancelable;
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

    public InfoDialog setOnResultListener(OnResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The confirm button calls onPositive and the cancel button onNegative; closing by Back or an
     * outside touch calls neither.
     */
    public void showDialog() {
        dialog = new Dialog(activity, R.style.DialogPopup);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.ndialog_confirm);
        dialog.setCancelable(cancelable);

        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);

        final LinearLayout llRoot = dialog.findViewById(R.id.llDialogRoot);
        final TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);
        final TextView txtDialogDesc = dialog.findViewById(R.id.txtDialogDesc);
        final Button btnPositive = dialog.findViewById(R.id.btnPositive);
        final Button btnNegative = dialog.findViewById(R.id.btnNegative);

        if (showIcon) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(R.drawable.ic_info);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            llRoot.addView(icon, 0, params);
        }

        txtDialogTitle.setText(titleText);
        txtDialogDesc.setText(descText);
        if (descTextSize > 0)
            NUtilities.setTextSizeSafely(txtDialogDesc, descTextSize);

        if (!NHelperString.isNullOrEmpty(buttonText))
            btnPositive.setText(buttonText);
        btnPositive.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        btnNegative.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);

        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null)
                listener.onPositive();
        });
        btnNegative.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null)
                listener.onNegative();
        });

        dialog.show();
    }

    public interface OnResultListener {
        void onPositive();

        void onNegative();
    }
}
