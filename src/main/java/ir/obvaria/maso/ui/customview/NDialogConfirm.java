/*
 * Builds and shows a two-button yes/no dialog from values set through chained setters, each of
 * which returns the same instance. show() inflates ndialog_confirm and fills the title,
 * description and button labels from the stored fields. It reports the pressed button to the
 * listener as true or false, then closes the dialog. When the activity is null, show() shows
 * nothing and the setters that take resource IDs change nothing.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;

public class NDialogConfirm {
    private Activity activity;
    private OnItemSelectedListener listener;
    /**
     * Each show() call creates a new dialog here, so the field refers to the most recently shown
     * one; the click handlers dismiss through this field.
     */
    protected Dialog dialog;

    /**
     * Empty button texts keep the labels from the layout; textColor must be a string that
     * Color.parseColor accepts, such as the default six-digit hex form.
     */
    private String title, description, textColor = "#424242", positiveText = "", negativeText = "", fontPath = "";
    /**
     * Zero means unset: show() replaces it with the text_size_large dimension and stores the
     * result, so later show() calls reuse that size.
     */
    private int textSize = 0;

    private boolean cancelable = true, useBottomSheet = false;

    public NDialogConfirm(Activity activity) {
        this.activity = activity;
    }

    public NDialogConfirm setDescriptionRes(int descriptionRes) {
        if (activity != null)
            this.description = activity.getString(descriptionRes);
        return this;
    }

    public NDialogConfirm setDescription(String description) {
        this.description = description;
        return this;
    }

    public NDialogConfirm setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialogConfirm setNegativeTextRes(int negativeTextRes) {
        if (activity != null)
            this.negativeText = activity.getString(negativeTextRes);
        return this;
    }

    public NDialogConfirm setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public NDialogConfirm setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public NDialogConfirm setPositiveTextRes(int positiveTextRes) {
        if (activity != null)
            this.positiveText = activity.getString(positiveTextRes);
        return this;
    }

    public NDialogConfirm setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    /**
     * Reads the resource as a string, not as a color value, because show() parses it with
     * Color.parseColor; a resource that is not a color string makes show() throw
     * IllegalArgumentException.
     */
    public NDialogConfirm setTextColorRes(int textColorRes) {
        if (activity != null)
            this.textColor = activity.getResources().getString(textColorRes);
        return this;
    }

    public NDialogConfirm setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public NDialogConfirm setTitleRes(int titleRes) {
        if (activity != null)
            this.title = activity.getString(titleRes);
        return this;
    }

    public void show() {
        if (activity != null) {
            if (useBottomSheet)
                dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
            else
                dialog = new Dialog(activity, R.style.DialogPopup);

            // requestFeature must run before setContentView, because Android rejects it once
            // content has been added.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.ndialog_confirm);

            dialog.setCancelable(cancelable);

            final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The dialog takes 95% of the screen width and its height follows the content; for
            // example, a screen 1080 px wide gives (int) 1026.0 = 1026 px.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);

            final LinearLayout llRoot = dialog.findViewById(R.id.llDialogRoot);

            final TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);
            final TextView txtDialogDesc = dialog.findViewById(R.id.txtDialogDesc);

            final Button btnPositive = dialog.findViewById(R.id.btnPositive);
            final Button btnNegative = dialog.findViewById(R.id.btnNegative);

            txtDialogTitle.setText(title);
            txtDialogDesc.setText(description);

            if (textSize == 0)
                textSize = (int) activity.getResources().getDimension(R.dimen.text_size_large);
            NUtilities.setTextSizeSafely(txtDialogDesc, textSize);
            txtDialogDesc.setTextColor(Color.parseColor(textColor));

            if (!NHelperString.isNullOrEmpty(positiveText))
                btnPositive.setText(positiveText);
            if (!NHelperString.isNullOrEmpty(negativeText))
                btnNegative.setText(negativeText);

            // The typeface applies only to the title and description; the buttons keep the
            // layout's font.
            if (fontPath != null && !"".equals(fontPath)) {
                final Typeface socialFont = Typeface.createFromAsset(activity.getAssets(), fontPath);

                txtDialogTitle.setTypeface(socialFont);
                txtDialogDesc.setTypeface(socialFont);
            }

            // The back key closes the dialog through this handler without calling the listener;
            // other keys return false, so default handling runs.
            if (!cancelable)
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            arg0.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

            // A null listener is allowed; the dialog still closes on either button.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSelected(true);

                    dialog.dismiss();
                }
            });
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onSelected(false);

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Receives true for the positive button and false for the negative one, boxed as Boolean.
     */
    public interface OnItemSelectedListener {
        void onSelected(Boolean value);
    }
}
