/*
 * Shows one ledger transaction in a bottom-sheet dialog and reports the user's choice through
 * OnItemSelectedListener. The constructor only stores the activity, row position, user and
 * transaction; show() builds the sheet, fills it from the transaction and wires each control to a
 * handler. Whether the transaction's pay amount is above zero picks the red payment look or the
 * green receive look throughout. The close, edit and delete handlers call one listener method if a
 * listener is set, then dismiss the sheet; delete does so only after confirmation.
 */
package ir.obvaria.maso.ledger.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogLedgerTransectionBinding;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.ShowImageDialog;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

public class LedgerTransectionsDialog {

    /**
     * Created in show(); the handlers that dismiss it are attached there too.
     */
    Dialog dialog;
    /**
     * Row index handed back unchanged to onDelete.
     */
    int position;
    LedgerTransectionModel transaction;
    /**
     * Read at event time, not when show() runs, so it may be set before or after show(); each use
     * checks it for null.
     */
    OnItemSelectedListener listener;
    private Activity activity;
    private LedgerUserModel user;
    private DialogLedgerTransectionBinding binding;

    public LedgerTransectionsDialog(Activity activity, int position, LedgerUserModel user, LedgerTransectionModel transaction) {
        this.activity = activity;
        this.transaction = transaction;
        this.user = user;
        this.position = position;
    }

    /**
     * Opens the transaction's image in an image dialog; attached only when the transaction has a
     * non-empty image URL.
     */
    private void showPhoto(View v) {
        new ShowImageDialog(activity).setTheme(R.style.DialogPopup)
                .setImageUrl(this.transaction.getImg())
                .show();
    }

    /**
     * Back key notifies onDismiss, closes the sheet and returns true so the event is consumed; any
     * other key returns false and keeps its default handling.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.listener != null)
                this.listener.onDismiss();
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Tapping the title closes the sheet the same way as the close icon.
     */
    private void onActionClick(View v) {
        if (this.listener != null)
            this.listener.onDismiss();
        this.dialog.dismiss();
    }

    private void onCloseClick(View v) {
        if (this.listener != null)
            this.listener.onDismiss();
        this.dialog.dismiss();
    }

    /**
     * Asks for confirmation first; only a true answer calls onDelete with the stored position and
     * transaction and dismisses the sheet, while a cancel leaves the sheet open. onDismiss is not
     * called on this path.
     */
    private void showDeleteConfirm(View v) {
        new NDialogConfirm(this.activity)
                .setTitleRes(R.string.transaction_delete)
                .setDescriptionRes(R.string.transaction_delete_desc)
                .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                    @Override
                    public void onSelected(Boolean status) {
                        if (status) {
                            if (listener != null)
                                listener.onDelete(position, transaction);
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Behaves the same as showDeleteConfirm; bound to the header delete icon instead of the delete
     * button.
     */
    private void showDeleteConfirmFromDelete(View v) {
        new NDialogConfirm(this.activity)
                .setTitleRes(R.string.transaction_delete)
                .setDescriptionRes(R.string.transaction_delete_desc)
                .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                    @Override
                    public void onSelected(Boolean status) {
                        if (status) {
                            if (listener != null)
                                listener.onDelete(position, transaction);
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Hands the transaction to onEdit and closes the sheet without calling onDismiss.
     */
    private void onEditClick(View v) {
        if (this.listener != null)
            this.listener.onEdit(this.transaction);
        this.dialog.dismiss();
    }

    /**
     * Returns this so it can be chained with show().
     */
    public LedgerTransectionsDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Without an activity or a transaction nothing is built and no dialog appears; user must
        // be non-null because its name and archive flag are read below.
        if (this.activity == null)
            return;

        if (this.transaction == null)
            return;

        this.dialog = new BottomSheetDialog(this.activity, R.style.DialogSlideBottom);
        // A transparent window background leaves only the inflated layout's own drawables visible.
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.binding = DialogLedgerTransectionBinding.inflate(LayoutInflater.from(this.activity));
        this.dialog.setContentView(this.binding.getRoot());
        this.dialog.setCancelable(true);

        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        // Width is 95% of the screen, truncated to int: a 1080-pixel-wide display gives 1026
        // pixels; height follows the content.
        this.dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);

        // Pay above zero means money paid: red drawables, the payment title and the to prefix.
        // Otherwise, including a transaction with pay 0 and receive 0, the green receive look and
        // the from prefix are used.
        NHelperView.setBackgroundRes(this.activity, this.binding.imgDialogHeader, this.transaction.getPay() > 0 ? R.drawable.bg_dialog_header_red : R.drawable.bg_dialog_header_green);
        NHelperView.setBackgroundRes(this.activity, this.binding.imgDialogClose, this.transaction.getPay() > 0 ? R.drawable.bg_btn_red : R.drawable.bg_btn_green);
        NHelperView.setBackgroundRes(this.activity, this.binding.imgDialogDelete, this.transaction.getPay() > 0 ? R.drawable.bg_btn_red : R.drawable.bg_btn_green);
        this.binding.tvDialogTitle.setText(this.activity.getString(this.transaction.getPay() > 0 ? R.string.payment : R.string.receive));
        this.binding.tvDialogName.setText(this.activity.getString(this.transaction.getPay() > 0 ? R.string.to : R.string.from) + " " + this.user.getName());
        NHelperView.setBackgroundRes(this.activity, this.binding.imgDialogType, this.transaction.getPay() > 0 ? R.drawable.bg_rectangle_icon_red : R.drawable.bg_rectangle_icon_green);
        NHelperView.tintDrawable(this.activity, binding.imgDialogType.getDrawable(), this.transaction.getPay() > 0 ? R.color.text_red : R.color.text_green);

        // The timestamp is in seconds; the long literal keeps the multiplication in long, so
        // 1700000000 becomes 1700000000000 milliseconds without int overflow.
        PersianDateImpl date = new PersianDateImpl(this.transaction.getTimestamp() * 1000L);
        // Date and time are joined by a separator character and a space.
        this.binding.tvDialogDate.setText(date.getDateString() + "\u060c " + date.getTimeString());

        // Shows whichever amount applies: pay 500 with receive 0 shows 500 in red; pay 0 with
        // receive 300 shows 300 in green.
        this.binding.vPriceUnit.setText(this.transaction.getPay() > 0 ? this.transaction.getPay() : this.transaction.getReceive());
        this.binding.vPriceUnit.setTextColor(ContextCompat.getColor(this.activity, this.transaction.getPay() > 0 ? R.color.text_red : R.color.text_green));
        // Unit text is the active ledger's unit followed by the pay or receive label.
        this.binding.vPriceUnit.setUnitText(ActiveLedgerManager.getInstance(this.activity).getUnit() + " " + this.activity.getString(this.transaction.getPay() > 0 ? R.string.i_pay : R.string.i_recive));
        NHelperView.setBackgroundRes(this.activity, this.binding.llDialogPrice, this.transaction.getPay() > 0 ? R.drawable.bg_adapter_row_red50 : R.drawable.bg_adapter_row_green50);

        // The description block is hidden entirely when the text is null or empty.
        if (!NHelperString.isNullOrEmpty(this.transaction.getDesc())) {
            this.binding.llDialogDesc.setVisibility(View.VISIBLE);
            this.binding.tvDialogDesc.setText(this.transaction.getDesc());
        } else {
            this.binding.llDialogDesc.setVisibility(View.GONE);
        }

        // Archived users get a read-only sheet: both delete controls and the edit button are
        // hidden.
        this.binding.btnDelete.setVisibility(this.user.isArchive() ? View.GONE : View.VISIBLE);
        this.binding.imgDialogDelete.setVisibility(this.user.isArchive() ? View.GONE : View.VISIBLE);
        this.binding.btnPositive.setVisibility(this.user.isArchive() ? View.GONE : View.VISIBLE);

        // The photo row and its tap-to-enlarge handler exist only when an image URL is present.
        if (!NHelperString.isNullOrEmpty(this.transaction.getImg())) {
            HelperImageLoader.getInstance().loadWithSpinnerCallbacks(this.activity, this.transaction.getImg(), this.binding.imgDialogPhoto);
            this.binding.llDialogPhoto.setVisibility(View.VISIBLE);
            this.binding.imgDialogPhoto.setOnClickListener(this::showPhoto);
        } else {
            this.binding.llDialogPhoto.setVisibility(View.GONE);
        }

        // Handlers are attached after the views are filled and just before the sheet is shown, so
        // each of them can use this.dialog.
        this.dialog.setOnKeyListener(this::onDialogKey);
        this.binding.tvDialogTitle.setOnClickListener(this::onActionClick);
        this.binding.imgDialogClose.setOnClickListener(this::onCloseClick);
        this.binding.btnDelete.setOnClickListener(this::showDeleteConfirm);
        this.binding.imgDialogDelete.setOnClickListener(this::showDeleteConfirmFromDelete);
        this.binding.btnPositive.setOnClickListener(this::onEditClick);
        this.dialog.show();
    }

    //////////////////////////////////////////////////////////////////////////////////
    //// INTERFACE

    public interface OnItemSelectedListener {
        /**
         * Called from the edit button; the sheet is dismissed right after.
         */
        void onEdit(LedgerTransectionModel transaction);

        /**
         * Called on the back key, the close icon and a title tap, not on edit or delete.
         */
        void onDismiss();

        /**
         * Called only after the delete confirmation is accepted.
         */
        void onDelete(int position, LedgerTransectionModel transaction);
    }

}
