/*
 * Shows one live transaction in a bottom-sheet dialog. The caller builds it with an activity and
 * the counterpart user, calls setTransaction, then calls show, which inflates the layout and fills
 * it from the transaction. Whether the transaction is a payment (getPay() above zero) or a receipt
 * decides the title, the colours, the icon background and which amount is shown. The description,
 * photo and history sections appear only when their data is present. The history rows are drawn by
 * the inner adapter, which reads the user's price unit from the enclosing dialog, and tapping the
 * photo opens it full size.
 */
package ir.obvaria.maso.liveTransections.ui.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.DialogLiveTransectionBinding;
import ir.obvaria.maso.databinding.DialogLiveTransectionRowBinding;
import ir.obvaria.maso.liveTransections.data.model.LiveTransectionHistoryModel;
import ir.obvaria.maso.liveTransections.data.model.LiveTransectionModel;
import ir.obvaria.maso.liveTransections.data.model.LiveUserModel;
import ir.obvaria.maso.ui.customview.ShowImageDialog;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.utils.HelperImageLoader;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class LiveTransectionsDialog {
    private Activity activity;
    private DialogLiveTransectionBinding binding;
    /**
     * show creates a new dialog and a new binding each time it runs.
     */
    private Dialog dialog;

    /**
     * Must be set before show, which otherwise returns without displaying anything.
     */
    private LiveTransectionModel transaction;
    /**
     * Supplies the name in the header and the price unit used both in the header and in every
     * history row.
     */
    private LiveUserModel user;

    public LiveTransectionsDialog(Activity activity, LiveUserModel user) {
        this.activity = activity;
        this.user = user;
    }

    /**
     * Bound as the photo's click listener only when the transaction has an image URL, so getImg is
     * non-empty whenever this runs; the clicked view is not used.
     */
    private void showImageDialog(View v) {
        new ShowImageDialog(activity)
                .setTheme(R.style.DialogPopup)
                .setImageUrl(transaction.getImg())
                .show();
    }

    /**
     * Returns this so calls chain as new LiveTransectionsDialog(a, u).setTransaction(t).show().
     */
    public LiveTransectionsDialog setTransaction(LiveTransectionModel item) {
        this.transaction = item;
        return this;
    }

    public void show() {
        // These two guards make show do nothing, rather than fail, when the activity or the
        // transaction is missing.
        if (activity == null)
            return;
        if (transaction == null)
            return;

        dialog = new BottomSheetDialog(activity, R.style.DialogSlideBottom);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogLiveTransectionBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // The width is 95% of the screen: a 1080 px screen gives (int) 1026.0 = 1026 px. The
        // height follows the content.
        dialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);

        // Any positive pay marks a payment, and zero or negative pay gets the receive styling. The
        // same test drives every branch below.
        binding.title.setText(activity.getString(transaction.getPay() > 0 ? R.string.payment : R.string.receive));
        binding.title.setTextColor(ContextCompat.getColor(activity,
                transaction.getPay() > 0 ? R.color.text_red : R.color.text_green));

        // Reads as the localized "to" plus the name for a payment, and "from" plus the name for a
        // receipt.
        binding.name.setText((transaction.getPay() > 0 ? activity.getString(R.string.to) : activity.getString(R.string.from)) + " " + user.getName());

        NHelperView.setBackgroundRes(activity, binding.imgDialogType,
                transaction.getPay() > 0 ? R.drawable.bg_rectangle_icon_red : R.drawable.bg_rectangle_icon_green);
        NHelperView.tintDrawable(activity, binding.imgDialogType.getDrawable(),
                transaction.getPay() > 0 ? R.color.text_red : R.color.text_green);

        // The timestamp is in seconds. Multiplying by the long literal 1000L gives milliseconds in
        // long arithmetic, so 1500 becomes 1500000.
        PersianDateImpl pd = new PersianDateImpl(transaction.getTimestamp() * 1000L);
        binding.date.setText(pd.getDateString() + "، " + pd.getTimeString());

        // Shows pay for a payment and receive otherwise. For example, pay 0 and receive 250 shows
        // 250 in green.
        binding.price.setText(transaction.getPay() > 0 ? transaction.getPay() : transaction.getReceive());
        binding.price.setTextColor(ContextCompat.getColor(activity,
                transaction.getPay() > 0 ? R.color.text_red : R.color.text_green));
        binding.price.setUnitText(user.getPriceUnit() + " " +
                (transaction.getPay() > 0 ? activity.getString(R.string.i_pay) : activity.getString(R.string.i_recive)));
        NHelperView.setBackgroundRes(activity, binding.llDialogPrice,
                transaction.getPay() > 0 ? R.drawable.bg_adapter_row_red50 : R.drawable.bg_adapter_row_green50);

        // The description and photo sections are hidden with GONE, not INVISIBLE, so they take no
        // space when their data is empty.
        if (!NHelperString.isNullOrEmpty(transaction.getDesc())) {
            binding.llDialogDesc.setVisibility(View.VISIBLE);
            binding.desc.setText(transaction.getDesc());
        } else {
            binding.llDialogDesc.setVisibility(View.GONE);
        }

        if (!NHelperString.isNullOrEmpty(transaction.getImg())) {
            HelperImageLoader.getInstance().loadCustomImage(activity, transaction.getImg(), binding.dialogPhoto);
            binding.llDialogPhoto.setVisibility(View.VISIBLE);
            binding.dialogPhoto.setOnClickListener(this::showImageDialog);
        } else {
            binding.llDialogPhoto.setVisibility(View.GONE);
        }

        // A non-null history list shows the section even when the list is empty; only null hides
        // it.
        if (transaction.getHistory() != null) {
            binding.llDialogHistory.setVisibility(View.VISIBLE);
            RecyclerViewDialogAdapter adapter = new RecyclerViewDialogAdapter(transaction.getHistory());
            binding.historyList.setLayoutManager(new SpeedyLinearLayoutManager(activity));
            binding.historyList.setAdapter(adapter);
        } else {
            binding.llDialogHistory.setVisibility(View.GONE);
        }

        // Back dismisses the dialog and consumes the event. Other keys return false, so the
        // dialog's default handling still applies to them.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    arg0.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.show();
    }

    /**
     * Adapter for the history rows. It is a non-static inner class because each row reads user
     * from the enclosing dialog.
     */
    public class RecyclerViewDialogAdapter extends RecyclerView.Adapter <RecyclerViewDialogAdapter.ViewHolder>{
        //region Holder
        class ViewHolder extends RecyclerView.ViewHolder {
            final DialogLiveTransectionRowBinding binding;

            public ViewHolder(DialogLiveTransectionRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
        //endregion

        private ArrayList items;

        //region Constructor
        public RecyclerViewDialogAdapter(ArrayList items) {
            // Keeps a reference to the given list rather than a copy.
            this.items = items;
        }
        //endregion

        //region onCreateViewHolder / onBindViewHolder / getItemCount
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView adds the row itself while the parent's layout
            // params still apply.
            DialogLiveTransectionRowBinding binding = DialogLiveTransectionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The cast sits outside the try, so the list must hold only
            // LiveTransectionHistoryModel elements.
            LiveTransectionHistoryModel model = (LiveTransectionHistoryModel) items.get(position);
            // A failure while filling a row is printed and swallowed, leaving that row partly
            // filled instead of stopping the list.
            try {
                holder.binding.price.setUnitText(user.getPriceUnit());
                holder.binding.price.setText((model.getAmount()));
                PersianDateImpl pd = new PersianDateImpl(model.getTimestamp() * 1000L);
                // Rows use the short date form, while the header uses the full date string.
                holder.binding.date.setText(pd.getShortDate() + " " + pd.getTimeString());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The list must not be null here; show guarantees this by checking getHistory before
            // creating the adapter.
            return items.size();
        }
        //endregion
    }
}
