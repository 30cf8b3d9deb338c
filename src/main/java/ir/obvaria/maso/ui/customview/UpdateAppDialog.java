/*
 * Dialog for the app-update prompt: a title, a description and three buttons. The constructor
 * removes the title bar, makes the window background transparent, inflates the layout and sets the
 * width to 95% of the screen. It then looks up the views and exposes them as public fields.
 * Callers fill in the text and attach click listeners through those fields.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ir.obvaria.maso.R;

public class UpdateAppDialog extends Dialog {
    /**
     * These stay null if setup throws, because the exception is swallowed below.
     */
    public TextView txtTitle, txtDesc;
    public Button btnTypeDirect, btnTypeMarket, btnGoToApp;

    //region CONSTRUCTOR
    public UpdateAppDialog(@NonNull final Context context, int themeResId) {
        super(context, themeResId);
        try {
            // Must run before setContentView, since Android rejects feature requests once content
            // exists.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.setContentView(R.layout.dialog_update_app);
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // For example, a 1080-pixel screen gives 1026 pixels, because the product is truncated
            // by the int cast.
            getWindow().setLayout((int) (displayMetrics.widthPixels * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT);
            txtTitle = findViewById(R.id.txtTitle);
            txtDesc = findViewById(R.id.txtDesc);
            btnTypeDirect = findViewById(R.id.btnTypeDirect);
            btnTypeMarket = findViewById(R.id.btnTypeMarket);
            btnGoToApp = findViewById(R.id.btnGoToApp);
        } catch (Exception e) {
            // Setup failures are silently ignored
        }
    }
    //endregion
}
