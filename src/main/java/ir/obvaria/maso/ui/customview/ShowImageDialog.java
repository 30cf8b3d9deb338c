/*
 * Builds and shows a dialog that displays one image nearly as wide as the screen, with an optional
 * row for user info. The builder-style setters only store values on the instance. Each show() call
 * then creates a new Dialog, inflates the layout, sizes the window and image from the screen
 * width, fills the views and displays it. Where no image URL is given, a default drawable is used
 * instead of loading one.
 */
package ir.obvaria.maso.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.helper.NHelperString;

import ir.obvaria.maso.R;
import ir.obvaria.maso.utils.HelperImageLoader;

public class ShowImageDialog {
    private Activity activity;
    private Dialog dialog;
    /**
     * Handed to Color.parseColor, so it must be a color string that method accepts. Otherwise
     * show() throws.
     */
    private String backgroundColor = "#ffffff";
    private String userId;
    private String imageUrl;
    private String userName;
    /**
     * A value of 0 or below means the Dialog is created with the default theme.
     */
    private int themeResId = 0;
    private boolean cancelable = true;

    public ShowImageDialog(Activity activity) {
        this.activity = activity;
    }



    public ShowImageDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShowImageDialog setTheme(int themeResId) {
        this.themeResId = themeResId;
        return this;
    }

    public void show() {
        // A new Dialog is built on every call, so repeated calls stack separate dialogs.
        if (this.themeResId > 0)
            dialog = new Dialog(activity, this.themeResId);
        else
            dialog = new Dialog(activity);
        final Window window = dialog.getWindow();
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ndialog_show_image);
        dialog.setCancelable(cancelable);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, on a 1080-pixel-wide screen the window is 1050 pixels wide and its height
        // wraps the content.
        window.setLayout(width - 30, height);

        LinearLayout llDialogRoot = dialog.findViewById(R.id.llDialogRoot);
        LinearLayout llUserInfo = dialog.findViewById(R.id.llUserInfo);
        ImageView imgMoreAction = dialog.findViewById(R.id.imgMoreAction);
        TextView tvUserName = dialog.findViewById(R.id.tvUserName);
        ImageView imgPhoto = dialog.findViewById(R.id.imgNdialogShowImage);

        // Makes the image a square slightly narrower than the screen. A missing view or missing
        // layout params lands in the catch block and leaves the default size.
        try {
            imgPhoto.getLayoutParams().width = width - 10;
            imgPhoto.getLayoutParams().height = width - 10;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // The user row appears only when userId is non-empty, and a null or empty user name is
        // shown as blank text.
        if (!NHelperString.isNullOrEmpty(userId)) {
            llUserInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(NHelperString.isNullOrEmpty(userName) ? "" : userName);
            imgMoreAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consumes the click without any further action
                }
            });
        } else {
            llUserInfo.setVisibility(View.GONE);
        }

        llDialogRoot.setBackgroundColor(Color.parseColor(backgroundColor));
        if (!NHelperString.isNullOrEmpty(imageUrl))
            HelperImageLoader.getInstance().loadImage(activity, imageUrl, imgPhoto);
        else
            imgPhoto.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_default_media, null));

        // In the non-cancelable case, the Back key still closes the dialog through this listener.
        // It returns true so the key is consumed.
        if (!cancelable) {
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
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
        dialog.show();
    }

    public interface OnItemClickListener {}
}
