/*
 * Shows a bottom-anchored dialog that adds, edits or deletes one transaction of a debt. The dialog
 * runs in edit mode when a transaction has been set and in add mode otherwise. show() builds the
 * view, fills the price and date from that transaction or from today, and wires the buttons. Save
 * checks the price text and calls add or edit on the remote API, while delete first asks for
 * confirmation. The date field is shared by show, showDatePicker and saveTransection, and
 * setTransection and setListener must be called before show because show reads both.
 */
package ir.obvaria.maso.debt.ui.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.DialogDebtTransectionAddBinding;
import ir.obvaria.maso.debt.data.api.remote.DebtTransectionApiRemote;
import ir.obvaria.maso.debt.data.model.DebtTransectionModel;
import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

public class DebtTransectionAddDialog {
    /**
     * Callback for results. onItemAdded fires after a successful add or edit, and onItemEdited
     * fires after a successful delete with the position given to the constructor.
     */
    public interface OnItemSelectedListener {
        void onItemAdded();
        void onItemEdited(int position);
    }

    private Activity activity;
    private Dialog dialog;
    private DialogDebtTransectionAddBinding binding;
    /**
     * The debt the transactions belong to. It may be null, in which case every request sends 0 as
     * the debt id.
     */
    private DebtsModel debts;
    /**
     * The transaction being edited. Null means add mode, and it is only set through
     * setTransection.
     */
    private DebtTransectionModel transection;
    /**
     * Passed back unchanged to onItemEdited after a delete.
     */
    private int position;
    private OnItemSelectedListener listener;
    private boolean cancelable = true;
    /**
     * Date string from PersianDateImpl.getDateString or from the picker, sent with add and edit
     * requests. It stays empty until show fills it.
     */
    private String date = "";

    public DebtTransectionAddDialog(Activity activity, DebtsModel debts, int position) {
        this.activity = activity;
        this.debts = debts;
        this.position = position;

    }

    /**
     * Disables save and shows loading on delete while the request runs. On error it restores both
     * buttons and toasts the server message. On success it notifies onItemEdited and dismisses. It
     * reads transection.getId(), so it relies on the delete button, which is only visible in edit
     * mode.
     */
    private void deleteTransection() {
        binding.btnSave.setDeActive();
        binding.btnDelete.showLoading();

        TaskCompletedChangeListener taskListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String failMessage) {
                binding.btnSave.setActive();
                binding.btnDelete.hideLoading();
                NToster.showShort(activity, failMessage);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(activity, R.string.edit_done);
                if (listener != null)
                    listener.onItemEdited(position);
                dialog.dismiss();
            }
        };

        DebtTransectionApiRemote remote = new DebtTransectionApiRemote(activity);
        // The debt id falls back to 0 when no debt was given.
        remote.deleteDebtTransection(taskListener, transection.getId(), (debts !=null) ? debts.getId() : 0);
    }

    /**
     * Rejects null, empty or over-15-character text before any request, so "1234567890123456" (16
     * characters) only shows an error toast. The check is on character count alone, and the text
     * is sent as a string.
     */
    private void saveTransection(String price) {
        if (NHelperString.isNullOrEmpty(price) || price.length() < 1 || price.length() > 15) {
            NToster.showShortFromRes(activity, R.string.error_transection_amount);
            return;
        }

        // Save spins and delete is disabled so that a delete cannot start while this request is
        // running. The error path reverses both.
        binding.btnSave.showLoading();
        binding.btnDelete.setDeActive();

        TaskCompletedChangeListener taskListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String failMessage) {
                binding.btnSave.hideLoading();
                binding.btnDelete.setActive();
                NToster.showShort(activity, failMessage);
            }

            @Override
            public void onCompleted() {
                // Add and edit both report the same success message and both call onItemAdded.
                NToster.showShortSuccess(activity, R.string.msg_add_done);
                if (listener != null)
                    listener.onItemAdded();
                dialog.dismiss();
            }
        };

        // The mode follows transection: edit sends the existing transaction id along with the debt
        // id, and add sends only the debt id.
        if (transection != null) {
            DebtTransectionApiRemote remote = new DebtTransectionApiRemote(activity);
            remote.editDebtTransection(taskListener, transection.getId(), (debts !=null) ? debts.getId() : 0, price, date);
        }else {
            DebtTransectionApiRemote remote = new DebtTransectionApiRemote(activity);
            remote.addDebtTransection(taskListener, (debts !=null) ? debts.getId() : 0, price, date);
        }
    }

    /**
     * Seeds the picker with the chosen date string if one is set, else the transaction's start
     * date, else today. Because show always fills date, the first branch is the one taken once the
     * dialog is open.
     */
    private void showDatePicker() {
        PersianDateImpl persianDate = new PersianDateImpl();
        if (!NHelperString.isNullOrEmpty(date))
            persianDate.setDate(date);
        else if (transection != null)
            persianDate.setTimeInMillis(transection.getDateStart() * 1000L);

        // The selectable years span five either side of the seeded year, so a seed year of 1402
        // allows 1397 to 1407.
        PersianDatePickerDialog datePicker = new PersianDatePickerDialog(activity)
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(persianDate.getYear() - 5)
                .setMaxYear(persianDate.getYear() + 5)
                .setInitialMonth(persianDate.getMonth())
                .setActionTextColor(ContextCompat.getColor(activity, R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(activity, "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setAutoDismiss(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Keeps the machine date string for the request and shows the display form
                        // to the user.
                        date = persianPickerDate.getDateString();
                        binding.tvDebtAddDateStartValue.setText(persianPickerDate.getDisplayDate());
                    }

                    @Override
                    public void onDismissed() {

                    }
                });
        datePicker.show();
    }

    public DebtTransectionAddDialog setListener(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public DebtTransectionAddDialog setTransection(DebtTransectionModel transection) {
        this.transection = transection;
        return this;
    }

    /**
     * Creates a fresh Dialog and binding on each call, so the setters must run first to take
     * effect.
     */
    public void show() {
        dialog = new Dialog(activity, R.style.DialogSlideBottom);
        // Android requires requestFeature before setContentView, which is why it comes first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        binding = DialogDebtTransectionAddBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());

        dialog.setCancelable(cancelable);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Sets the window to 99% of the screen width, truncated; a 1080 px screen gives 1069.
        int width = (int) (metrics.widthPixels * 0.99);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/iransans_fa.ttf");
        binding.edtDebtAddPrice.setTypeface(tf);

        // The remaining amount is only shown when there is a debt, as later code allows none.
        if (debts != null)
            binding.tvDebtTransectionRemain.setText(activity.getString(R.string.debt_remain_desc, NHelperNumber.formatNumber(this.debts.getRemaining()), ActiveLedgerManager.getInstance(activity).getUnit()));
        // In edit mode the delete button is shown, and the price field, amount preview and date
        // are filled from the transaction.
        if (transection != null) {
            binding.btnDelete.setVisibility(View.VISIBLE);
            binding.edtDebtAddPrice.setText(String.valueOf(transection.getPrice()));
            binding.vpuDebtAddPrice.setText(transection.getPrice());
            binding.vpuDebtAddPrice.setUnitText(ActiveLedgerManager.getInstance(activity).getUnit());
            binding.vpuDebtAddPrice.setVisibility(View.VISIBLE);

            // The start date is stored in seconds, and multiplying by 1000L gives milliseconds as
            // a long without int overflow.
            PersianDateImpl persianDate = new PersianDateImpl(transection.getDateStart() * 1000L);
            date = persianDate.getDateString();
            binding.tvDebtAddDateStartValue.setText(persianDate.getDisplayDate());
        }else {
            // In add mode the date defaults to today and delete stays hidden.
            PersianDateImpl persianDate = new PersianDateImpl();
            date = persianDate.getDateString();
            binding.tvDebtAddDateStartValue.setText(persianDate.getDisplayDate());
            binding.btnDelete.setVisibility(View.GONE);
        }

        if (!cancelable)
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
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text goes straight to saveTransection, which does the only
                // validation.
                String price = binding.edtDebtAddPrice.getText().toString().trim();
                saveTransection(price);
            }
        });
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs confirmation, and only a positive choice calls deleteTransection.
                new NDialogConfirm(activity)
                        .setTitleRes(R.string.debt_transection_delete)
                        .setDescriptionRes(R.string.delete_desc)
                        .setPositiveTextRes(R.string.delete)
                        .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Boolean selected) {
                                if (selected)
                                    deleteTransection();
                            }
                        }).show();
            }
        });
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.clDebtAddDateStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
        // Live preview of the typed amount with the active ledger's unit. It is visible only while
        // the field holds text that parses as a long.
        binding.edtDebtAddPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // parseLong throws on anything but digits or on values past Long range. Such
                // text hides the preview instead.
                if (binding.edtDebtAddPrice.getText().toString().trim().length()>0) {
                    try {
                        binding.vpuDebtAddPrice.setText(Long.parseLong(binding.edtDebtAddPrice.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        binding.vpuDebtAddPrice.setVisibility(View.GONE);
                        return;
                    }
                    binding.vpuDebtAddPrice.setUnitText(ActiveLedgerManager.getInstance(activity).getUnit());
                    binding.vpuDebtAddPrice.setVisibility(View.VISIBLE);
                } else
                    binding.vpuDebtAddPrice.setVisibility(View.GONE);
            }
        });

        // Only shown when there is no debt or the debt has a valid id
        if (debts == null || (debts != null && debts.getId() > 0))
            dialog.show();
    }
}
