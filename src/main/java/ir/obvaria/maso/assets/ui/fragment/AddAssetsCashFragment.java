/*
 * Shows a form for adding a cash asset to the active ledger, or for editing the asset passed as
 * the "info" argument, and sends it through AssetsApiRemote. onViewCreated reads the argument and
 * the active ledger's id and unit, wires the click and text listeners, then fills the form, in
 * that order. The submit button first passes the guest-login and account-expiry checks; saveAssets
 * then validates the fields and calls addAsset or editAsset, and a success finishes the host
 * activity. selectedDate is the chosen date string, shared by fillForm, the date picker and
 * saveAssets. binding is null outside the view's lifetime, and the save callbacks check for that.
 */
package ir.obvaria.maso.assets.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NHelperValidator;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.api.remote.AssetsApiRemote;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentAddCashBinding;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

public class AddAssetsCashFragment extends Fragment {

    private FragmentAddCashBinding binding;

    private String ledgerId = "";
    private String ledgerUnit = "";
    /**
     * Type code sent with each new cash asset; editAsset is not given a type.
     */
    private final int assetsType = 1;
    /**
     * Set by fillForm and by the date picker; saveAssets sends it and showDatePicker starts from
     * it.
     */
    private String selectedDate = "";

    /**
     * Non-null only when the "info" argument was present, and that alone makes a submit an edit.
     */
    private AssetsModel assetsModel;

    public AddAssetsCashFragment() {
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: the
     * title is present, the title passes showIfTooLong with limit 60, the amount passes
     * validateAmountWithToast with 1 and 13, a date is set, and the description passes the 300
     * limit. Only after all of them does the button show loading and the request go out.
     */
    private void saveAssets(boolean isEdit) {

        if (!this.checkAttached()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) return;

        String title   = binding.edtAssetsTitle.getText().toString().trim();
        String desc    = binding.edtAssetsDesc.getText().toString().trim();
        String calCost = binding.edtAssetsAmount.getText().toString().trim();

        if(NHelperString.isNullOrEmpty(title)) {
            NToster.showShortFromRes(requireContext(), R.string.error_post_title_short);
            return;
        }

        if (NHelperValidator.showIfTooLong(requireContext(), title, 60, R.string.error_post_title_long)) return;

        if(!NHelperValidator.validateAmountWithToast(requireContext(), calCost, 1, 13))
            return;

        if(NHelperString.isNullOrEmpty(selectedDate)) {
            NToster.showShortFromRes(requireContext(), R.string.err_assets_select_date);
            return;
        }

        if(NHelperValidator.showIfTooLong(requireContext(), desc, 300, R.string.error_post_desc_long)) return;

        // Loading is cleared only in onFailure; on success the activity finishes instead, so the
        // button is not reset there.
        binding.btnPositive.showLoading();

        AssetsApiRemote assetsRemote = new AssetsApiRemote(getActivity());
        TaskCompletedAddListener listener = new TaskCompletedAddListener() {
            @Override
            public void onFailure(String stringResult) {
                // The response can arrive after onDestroyView cleared binding or after the
                // fragment detached; returning early avoids a null binding and requireContext
                // throwing on a detached fragment.
                if (binding == null || !checkAttached()) return;
                binding.btnPositive.hideLoading();
                NToster.showShort(requireContext(), stringResult);
            }

            @Override
            public void onSuccess(int intResult) {
                if (binding == null || !checkAttached()) return;
                // isEdit is the parameter captured by this listener, and it picks the edit or add
                // message.
                NToster.showShortSuccess(requireContext(), isEdit ? R.string.edit_done : R.string.msg_add_done);
                requireActivity().finish();
            }
        };

        // An edit sends the model id and no type, while an add sends assetsType. The two trailing
        // empty strings fill the positions where the coin form sends its quantity and details
        // JSON.
        if(isEdit)
            assetsRemote.editAsset(listener, this.assetsModel.getId(), this.ledgerId, title, calCost, selectedDate, desc, "", "");
        else
            assetsRemote.addAsset(listener, this.ledgerId, title, assetsType, calCost, selectedDate, desc, "", "");
    }

    /**
     * Runs once per view creation, setting the date and fields from assetsModel or from today.
     */
    private void fillForm(){
        if (!this.checkAttached()) return;

        // no active ledger found
        if(NHelperString.isNullOrEmpty(this.ledgerId)) {
            NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
            requireActivity().finish();
        }

        // The hint is the label followed by the unit in parentheses; for example, unit U gives
        // "label (U)".
        binding.tilAssetsAmount.setHint(getString(R.string.assets_cash_price) + " (" + this.ledgerUnit + ")");
        // The unit is read again from ActiveLedgerManager, the same source readArguments used for
        // ledgerUnit.
        binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());

        // Edit mode here needs a positive id, while onSubmitClick treats any non-null model as an
        // edit; a model with id 0 shows the add layout but is saved through editAsset.
        if (this.assetsModel != null && this.assetsModel.getId() > 0) {

            binding.btnPositive.setText(R.string.edit);
            // setListeners has already run, so this setText fires the amount watcher, which sets
            // the preview or hides it when the text does not parse as a long. The next three lines
            // then set the preview from the raw price and make it visible regardless.
            binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(this.assetsModel.getPrice()));
            binding.vpuAssetsAmount.setText(this.assetsModel.getPrice());
            binding.vpuAssetsAmount.setUnitText(this.ledgerUnit);
            binding.vpuAssetsAmount.setVisibility(View.VISIBLE);

            binding.edtAssetsDesc.setText(this.assetsModel.getDesc());

            // The purchase time is scaled by 1000L into milliseconds in long arithmetic; for
            // example, 1,700,000,000 becomes 1,700,000,000,000.
            PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(this.assetsModel.getDateBuy() * 1000L));
            this.selectedDate = persianDate.getDateString();
            binding.tvAssetsDate.setText(persianDate.getDateString());

            binding.edtAssetsTitle.setText(this.assetsModel.getTitle());

        } else {
            binding.btnPositive.setText(R.string.submit);

            // New entries start on today's date, so selectedDate is filled before the picker is
            // ever opened.
            PersianDateImpl persianDate = new PersianDateImpl();
            this.selectedDate = persianDate.getDateString();
            binding.tvAssetsDate.setText(persianDate.getDateString());

            // The preview stays hidden until the amount watcher sees text.
            binding.vpuAssetsAmount.setVisibility(View.GONE);
            binding.vpuAssetsAmount.setUnitText(this.ledgerUnit);
        }

    }

    /**
     * Must run before fillForm; it does because onViewCreated calls it first.
     */
    private void readArguments() {
        if (!this.checkAttached()) return;

        // Read assets model from bundle
        Bundle args = this.getArguments();
        // Without the key, assetsModel stays null and the form opens in add mode.
        if (args != null && args.containsKey("info"))
        {
            String info = args.getString("info");
            // The string is parsed by AssetsModel's constructor.
            this.assetsModel = new AssetsModel(info);
        }

        // Both values come from the active ledger, not from the argument, so an edit is also sent
        // with the active ledger's id.
        this.ledgerId  = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        this.ledgerUnit  = ActiveLedgerManager.getInstance(requireContext()).getUnit();
    }

    /**
     * Logs and returns false when FragmentUtils reports that the fragment cannot be used with its
     * activity; each caller returns at once on false.
     */
    private boolean checkAttached() {
        if (!FragmentUtils.isFragmentUsable(AddAssetsCashFragment.this, getActivity())) {
            NLog.error("ConfigCalendarFragment Fragment not attached to context");
            return false;
        }
        return true;
    }

    // clicks -----------------------------------------------------------
    private void onCancelClick(View viewRoot) {
        this.requireActivity().finish();
    }

    /**
     * Submission stops when either the guest-login check or the account-expiry check returns true.
     */
    private void onSubmitClick(View viewRoot) {
        // check authorize
        if(Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        if(AccountExpireManager.getInstance(requireContext()).showExpiredDialog(getActivity()))
            return;

        this.saveAssets((this.assetsModel != null));
    }

    private void onDateClick(View viewRoot) {
        this.showDatePicker();
    }

    // private -----------------------------------------------------------
    private void showDatePicker() {
        if (!this.checkAttached()) return;

        // The picker starts from selectedDate when it is set, else from the stored purchase time,
        // else from now. Its year range runs ten years back and five ahead of that starting year,
        // so year Y allows Y-10 to Y+5.
        PersianDateImpl persianDate = new PersianDateImpl();
        if (!NHelperString.isNullOrEmpty(this.selectedDate))
            persianDate.setDate(this.selectedDate);
        else if (this.assetsModel != null && this.assetsModel.getDateBuy() > 0) {
            persianDate.setTimeInMillis(this.assetsModel.getDateBuy() * 1000L);
        }

        new PersianDatePickerDialog(requireContext())
                .setPositiveButtonText("\u0628\u0627\u0634\u0647")
                .setNegativeButtonText("\u0628\u06cc\u062e\u06cc\u0627\u0644")
                .setTodayButtonText("\u0627\u0645\u0631\u0648\u0632")
                .setTodayButtonVisible(true)
                .setMinYear(persianDate.getYear() - 10) // min year
                .setMaxYear(persianDate.getYear() + 5) // max year
                .setInitialMonth(persianDate.getMonth()) // default selected month
                .setActionTextColor(getContext().getResources().getColor(R.color.text_primary)) // text color
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setSelectToday(true) // select today as default
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Only a confirmed selection changes selectedDate; onDismissed is empty,
                        // so cancelling keeps the previous date.
                        selectedDate = persianPickerDate.getDateString();
                        binding.tvAssetsDate.setText(persianPickerDate.getDateString());
                    }

                    @Override
                    public void onDismissed() {
                    }
                })
                .show();
    }

    // Listener -----------------------------------------------------------
    private void setListeners() {
        if (!this.checkAttached()) return;

        binding.btnNegative.setOnClickListener(v -> this.onCancelClick(v));
        binding.btnPositive.setOnClickListener(v -> this.onSubmitClick(v));
        binding.llAssetsDate.setOnClickListener(v -> this.onDateClick(v));
        binding.edtAssetsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Long.parseLong throws on non-digit text or more than 19 digits; such text hides
                // the preview.
                if(!binding.edtAssetsAmount.getText().toString().trim().isEmpty()) {
                    binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
                    try {
                        binding.vpuAssetsAmount.setText(Long.parseLong(binding.edtAssetsAmount.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        binding.vpuAssetsAmount.setVisibility(View.GONE);
                        return;
                    }
                    binding.vpuAssetsAmount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_green));
                }
                else
                    binding.vpuAssetsAmount.setVisibility(View.GONE);
            }
        });
    }

    // Lifecyle Events -----------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are wired before fillForm, so the setText calls in fillForm already trigger
        // the amount watcher.
        this.readArguments();

        this.setListeners();

        this.fillForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = FragmentAddCashBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Clearing the binding lets the view tree be collected while the fragment lives on; callbacks
     * arriving after this find it null and return.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();

        this.binding = null;
    }

}
