/*
 * Shows a bottom-sheet dialog that asks for one line of text and hands it to a listener. Setters
 * store the title, initial value and button label; show() builds the sheet, fills in defaults for
 * anything unset, wires the listeners and displays it. The positive button passes on only trimmed
 * input of 3 to 499 characters; shorter or longer input shows a toast and keeps the sheet open.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;

public class NDialogGetValue {
    private Activity activity;
    private OnResultListener resultListener;

    /**
     * These view fields are bound in show() and read by setupListeners(), so setupListeners() must
     * run after the findViewById calls.
     */
    private Button btnPositive;
    private Button btnNegative;
    private EditText edtValue;
    private TextView tvDialogTitle;

    private Dialog dialog;

    private String initialValue = null;
    private String title = null;
    private String positiveText = null;

    public NDialogGetValue(Activity activity) {
        this.activity = activity;
    }

    public NDialogGetValue setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public NDialogGetValue setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public NDialogGetValue setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialogGetValue setInitialValue(String initialValue) {
        this.initialValue = initialValue;
        return this;
    }

    public void show() {
        dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.ndialog_get_value);

        dialog.setCancelable(true);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The sheet takes 99% of the screen width; for example, 1080 px gives (int) 1069.2 = 1069
        // px.
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.99), LinearLayout.LayoutParams.WRAP_CONTENT);

        edtValue = dialog.findViewById(R.id.edtValue);
        btnPositive = dialog.findViewById(R.id.btnPositive);
        btnNegative = dialog.findViewById(R.id.btnNegative);
        tvDialogTitle = dialog.findViewById(R.id.tvDialogTitle);

        if (initialValue != null)
            edtValue.setText(initialValue);
        if (title != null)
            tvDialogTitle.setText(title);
        else
            tvDialogTitle.setText(activity.getString(R.string.cost_category));

        // Label precedence: an explicit positiveText first, then the edit label when an initial
        // value was given, otherwise the add label.
        if (positiveText != null)
            btnPositive.setText(positiveText);
        else if (initialValue != null)
            btnPositive.setText(activity.getString(R.string.category_edit));
        else
            btnPositive.setText(activity.getString(R.string.category_add));

        setupListeners();

        dialog.show();
    }

    private void setupListeners() {
        // The back key closes the sheet and consumes the event; nothing is reported to the
        // listener.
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

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = edtValue.getText().toString().trim();
                // Accepts trimmed lengths 3 to 499: "ab" (length 2) and "" fail with the
                // short-text toast, and a 500-character value fails with the long-text toast.
                if (!NHelperString.isNullOrEmpty(value) && value.length() > 2 && value.length() < 500) {
                    if (resultListener != null)
                        resultListener.onResult(value);
                    // The sheet closes only on valid input, after the listener has run.
                    dialog.dismiss();
                } else
                    NToster.showShortFromRes(activity, (value.length() < 500) ? R.string.error_post_title_short : R.string.error_post_title_long);
            }
        });
        // Cancelling closes the sheet without calling the result listener.
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the trimmed, length-checked text.
     */
    public interface OnResultListener {
        void onResult(String value);
    }
}
