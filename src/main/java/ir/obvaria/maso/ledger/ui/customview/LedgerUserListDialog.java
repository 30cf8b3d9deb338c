/*
 * Lists the users of one ledger in a bottom-anchored dialog with a search field and reports which
 * row was chosen. show() builds the window, wires the search controls, starts the first load and
 * attaches an adapter that wraps the users list held by the dialog. fetchUsers() queries the
 * remote API with the trimmed search text; its callbacks post onto the app handler to replace the
 * list contents, refresh the adapter and toggle the loading view. Row taps go to the listener
 * captured when show() ran, so setOnItemSelectedListener must be called before show() for row
 * selections to be reported.
 */
package ir.obvaria.maso.ledger.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogLedgerUserListBinding;
import ir.obvaria.maso.databinding.DialogLedgerUserListRowBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.listenes.LedgerUserListener;

import java.util.ArrayList;

public class LedgerUserListDialog {

    DialogLedgerUserListBinding binding;
    private Activity activity;
    private Dialog dialog;
    private Typeface typeface;
    private OnItemSelectedListener listener;

    /**
     * Ledger whose users are requested; passed to every getUsers call.
     */
    private String ledgerId = "";
    /**
     * Set together with searching when a search starts from the icon or the Enter key; fetchUsers
     * reads the text field directly.
     */
    private String searchQuery = "";
    private boolean searching = false;
    /**
     * Null until show() creates it around users.
     */
    private ArrayAdapter adapter = null;
    /**
     * Shared with the adapter: the fetch callback mutates this same list and then notifies the
     * adapter.
     */
    private ArrayList<LedgerUserModel> users = new ArrayList<>();

    public LedgerUserListDialog(Activity act, String ledgerId) {
        this.activity = act;
        this.ledgerId = ledgerId;
    }

    private void fetchUsers() {
        // When the network check fails, no request is made and the loading view is not shown.
        if (!NHelperNetwork.isConnected(this.activity, true))
            return;

        this.postShowLoading();

        // The query is read from the field at call time and trimmed; an empty string is sent when
        // the field is blank, as after onClearClick.
        String query = this.binding.etSearchUser.getText().toString().trim();
        LedgerUserListener listener = new LedgerUserListener() {
            @Override
            public void onUsersLoaded(ArrayList<LedgerUserModel> users) {
                // Clearing, refilling and notifyDataSetChanged run together in one posted task on
                // the handler, so the adapter is refreshed right after its data changes; a null
                // result leaves the list empty.
                ApplicationLoader.getHandler().post(() -> {
                    LedgerUserListDialog.this.users.clear();
                    if (users != null)
                        LedgerUserListDialog.this.users.addAll(users);
                    LedgerUserListDialog.this.adapter.notifyDataSetChanged();
                });
                // Hiding is posted after the list update, so the list is refilled before it is
                // made visible again.
                LedgerUserListDialog.this.postHideLoading();
            }

            @Override
            public void onError(String error) {
                // The error text is shown as a short toast and the list view is restored.
                NToster.showShort(activity, error);
                LedgerUserListDialog.this.postHideLoading();
            }
        };

        LedgerUserApiRemote apiRemote = new LedgerUserApiRemote(this.activity);
        apiRemote.getUsers(listener, this.ledgerId, query, "", -1, false, 0);
    }

    /**
     * Back key reports onClose, dismisses and consumes the event; other keys return false.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.listener != null)
                this.listener.onClose();

            dialog.dismiss();
            return true;
        }
        return false;
    }

    private void onCloseClick(final View v) {
        if (this.listener != null)
            this.listener.onClose();
        this.dialog.dismiss();
    }

    private void onSearchIconClick(final View v) {
        String query = this.binding.etSearchUser.getText().toString().trim();
        // A blank or whitespace-only query is ignored, so the icon does nothing on an empty field.
        if (query.length() > 0) {
            this.searching = true;
            this.searchQuery = query;

            NLog.print("doSearch " + this.searching);
            this.fetchUsers();
        }
    }

    /**
     * Reacts to Enter like the search icon; returns false so the field still receives the key.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String query = this.binding.etSearchUser.getText().toString().trim();
            if (query.length() > 0) {

                this.searching = true;
                this.searchQuery = query;
                this.fetchUsers();
            }
        }
        return false;
    }

    /**
     * Emptying the field first means the reload below is sent with an empty query.
     */
    private void onClearClick(final View v) {
        this.binding.etSearchUser.setText("");

        this.fetchUsers();
    }

    /**
     * The list is hidden while loading and shown again by hideLoading.
     */
    private void showLoading() {
        this.binding.lstUsers.setVisibility(View.GONE);
        this.binding.NLoading.setLoading(true);
    }

    private void hideLoading() {
        this.binding.lstUsers.setVisibility(View.VISIBLE);
        this.binding.NLoading.setLoading(false);
    }

    /**
     * The view change runs through the app handler rather than directly on the calling thread.
     */
    private void postShowLoading() {
        ApplicationLoader.getHandler().post(this::showLoading);
    }

    private void postHideLoading() {
        ApplicationLoader.getHandler().post(this::hideLoading);
    }

    public LedgerUserListDialog setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        this.dialog = new Dialog(this.activity, R.style.DialogSlideBottom);
        // requestFeature must come before setContentView; Android throws an exception if features
        // are requested after content is added.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.binding = DialogLedgerUserListBinding.inflate(LayoutInflater.from(this.activity));
        this.dialog.setContentView(this.binding.getRoot());
        this.dialog.setCancelable(true);

        DisplayMetrics metrics = this.activity.getResources().getDisplayMetrics();
        // Width is 99% of the screen, truncated to int: a 1080-pixel-wide display gives 1069
        // pixels.
        this.dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.99), RelativeLayout.LayoutParams.WRAP_CONTENT);

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams wLayoutParams = window.getAttributes();
        // Gravity BOTTOM anchors the window to the lower edge of the screen.
        wLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(wLayoutParams);

        // The font is loaded once here and reused by the search field, the close button and every
        // adapter row.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "fonts/iransans_fa.ttf");
        this.binding.etSearchUser.setTypeface(this.typeface);
        this.binding.btnNegative.setTypeface(this.typeface);

        this.dialog.setOnKeyListener(this::onDialogKey);
        this.binding.btnNegative.setOnClickListener(this::onCloseClick);
        this.binding.tlSearchUser.setStartIconOnClickListener(this::onSearchIconClick);
        this.binding.etSearchUser.setOnKeyListener(this::onSearchKey);
        // The start icon searches; the end icon clears the field and reloads.
        this.binding.tlSearchUser.setEndIconOnClickListener(this::onClearClick);

        this.fetchUsers();

        // The adapter keeps the listener and dialog references it receives here; later
        // setOnItemSelectedListener calls do not reach the rows.
        this.adapter = new AdapterDialog(this.activity, this.users, this.typeface, this.listener, this.dialog);
        this.binding.lstUsers.setAdapter(this.adapter);
        this.dialog.show();
    }

    //////////////////////////////////////////////////////////////////////////////////
    //// INTERFACE

    public interface OnItemSelectedListener {
        /**
         * Called with the tapped row's user when its id is above zero.
         */
        void onUserSelected(LedgerUserModel user);

        /**
         * Called on the back key, the close button, and a row whose id is zero or less.
         */
        void onClose();
    }

    //////////////////////////////////////////////////////////////////////////////////
    //// ADAPTER

    private class AdapterDialog extends ArrayAdapter<LedgerUserModel> {

        private final Typeface typeface;
        private final OnItemSelectedListener listener;
        private final Dialog dialog;

        public AdapterDialog(Activity c, ArrayList<LedgerUserModel> users, Typeface typeface, OnItemSelectedListener listener, Dialog dialog) {
            // Resource id 0 is passed because getView inflates rows through view binding, not
            // through ArrayAdapter's own inflation.
            super(c, 0, users);

            this.typeface = typeface;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;
            // Fresh rows get a ViewHolder stored as the view tag; recycled rows reuse it, so bind
            // must reset every field it may have changed.
            if (view == null) {
                DialogLedgerUserListRowBinding binding = DialogLedgerUserListRowBinding.inflate(LayoutInflater.from(LedgerUserListDialog.this.activity), parent, false);
                holder = new ViewHolder(binding);
                view = binding.getRoot();
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.bind(this, this.getItem(position), position);
            return view;
        }

        private class ViewHolder {
            private final DialogLedgerUserListRowBinding binding;

            public ViewHolder(DialogLedgerUserListRowBinding binding) {
                this.binding = binding;
            }

            public void bind(ArrayAdapter adapter, LedgerUserModel user, int position) {
                this.binding.tvRowTitle.setText(user.getName());
                // A missing mobile number is shown as three dashes.
                this.binding.rowMobile.setText(!NHelperString.isNullOrEmpty(user.getMobile()) ? user.getMobile() : "---");
                this.binding.rowPrice.setUnitText(ActiveLedgerManager.getInstance(activity).getUnit());
                // The unit is made visible on every bind because a recycled row may have had it
                // hidden by the settled case below.
                this.binding.rowPrice.setUnitVisible(true);

                // Balance is receive minus pay: receive 1000 and pay 300 give 700, shown as 700 in
                // red with you_debtor; receive 200 and pay 500 give -300, shown as 300 in green
                // with you_creditor.
                long total = (user.getReceive() - user.getPay());
                if (total != 0) {
                    this.binding.rowPrice.setText(total < 0 ? total * -1 : total);
                    this.binding.rowUserStatus.setText(activity.getString(total > 0 ? R.string.you_debtor : R.string.you_creditor));
                    this.binding.rowPrice.setTextColor(ContextCompat.getColor(activity, total > 0 ? R.color.text_red : R.color.text_green));
                } else {
                    // A zero balance shows the cleared label in the accent colour, with no unit
                    // and an empty status.
                    this.binding.rowPrice.setText(activity.getString(R.string.cleared));
                    this.binding.rowPrice.setUnitVisible(false);
                    this.binding.rowUserStatus.setText("");
                    this.binding.rowPrice.setTextColor(ContextCompat.getColor(activity, R.color.brand_accent));
                }

                // The typeface is skipped when null, leaving the layout's default font.
                if (AdapterDialog.this.typeface != null) {
                    this.binding.tvRowTitle.setTypeface(AdapterDialog.this.typeface);
                    this.binding.rowMobile.setTypeface(AdapterDialog.this.typeface);
                }

                this.binding.selectRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Rows with an id of zero or less act as a close action rather than a
                            // selection.
                            if (user.getId() > 0)
                                listener.onUserSelected(user);
                            else
                                listener.onClose();
                        }

                        // The dialog closes after any row tap, even when no listener was set.
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
