/*
 * Shows a form that creates a new debt, or edits or deletes one passed as JSON under the "debt"
 * extra. onCreate picks the mode: a parsed debt with a customer name fills the fields, type
 * highlight and stored dates and shows the delete button; otherwise borrow is selected and both
 * dates start at today. The start and due dates are kept as picker date strings in startDate and
 * dueDate, which the date picker updates and the add or edit request sends. Saving, from the
 * toolbar or the positive button, passes the guest and expiry checks and then calls editDebt when
 * debt is non-null, else addDebt; on server success the activity finishes.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityDebtAddBinding;
import ir.obvaria.maso.debt.data.api.remote.DebtsApiRemote;
import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

public class ActivityDebtAdd extends ActivityEnhanced
{
    /**
     * Inflated in onCreate before anything else, so every handler below relies on it being set.
     */
    private ActivityDebtAddBinding binding;
    /**
     * Debt parsed from the "debt" extra; null means add mode, and the save handlers use exactly
     * this null check to choose between editDebt and addDebt.
     */
    private DebtsModel debt = null;
    /**
     * Picker date string for the start date, filled in onCreate and replaced by the picker; sent
     * as-is with add and edit, and may stay null when an edited debt has no stored start date.
     */
    private String startDate = null;
    private String dueDate = null;
    /**
     * Selected type; true is sent as 0 (borrow) and false as 1 (lent). It stays true in add mode
     * until the lent tab is tapped.
     */
    private boolean isBorrow = true;

    /**
     * Validates the form and posts a new debt. The network check passes true so it reports the
     * missing connection itself. Each validator shows its own message and returns before any
     * button state changes, so a rejected form leaves the buttons usable.
     */
    private void addDebt()
    {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        String fullname = binding.edtDebtAddCustomer.getText().toString();
        String inputPrice = binding.edtDebtAddPrice.getText().toString();
        String desc = binding.edtDebtAddDesc.getText().toString();

        // Name bounds 3 and 50 and amount bounds 1 and 13 go to the helper validators; the
        // description is rejected when showIfTooLong reports it exceeds 300.
        if (!NHelperValidator.validateLength(getContext(), fullname, 3, 50, R.string.error_name_added)) return;
        if (!NHelperValidator.validateAmountWithToast(getContext(), inputPrice, 1, 13)) return;
        if (NHelperValidator.showIfTooLong(getContext(), desc, 300, R.string.error_post_desc_long)) return;

        // Validation ran on the raw typed text; only the request gets the text returned by
        // normalizeDigits.
        String price = NHelperNumber.normalizeDigits(inputPrice);

        // Positive spins and delete is disabled until a callback; onError restores both so the
        // user can retry, while onCompleted finishes the activity instead.
        binding.btnPositive.showLoading();
        binding.btnDebtDelete.setDeActive();
        final TaskCompletedChangeListener taskCompletedListener = new TaskCompletedChangeListener()
        {
            @Override
            public void onCompleted()
            {
                NToster.showShortSuccess(getContext(), R.string.msg_add_done);
                finish();
            }

            @Override
            public void onError(String message)
            {
                stopLoading();
                binding.btnPositive.hideLoading();
                binding.btnDebtDelete.setActive();
                NToster.showShort(getContext(), message);
            }
        };

        DebtsApiRemote debtsRemote = new DebtsApiRemote(getContext());
        // debt type: 0 = borrow, 1 = lent
        debtsRemote.addDebt(taskCompletedListener, fullname, price, (isBorrow? 0 : 1), desc, startDate, dueDate);
    }

    /**
     * Needs a loaded debt with a nonzero id, otherwise it shows a not-found toast and sends
     * nothing. The loading roles are reversed from saving: the delete button spins and the
     * positive button is disabled.
     */
    private void deleteDebt()
    {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        if (debt == null || debt.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_debt_info);
            return;
        }

        binding.btnDebtDelete.showLoading();
        binding.btnPositive.setDeActive();
        final TaskCompletedChangeListener taskCompletedListener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.customer_delete_done);
                finish();
            }

            // Only the error path restores the buttons; success closes the screen.
            @Override
            public void onError(String message) {
                binding.btnDebtDelete.hideLoading();
                binding.btnPositive.setActive();
                NToster.showShort(getContext(), message);
            }
        };

        DebtsApiRemote debtsRemote = new DebtsApiRemote(getContext());
        debtsRemote.deleteDebt(taskCompletedListener, debt.getId());
    }

    /**
     * Runs the same form checks as addDebt before checking the loaded debt's id, so a bad field is
     * reported before a missing debt. The request carries the id, name, normalized price,
     * description and both date strings but no type; setBorrowType also refuses changes once a
     * debt has an id.
     */
    private void editDebt()
    {
        if (!NHelperNetwork.isConnected(getContext(), true))
            return;

        String fullname = binding.edtDebtAddCustomer.getText().toString();
        String inputPrice = binding.edtDebtAddPrice.getText().toString();
        String desc = binding.edtDebtAddDesc.getText().toString();

        NLog.debug("selectedDateStart " + startDate);
        NLog.debug("selectedDateDue " + dueDate);

        if (!NHelperValidator.validateLength(getContext(), fullname, 3, 50, R.string.error_name_added)) return;
        if (!NHelperValidator.validateAmountWithToast(getContext(), inputPrice, 1, 13)) return;
        if (NHelperValidator.showIfTooLong(getContext(), desc, 300, R.string.error_post_desc_long)) return;

        if (debt == null || debt.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_debt_info);
            return;
        }

        String price = NHelperNumber.normalizeDigits(inputPrice);

        // Same button pairing as addDebt: positive loads, delete disabled until a callback
        // restores or finishes.
        binding.btnPositive.showLoading();
        binding.btnDebtDelete.setDeActive();
        final TaskCompletedChangeListener taskCompletedListener = new TaskCompletedChangeListener()
        {
            @Override
            public void onCompleted()
            {
                NToster.showShortSuccess(getContext(), R.string.edit_done);
                finish();
            }

            @Override
            public void onError(String message)
            {
                binding.btnPositive.hideLoading();
                binding.btnDebtDelete.setActive();
                NToster.showShort(getContext(), message);
            }
        };

        DebtsApiRemote debtsRemote = new DebtsApiRemote(getContext());
        debtsRemote.editDebt(taskCompletedListener, debt.getId(), fullname, price, desc, startDate, dueDate);
    }

    /**
     * Toolbar done handler, running the same gates as onSaveClicked. The guest prompt comes first,
     * then the expiry dialog; either one returning true means a dialog was shown and the save
     * stops.
     */
    private void saveDebt()
    {
        //loginGuest
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        //check accountApiExpire
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        // The mode depends only on debt being non-null, not on its id; editDebt itself rejects a
        // zero id.
        if (debt != null) {
            editDebt();
        } else {
            addDebt();
        }
    }

    private void onLentClicked(View v)
    {
        setBorrowType(false);
    }

    private void onBorrowClicked(View v)
    {
        setBorrowType(true);
    }

    /**
     * Reports RESULT_CANCELED with an empty Intent so the caller sees the form was dismissed.
     */
    private void onCancelClicked(View v)
    {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Result of the delete confirmation; anything but true does nothing.
     */
    private void onDeleteConfirmed(Boolean confirmed)
    {
        if (confirmed)
        {
            if (NHelperNetwork.isConnected(getContext(), true))
                deleteDebt();
        }
    }

    /**
     * Only the expiry gate applies before the confirmation; the request itself starts from
     * onDeleteConfirmed.
     */
    private void onDeleteClicked(View v)
    {
        //check accountApiExpire
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        new NDialogConfirm(getActivity()).setTitleRes(R.string.debt_delete)
                .setDescription(getString(R.string.debt_delete_desc))
                .setOnItemSelectedListener(this::onDeleteConfirmed)
                .show();
    }

    /**
     * Positive button handler with the same guest, expiry and mode choice as saveDebt.
     */
    private void onSaveClicked(View v)
    {
        //loginGuest
        if (Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        //check accountApiExpire
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
            return;

        if (debt != null) {
            editDebt();
        } else {
            addDebt();
        }
    }

    private void onStartDateClicked(View v)
    {
        showDatePicker(true);
    }

    private void onDueDateClicked(View v)
    {
        showDatePicker(false);
    }

    /**
     * Chooses the picker's first date in this order: the field's current date string, else the
     * debt's stored timestamp, else today. The selectable years span five either side of that
     * date, so an initial year of 1402 allows 1397 to 1407.
     */
    private void showDatePicker(final boolean isStart)
    {
        PersianDateImpl persianDate = new PersianDateImpl();

        if (debt != null)
        {
            // Start from the date stored in the debt
            long now = isStart ? debt.getDateStart() : debt.getDateDue();
            // A debt with no date stored (0 or less) keeps the picker at today.
            if (now > 0)
                persianDate.setTimeInMillis(now * 1000L);
        }

        // The string wins over the stored timestamp because onCreate copies stored dates into
        // these strings and each pick replaces them.
        if (isStart && !NHelperString.isNullOrEmpty(startDate))
            persianDate.setDate(startDate);
        else if (!isStart && !NHelperString.isNullOrEmpty(dueDate))
            persianDate.setDate(dueDate);

        // The three Persian strings are the positive, negative and today button labels.
        new PersianDatePickerDialog(this)
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(persianDate.getYear() - 5)
                .setMaxYear(persianDate.getYear() + 5)
                .setInitDate(persianDate.getTimeInMillis())
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener()
                {
                    @Override
                    public void onDateSelected(PersianPickerDate picker)
                    {
                        // A pick updates only the field the dialog was opened for: the date string
                        // feeds the request, the display text fills the label.
                        if (isStart)
                        {
                            startDate = picker.getDateString();
                            binding.tvDebtAddDateStartValue.setText(picker.getDisplayDate());
                        }
                        else
                        {
                            dueDate = picker.getDateString();
                            binding.tvDebtAddDateDueValue.setText(picker.getDisplayDate());
                        }
                    }

                    @Override
                    public void onDismissed()
                    {
                    }
                })
                .show();
    }

    /**
     * Called at the end of onCreate, after the mode setup, so the prefilled price text set there
     * does not reach the watcher.
     */
    private void setupListeners()
    {
        binding.NToolbar.setBackClickListener(getActivity());
        binding.NToolbar.setDoneClickListener(this::saveDebt);

        // Keeps a formatted preview of the amount in vpuDebtAddPrice in step with the typed text.
        binding.edtDebtAddPrice.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                // Blank or whitespace-only text hides the preview.
                if (binding.edtDebtAddPrice.getText().toString().trim().length() > 0)
                {
                    binding.vpuDebtAddPrice.setVisibility(View.VISIBLE);
                    // Long.parseLong throws on non-ASCII digits, on separators, or on values
                    // longer than a long can hold; such text hides the preview.
                    try
                    {
                        // For typed "2500" the trimmed text parses to 2500 and the preview shows
                        // that number.
                        binding.vpuDebtAddPrice.setText(Long.parseLong(binding.edtDebtAddPrice.getText().toString().trim()));
                    }
                    catch (NumberFormatException e)
                    {
                        binding.vpuDebtAddPrice.setVisibility(View.GONE);
                        return;
                    }
                }
                else
                {
                    binding.vpuDebtAddPrice.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }
        });

        binding.tvTypeLent.setOnClickListener(this::onLentClicked);
        binding.tvTypeBorrow.setOnClickListener(this::onBorrowClicked);
        binding.btnNegative.setOnClickListener(this::onCancelClicked);
        binding.btnDebtDelete.setOnClickListener(v -> onDeleteClicked(v));
        binding.btnPositive.setOnClickListener(v -> onSaveClicked(v));
        binding.clDebtAddDateStart.setOnClickListener(v -> onStartDateClicked(v));
        binding.clDebtAddDateDue.setOnClickListener(v -> onDueDateClicked(v));
    }

    /**
     * Ignored for a saved debt with a positive id, so its type can't be switched here. Otherwise
     * the active background moves to the chosen tab; tapping the already selected tab matches
     * neither branch and changes nothing.
     */
    private void setBorrowType(boolean _isBorrow)
    {
        if (debt != null && debt.getId() > 0)
            return;

        NLog.debug("isBorrow " + isBorrow);
        NLog.debug("isBorrowBtn " + _isBorrow);

        if (!isBorrow && _isBorrow)
        {
            binding.tvTypeBorrow.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_pincode_active, null));
            binding.tvTypeLent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
            isBorrow = true;
        }
        else if (isBorrow && !_isBorrow)
        {
            binding.tvTypeLent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_pincode_active, null));
            binding.tvTypeBorrow.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
            isBorrow = false;
        }

        NLog.debug("isBorrow2 " + isBorrow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityDebtAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing extras bundle or missing key leaves debt null, which is add mode.
        Bundle extras = getIntent().getExtras();

        if ((extras != null) && extras.containsKey("debt"))
        {
            debt = new DebtsModel(extras.getString("debt"));
            // An id of 0 is treated as failed parsing: toast, canceled result and finish.
            if (debt.getId() == 0)
            {
                NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        }

        if (debt != null && !NHelperString.isNullOrEmpty(debt.getCName()))
        {
            NLog.debug(debt.toJson());
            NLog.debug("getDateDue " + debt.getDateDue());

            // Type 0 maps to borrow; any other value maps to lent.
            isBorrow = debt.getType() == 0;

            binding.tvTypeBorrow.setTextColor(ContextCompat.getColor(getContext(), isBorrow ? R.color.text_primary : R.color.text_secondary));
            binding.tvTypeLent.setTextColor(ContextCompat.getColor(getContext(), isBorrow ? R.color.text_primary : R.color.text_secondary));
            // Edit mode marks the stored type with the inactive background; since setBorrowType
            // returns early for a saved debt, these styles stay as set here.
            binding.tvTypeBorrow.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), isBorrow ? R.drawable.bg_pincode_inactive : android.R.color.transparent, null));
            binding.tvTypeLent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), (!isBorrow) ? R.drawable.bg_pincode_inactive : android.R.color.transparent, null));

            binding.edtDebtAddCustomer.setText(debt.getCName());
            binding.NToolbar.setTitleText(R.string.debt_edit);
            binding.btnPositive.setText(getString(R.string.debt_edit));
            // The preview is set directly here because the price watcher is attached only later,
            // in setupListeners.
            binding.edtDebtAddPrice.setText(String.valueOf(debt.getPrice()));
            binding.vpuDebtAddPrice.setText(debt.getPrice());
            binding.edtDebtAddDesc.setText(debt.getDesc());
            binding.btnDebtDelete.setVisibility(View.VISIBLE);

            // Stored dates are epoch seconds, multiplied by 1000 for the date class, so 1700000000
            // becomes 1700000000000 ms. Zero or less means no date: the label is blank and
            // startDate stays null.
            if (debt.getDateStart() > 0)
            {
                PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(debt.getDateStart() * 1000L));
                startDate = persianDate.getDateString();
                binding.tvDebtAddDateStartValue.setText(persianDate.getDisplayDate());
            }
            else
            {
                binding.tvDebtAddDateStartValue.setText("");
            }

            // Same handling for the due date; a missing one leaves dueDate null unless picked.
            if (debt.getDateDue() > 0)
            {
                PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(debt.getDateDue() * 1000L));
                dueDate = persianDate.getDateString();
                binding.tvDebtAddDateDueValue.setText(persianDate.getDisplayDate());
            }
            else
            {
                binding.tvDebtAddDateDueValue.setText("");
            }
        }
        else
        {
            binding.btnPositive.setText(getString(R.string.debt_add));
            binding.NToolbar.setTitleText(R.string.debt_add);
            binding.btnDebtDelete.setVisibility(View.GONE);
            binding.tvTypeBorrow.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), isBorrow ? R.drawable.bg_pincode_active : android.R.color.transparent, null));
            binding.tvTypeLent.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), (!isBorrow) ? R.drawable.bg_pincode_active : android.R.color.transparent, null));
            binding.vpuDebtAddPrice.setVisibility(View.GONE);

            // Add mode sets both dates to today, so a new debt always sends both dates even if
            // none is picked.
            PersianDateImpl persianDate = new PersianDateImpl();
            startDate = persianDate.getDateString();
            binding.tvDebtAddDateStartValue.setText(persianDate.getDisplayDate());
            dueDate = persianDate.getDateString();
            binding.tvDebtAddDateDueValue.setText(persianDate.getDisplayDate());
        }

        // The amount preview shows the unit of the active ledger, in both modes.
        binding.vpuDebtAddPrice.setUnitText(ActiveLedgerManager.getInstance(getContext()).getUnit());

        setupListeners();
    }
}
