/*
 * Builds a bottom-anchored dialog that lists ledgers, lets the user pick one, and links to the
 * screen for adding or editing a ledger. Callers configure it through the chained setters and then
 * call show(). show() creates the dialog and binding, displays it, and binds the list given
 * through setItems, or fetches ledgers through LedgerApiRemote when that list is null or empty. A
 * row tap either reports the ledger straight to OnItemSelectedListener or, when built with
 * activeLedgerOnSelect, first activates it on the server and stores it in ActiveLedgerManager. A
 * failed load shows a toast and dismisses the dialog, while a failed activation only shows a
 * toast.
 */
package ir.obvaria.maso.ledger.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogLedgerListBinding;
import ir.obvaria.maso.databinding.DialogLedgerListRowBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.listenes.LedgerListener;
import ir.obvaria.maso.ui.activity.ActivityLedgerAdd;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;

public class LedgerListDialog {

    private Activity activity;
    private DialogLedgerListBinding binding;
    private Dialog dialog;
    /**
     * cancelable defaults to true; activeOnSelect is fixed at construction and decides whether a
     * row tap goes through setActiveLedger.
     */
    private boolean cancelable = true, activeOnSelect;
    private OnItemSelectedListener listener;
    /**
     * items starts empty, so show() loads from the server unless setItems supplied a non-empty
     * list; a new adapter is built each time a list is bound.
     */
    private ArrayAdapter adapter = null;
    private ArrayList items = new ArrayList();
    private Typeface typeface;

    public LedgerListDialog(Activity activity, boolean activeLedgerOnSelect) {
        this.activity = activity;
        this.activeOnSelect = activeLedgerOnSelect;
    }

    /**
     * No path in this class calls onCancel except the negative button and, when not cancelable,
     * the back key; other dismissals, including failed loads, do not call it.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(LedgerModel model);

        void onCancel();
    }

    /**
     * Without a network the dialog closes with a message; it is called from show(), so dialog and
     * binding already exist and the dialog is showing.
     */
    private void loadLedgers() {
        if (!NHelperNetwork.isConnected(activity, false)) {
            NToster.showShortFromRes(activity, R.string.err_connect_to_network);
            dialog.dismiss();
            return;
        }
        // On success the fetched ledgers are copied into items, which may be the same list object
        // passed to setItems, since that reference is stored as is. A null or empty result is
        // treated as a failure.
        showLoading();
        LedgerListener task = new LedgerListener() {
            @Override
            public void onLedgersLoaded(ArrayList result) {
                if (result != null && result.size() > 0) {
                    if (items == null) {
                        items = new ArrayList();
                    }
                    items.clear();
                    items.addAll(result);
                    // The new adapter captures the listener and dialog current at this moment.
                    adapter = new AdapterDialog(activity, items, typeface, listener, dialog);
                    binding.lstLedgers.setAdapter(adapter);
                    hideLoading();
                } else {
                    NToster.showShortFromRes(activity, R.string.err_geting_data);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(String error) {
                NToster.showShort(activity, error);
                dialog.dismiss();
            }
        };

        new LedgerApiRemote(activity).getLedgers(task);
    }

    /**
     * The server activates the ledger first. Only in onCompleted, and only when a listener is set,
     * is the ledger saved locally as active, reported and the dialog dismissed. On error the toast
     * is shown and the dialog stays open for another choice.
     */
    private void setActiveLedger(final LedgerModel ledger) {
        TaskCompletedChangeListener task = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                NLog.print("setLedgerActive " + error);
                NToster.showShort(activity, error);
            }
            @Override
            public void onCompleted() {
                if (listener != null) {
                    ActiveLedgerManager.getInstance(activity).saveLedger(ledger);
                    listener.onItemSelected(ledger);
                    dialog.dismiss();
                }
            }
        };
        new LedgerApiRemote(activity).activateLedger(task, ledger.getToken());
    }

    /**
     * Both loading helpers post their view changes to the ApplicationLoader handler, so the
     * changes run when the handler processes the task, not at the call.
     */
    private void showLoading(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run(){
                binding.lstLedgers.setVisibility(View.GONE);
                binding.NLoading.setLoading(true);
            }
        });
    }

    private void hideLoading(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run(){
                binding.lstLedgers.setVisibility(View.VISIBLE);
                binding.NLoading.setLoading(false);
            }
        });
    }

    /**
     * The setters only store values that show() reads, so they take effect only when called before
     * it; each returns this for chaining.
     */
    public LedgerListDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LedgerListDialog setItems(ArrayList items) {
        this.items = items;
        return this;
    }

    public LedgerListDialog setListener(OnItemSelectedListener l1) {
        this.listener = l1;
        return this;
    }

    public void show() {
        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        // The title feature must be requested before setContentView, which follows.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = DialogLedgerListBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(cancelable);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is 99% of the screen, truncated to an int: 1080 pixels give 1069. The height
        // follows the content.
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.99), ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        binding.btnNegative.setVisibility(View.VISIBLE);
        // The font is loaded on each show() and passed to every row adapter, which applies it to
        // row titles and user counts.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.btnPositive.setTypeface(typeface);
        binding.btnNegative.setTypeface(typeface);

        // A non-cancelable dialog ignores back, so this key listener turns back into an explicit
        // cancel: it notifies onCancel, dismisses and consumes the key.
        if (!cancelable) {
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        arg0.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }

        // Adding a ledger closes this dialog and opens ActivityLedgerAdd with no extras; the
        // selection listener is not told.
        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NHelperApp.startActivityWithExtras(activity, ActivityLedgerAdd.class, null, false);
            }
        });

        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dialog.dismiss();
            }
        });

        // Shown before the ledgers load, so that a load that fails at once (offline, or an empty
        // cached list) dismisses the dialog for good.
        dialog.show();

        // A preset non-empty list is shown without a network call; a null or empty one triggers
        // the remote load.
        if (items != null && items.size() != 0) {
            adapter = new AdapterDialog(activity, items, typeface, listener, dialog);
            binding.lstLedgers.setAdapter(adapter);
        } else {
            loadLedgers();
        }
    }

    /**
     * ArrayAdapter that renders each LedgerModel row through a ViewHolder kept in the row view's
     * tag. Its listener and dialog are fixed when it is built, so a listener set later is not seen
     * by the row-click check.
     */
    private class AdapterDialog extends ArrayAdapter<LedgerModel> {

        private final Activity activity;
        private final Typeface typeface;
        private final OnItemSelectedListener listener;
        private final Dialog dialog;

        public AdapterDialog(Activity activity, ArrayList items, Typeface typeface, OnItemSelectedListener listener, Dialog dialog) {
            super(activity, 0, items);
            this.activity = activity;
            this.typeface = typeface;
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A row is inflated only when there is no view to recycle; otherwise the holder stored
            // in the tag is reused.
            if (convertView == null) {
                DialogLedgerListRowBinding binding = DialogLedgerListRowBinding.inflate(LayoutInflater.from(activity), parent, false);
                viewHolder = new ViewHolder(binding);
                convertView = binding.getRoot();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.bind(this, getItem(position), position);

            return convertView;
        }

        private class ViewHolder {
            private final DialogLedgerListRowBinding binding;

            public ViewHolder(DialogLedgerListRowBinding binding) {
                this.binding = binding;
            }

            public void bind(ArrayAdapter adapter, LedgerModel ledger, int pos) {
                this.binding.tvRowTitle.setText(ledger.getTitle());
                this.binding.tvRowUnit.setText(ledger.getUnit());
                this.binding.tvRowUserCount.setText(activity.getString(R.string.customerCount, String.valueOf(ledger.getUserCount())));

                if (typeface != null) {
                    this.binding.tvRowTitle.setTypeface(typeface);
                    this.binding.tvRowUserCount.setTypeface(typeface);
                }

                // The row whose token equals the active ledger token in ActiveLedgerManager gets
                // the check icon; every other row gets the arrow.
                String tokenActive = ActiveLedgerManager.getInstance(activity).getLedger();
                this.binding.imdRowIcon.setImageDrawable(
                        ContextCompat.getDrawable(getContext(), tokenActive.equals(ledger.getToken()) ? R.drawable.ic_check_circle_outline : R.drawable.ic_arrow_next_grey));

                this.binding.llSelectRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener or a ledger the tap only closes the dialog. Otherwise
                        // activation mode defers the report until the server confirms, while plain
                        // mode reports and closes at once.
                        if (listener != null && ledger != null) {
                            if (activeOnSelect) {
                                setActiveLedger(ledger);
                            } else {
                                listener.onItemSelected(ledger);
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

                // Opens ActivityLedgerAdd with this ledger's title and token under the keys title
                // and token, then closes the dialog.
                this.binding.imdRowSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle args = new Bundle();
                        args.putString("title", ledger.getTitle());
                        args.putString("token", ledger.getToken());
                        NHelperApp.startActivityWithExtras(activity, ActivityLedgerAdd.class, args, false);
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
