/*
 * Builds and shows a bottom-anchored, nearly full-width dialog with three buttons. One button
 * opens the ledger-user form; the other two open the transaction form with a type of 1 or 2. Each
 * tap closes the dialog first and then starts the target activity, passing the token given at
 * construction as the "token" extra. Every call to show creates a new Dialog and loads the font
 * again.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import info.bramevik.framework.helper.NHelperApp;

import ir.obvaria.maso.R;
import ir.obvaria.maso.ui.activity.ActivityLedgerTransactionAdd;
import ir.obvaria.maso.ui.activity.ActivityLedgerUserAdd;

public class AddOptionsDialog {
    private Activity activity;
    private Dialog dialog;
    private boolean cancelable = true;

    private Typeface typeface;
    private String token;

    public AddOptionsDialog(Activity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    public void show() {
        // A new Dialog replaces the field on each call, so the button listeners below close only
        // the dialog created by this call.
        dialog = new Dialog(activity, R.style.DialogSlideBottom);

        // Android requires requestFeature to be called before setContentView; switching these two
        // steps would throw.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_add_options);

        dialog.setCancelable(cancelable);

        // Get screen max width
        DisplayMetrics displaymetrics = activity.getResources().getDisplayMetrics();
        // 99% of the screen width; on a 1080 px wide screen this gives (int) 1069.2 = 1069 px. The
        // height follows the content.
        int width = (int) (displaymetrics.widthPixels * 0.99);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams window_params = window.getAttributes();
        window_params.gravity = Gravity.BOTTOM;
        window.setAttributes(window_params);


        Button btnCustomerAdd = dialog.findViewById(R.id.btnCustomerAdd);
        Button btnRecive = dialog.findViewById(R.id.btnRecive);
        Button btnPayment = dialog.findViewById(R.id.btnPayment);


        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");

        btnCustomerAdd.setTypeface(typeface);
        btnRecive.setTypeface(typeface);
        btnPayment.setTypeface(typeface);

        // When the dialog is not cancelable, the Back key still closes it through this key
        // listener, because returning true consumes the key event.
        if (!cancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

        /* Buttons */
        btnCustomerAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the activity starts. The new user form receives only
                // the token, with no "type" extra.
                dialog.dismiss();
                Bundle extra = new Bundle();
                extra.putString("token", token);
                NHelperApp.startActivityWithExtras(activity, ActivityLedgerUserAdd.class, extra, false);
            }
        });

        // The payment button opens the transaction form with "type" set to 1.
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle extra = new Bundle();
                extra.putString("token", token);
                extra.putInt("type", 1);
                NHelperApp.startActivityWithExtras(activity, ActivityLedgerTransactionAdd.class, extra, false);
            }
        });

        // The receive button opens the same transaction form as the payment button, but with
        // "type" set to 2.
        btnRecive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle extra = new Bundle();
                extra.putString("token", token);
                extra.putInt("type", 2);
                NHelperApp.startActivityWithExtras(activity, ActivityLedgerTransactionAdd.class, extra, false);
            }
        });

        dialog.show();
    }
}
