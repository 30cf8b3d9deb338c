/*
 * Shows a form for adding or editing a coin asset: a coin type picked from
 * AssetsCoinModel.getCoins, a quantity, a unit price, a total amount, a date and a description,
 * which saveAssets sends through AssetsApiRemote with asset type 3. coinModel holds the shared
 * type and unit-price state. fillForm builds it from the edited asset's details, the type picker
 * sets its type, and the unit-price watcher writes each text change into it. Its title becomes the
 * asset title, and its JSON is sent as details alongside the quantity text. onViewCreated reads
 * the "info" argument and the active ledger, wires listeners, then fills the form; a successful
 * save finishes the host activity.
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
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.api.remote.AssetsApiRemote;
import ir.obvaria.maso.assets.data.model.AssetsCoinModel;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentAddCoinBinding;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AddAssetsCoinFragment extends Fragment {

    private FragmentAddCoinBinding binding;

    private String ledgerId = "";
    private String ledgerUnit = "";
    /**
     * Type code sent with each new coin asset; editAsset is not given a type.
     */
    private final int assetsType = 3;
    private String selectedDate = "";

    private AssetsModel assetsModel;
    /**
     * Chosen coin type and unit price. It stays null until fillForm, the type picker or the
     * unit-price watcher creates it.
     */
    private AssetsCoinModel coinModel;

    public AddAssetsCoinFragment() {
    }

    /**
     * Checks run in order and stop at the first failure: a coin type is chosen, the quantity is
     * numeric, the unit price is valid, the total amount is valid, a date is set, and the
     * description passes the 300 limit. The total amount is entered separately and is not computed
     * from quantity and unit price here.
     */
    private void saveAssets(boolean isEdit) {

        if (!this.checkAttached()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) return;

        String desc = binding.edtAssetsDesc.getText().toString().trim();
        String calCost = binding.edtAssetsAmount.getText().toString().trim();
        String weight = binding.edtAssetsQuantity.getText().toString().trim();

        // The empty-type case covers a model that updateCoinAmount created before any type was
        // picked.
        if(this.coinModel == null || this.coinModel.getType().isEmpty()) {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_gold_type);
            return;
        }

        NLog.debug(this.coinModel.toJson());
        // Quantity must be numeric; the second argument is passed as false to isNumeric.
        if(!NHelperValidator.isNumeric(weight, false)) {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_quantity);
            return;
        }

        // The unit price is checked through its text without an exponent, so its length includes
        // the ".0" suffix, e.g. 1500.0 counts as 6 characters.
        if(!NHelperValidator.isValidAmount(BigDecimal.valueOf(coinModel.getUnitPrice()).toPlainString(), 1, 13)) {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_gold_unit_price);
            return;
        }

        if(!NHelperValidator.validateAmountWithToast(requireContext(), calCost, 1, 13))
            return;


        if(NHelperString.isNullOrEmpty(selectedDate)) {
            NToster.showShortFromRes(requireContext(), R.string.err_assets_select_date);
            return;
        }

        if(NHelperValidator.showIfTooLong(requireContext(), desc, 300, R.string.error_post_desc_long)) return;

        binding.btnPositive.showLoading();

        // The asset title is not typed by the user; it is resolved from the coin type through the
        // context.
        final String title = this.coinModel.findTitle(getContext());

        AssetsApiRemote assetsRemote = new AssetsApiRemote(getActivity());
        TaskCompletedAddListener listener = new TaskCompletedAddListener() {
            @Override
            public void onFailure(String stringResult) {
                // Returns early if the view was destroyed or the fragment detached before the
                // response arrived.
                if (binding == null || !checkAttached()) return;
                binding.btnPositive.hideLoading();
                NToster.showShort(requireContext(), stringResult);
            }

            @Override
            public void onSuccess(int intResult) {
                if (binding == null || !checkAttached()) return;
                NToster.showShortSuccess(requireContext(), isEdit ? R.string.edit_done : R.string.msg_add_done);
                requireActivity().finish();
            }
        };

        // The quantity text and the coin JSON fill the two trailing positions, with the same
        // values for an add and an edit.
        if(isEdit)
            assetsRemote.editAsset(listener, this.assetsModel.getId(), this.ledgerId, title, calCost, this.selectedDate, desc, weight, this.coinModel.toJson());
        else
            assetsRemote.addAsset(listener, this.ledgerId, title, assetsType, calCost, selectedDate, desc, weight, this.coinModel.toJson());
    }

    private void fillForm(){
        if (!this.checkAttached()) return;

        // no active ledger found
        if(NHelperString.isNullOrEmpty(this.ledgerId)) {
            NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
            requireActivity().finish();
        }

        // Both hints append the ledger unit in parentheses after their label.
        binding.tilAssetsAmount.setHint(getString(R.string.assets_sum_price) + " (" + this.ledgerUnit + ")");
        binding.tilAssetsUnitPrice.setHint(getString(R.string.assets_gold_unit_price) + " (" + this.ledgerUnit + ")");
        binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());

        if (this.assetsModel != null && this.assetsModel.getId() > 0) {

            binding.btnPositive.setText(R.string.edit);
            binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(this.assetsModel.getPrice()));
            binding.vpuAssetsAmount.setText(this.assetsModel.getPrice());
            binding.vpuAssetsAmount.setUnitText(this.ledgerUnit);
            binding.vpuAssetsAmount.setVisibility(View.VISIBLE);

            binding.edtAssetsDesc.setText(this.assetsModel.getDesc());

            PersianDateImpl persianDate = new PersianDateImpl(Long.valueOf(this.assetsModel.getDateBuy() * 1000L));
            this.selectedDate = persianDate.getDateString();
            binding.tvAssetsDate.setText(persianDate.getDateString());

            // The quantity comes from the asset's num, while the coin type and unit price come
            // only from its details string.
            binding.edtAssetsQuantity.setText(NHelperNumber.doubleToString(this.assetsModel.getNum()));

            // Without details, coinModel stays null and the type label stays empty, so saving
            // fails the type check until a type is picked.
            if(this.assetsModel.getDetails() != null) {
                NLog.debug("details " + this.assetsModel.getDetails());
                this.coinModel = new AssetsCoinModel(this.assetsModel.getDetails());
                NLog.debug("moreDetails " + this.coinModel.toJson());
                binding.tvAssetsType.setText(this.coinModel.findTitle(getContext()));

                // This setText fires the unit-price watcher, which parses the text back into
                // coinModel, so the stored price becomes whatever the doubleToString text parses
                // to.
                binding.edtAssetsUnitPrice.setText(NHelperNumber.doubleToString(this.coinModel.getUnitPrice()));
            }

        } else {
            binding.btnPositive.setText(R.string.submit);

            // New entries start on today's date and with no coin type.
            PersianDateImpl persianDate = new PersianDateImpl();
            this.selectedDate = persianDate.getDateString();
            binding.tvAssetsDate.setText(persianDate.getDateString());

            binding.vpuAssetsAmount.setVisibility(View.GONE);
            binding.vpuAssetsAmount.setUnitText(this.ledgerUnit);
        }

    }

    private void readArguments() {
        if (!this.checkAttached()) return;

        // Read assets model from bundle
        Bundle args = this.getArguments();
        // Without "info", assetsModel stays null and the form is in add mode.
        if (args != null && args.containsKey("info"))
        {
            String info = args.getString("info");
            this.assetsModel = new AssetsModel(info);
        }

        // Ledger id and unit always come from the active ledger, including when editing.
        this.ledgerId  = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        this.ledgerUnit  = ActiveLedgerManager.getInstance(requireContext()).getUnit();
    }

    /**
     * Logs and returns false when the fragment cannot be used with its activity; each caller
     * returns on false.
     */
    private boolean checkAttached() {
        if (!FragmentUtils.isFragmentUsable(AddAssetsCoinFragment.this, getActivity())) {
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
     * Submission stops when the guest-login or account-expiry check returns true.
     */
    private void onSubmitClick(View viewRoot) {
        // check authorize
        if(Constants.getInstance().promptLoginIfGuest(getActivity()))
            return;

        if(AccountExpireManager.getInstance(requireContext()).showExpiredDialog(getActivity()))
            return;

        // isEdit depends only on assetsModel being non-null, not on its id.
        this.saveAssets((this.assetsModel != null));
    }

    private void onDateClick(View viewRoot) {
        this.showDatePicker();
    }

    private void onTypeClick(View viewRoot) {
        this.showTypePicker();
    }

    // private -----------------------------------------------------------
    private void showDatePicker() {
        if (!this.checkAttached()) return;

        // The picker starts from selectedDate, else from the purchase time in milliseconds, else
        // from now. Its years span Y-10 to Y+5 around that start year Y.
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
                        // Only a confirmed date changes selectedDate; dismissing the dialog leaves
                        // it as it was.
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
        // The type row opens the coin-type dialog.
        binding.llAssetsType.setOnClickListener(v -> this.onTypeClick(v));
        binding.edtAssetsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!binding.edtAssetsAmount.getText().toString().trim().isEmpty()) {
                    binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
                    try {
                        // Only text that Long.parseLong accepts gets a preview; a fraction, a
                        // sign-free non-digit or more than 19 digits hides it.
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

        binding.edtAssetsUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change rather than after it, keeping coinModel's price current;
                // saveAssets reads the unit price from coinModel, not from this field.
                updateCoinAmount(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds one dialog row per coin in getCoins order, so a row position indexes the coins list
     * directly.
     */
    private void showTypePicker() {
        final ArrayList<AssetsCoinModel> coins = AssetsCoinModel.getCoins(getContext());
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();

        int i = 0;
        int defaultIndex = 0;
        for (AssetsCoinModel item : coins)
        {
            // Preselects the row whose type matches coinModel. With no match or no model the first
            // row is preselected, and with duplicate types the last match wins.
            if(this.coinModel != null) {
                if(this.coinModel.getType().equals(item.getType())) {
                    defaultIndex = i;
                }
            }

            NDialogSelectOptions.StructureItems options = new NDialogSelectOptions.StructureItems(item.findTitle(getContext()), null);
            items.add(options);
            i++;
        }

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.assets_arz_type))
                .setItems(items)
                .setSelectedIndex(defaultIndex)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setCancelable(true)
                .setShowRadio(true)
                .setCloseOnSelect(false)
                .setItemPadding(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // The position maps straight into coins because the rows were added in the
                        // same order.
                        AssetsCoinModel itemSelected = coins.get(position);
                        if(itemSelected != null) {
                            // An existing model only has its type replaced, keeping a unit price
                            // already entered; otherwise a copy of the list item becomes the model.
                            if(coinModel != null)
                                coinModel.setType(itemSelected.getType());
                            else
                                coinModel = new AssetsCoinModel(itemSelected.getType(), itemSelected.getTitle(), itemSelected.getUnitPrice());

                            binding.tvAssetsType.setText(itemSelected.findTitle(getContext()));
                        }

                    }
                })
                .show();
    }

    /**
     * Keeps coinModel's unit price in step with the field. An empty field counts as 0;
     * normalizeDigits runs first so the text can be given to Double.parseDouble, and text that is
     * still not numeric, such as ".", is stored as 0.
     */
    private void updateCoinAmount(String priceValue) {
        priceValue = NHelperNumber.normalizeDigits(priceValue);

        String newPrice = "0";
        if(!priceValue.isEmpty())
            newPrice = priceValue;
        double value = NHelperNumber.parseDouble(newPrice);

        // A model created here has an empty type and title, so saveAssets still asks for a type
        // until the picker sets one; the picker then keeps this price and replaces only the type.
        if(this.coinModel != null)
            this.coinModel.setUnitPrice(value);
        else
            this.coinModel = new AssetsCoinModel("", "", value);
    }

    // Lifecyle Events -----------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are attached before fillForm, so its setText on the unit-price field already
        // updates coinModel.
        this.readArguments();

        this.setListeners();

        this.fillForm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        this.binding = FragmentAddCoinBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Clears binding so the view tree can be released; the save callbacks check for null before
     * using it.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();

        this.binding = null;
    }

}
