/*
 * Shows a form for adding or editing a crypto asset in the active ledger, and sends it through
 * AssetsApiRemote with asset type 6. onViewCreated reads the asset passed as "info" and the
 * ledger, binds the watchers, then fills the fields. Because the watchers are bound first, filling
 * the fields also updates the total-price preview and symbolModel. The symbol and unit-price
 * fields are not sent as separate fields: their watchers keep symbolModel current, and submitAsset
 * sends it as JSON details with the title, total price, quantity, date and description.
 */
package ir.obvaria.maso.assets.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import ir.obvaria.maso.assets.data.model.AssetsSymbolModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentAddCryptoBinding;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.math.BigDecimal;

public class AddAssetsCryptoFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so a callback that arrives after the view
     * is gone must check it for null before using it.
     */
    private FragmentAddCryptoBinding binding;
    /**
     * Both are loaded from ActiveLedgerManager in readArguments. ledgerId goes with every request,
     * and currencyUnit is added to the price hints and the preview.
     */
    private String ledgerId = "", currencyUnit = "";
    /**
     * Sent only when adding; editAsset takes no type.
     */
    private final int assetType = 6;
    /**
     * Non-null only when the arguments held "info". onSubmitClick treats that as edit mode, and
     * its id names the asset to update.
     */
    private AssetsModel assetsModel = null;

    /**
     * Holds the typed symbol and unit price, kept current by the field watchers and sent as the
     * details JSON. In add mode it stays null until one of those two fields changes.
     */
    private AssetsSymbolModel symbolModel = null;

    /**
     * Date string from PersianDateImpl.getDateString. fillForm sets it, the date picker replaces
     * it, and the request sends it.
     */
    private String selectedDate = "";

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast, then calls
     * editAsset or addAsset. isEdit picks both the call and the success message. In edit mode
     * assetsModel must be non-null, which onSubmitClick ensures by deriving isEdit from it.
     */
    private void submitAsset(boolean isEdit) {
        if (!isFragmentAttached())
            return;
        // Without a connection nothing is validated or sent.
        if (!NHelperNetwork.isConnected(requireContext(), true))
            return;

        String title = binding.edtAssetsTitle.getText().toString().trim();
        String desc = binding.edtAssetsDesc.getText().toString().trim();
        // Despite its name, this is the total-price field, whose hint fillForm sets to the
        // sum-price label. It is sent as the asset's price.
        String unitPrice = binding.edtAssetsAmount.getText().toString().trim();
        String over = binding.edtAssetsQuantity.getText().toString().trim();

        // An empty title stops here. Length is left to showIfTooLong, which shows its own message
        // and returns true when the 60 limit fails, so that branch only returns.
        if (NHelperString.isNullOrEmpty(title)) {
            NToster.showShortFromRes(requireContext(), R.string.error_post_title_short);
            return;
        } else if (NHelperValidator.showIfTooLong(requireContext(), title, 60, R.string.error_post_title_long)) {
            return;
        }

        // symbolModel can exist with an empty symbol when only the unit price was typed, so both
        // null and an empty symbol are rejected.
        if (symbolModel != null && !symbolModel.getSymbol().isEmpty()) {
            NLog.debug(symbolModel.toJson());
        } else {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_crypro_symbol);
            return;
        }

        // Validate asset NUMBER
        if (!NHelperValidator.isNumeric(over, true)) {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_quantity);
            return;
        }

        // Validate PRICE UNIT
        if (!NHelperValidator.isValidAmount(BigDecimal.valueOf(symbolModel.getUnitPrice()).toPlainString(), 1, 13)) {
            // Reached when the stored unit price fails the amount check.
            // BigDecimal.valueOf(...).toPlainString() gives plain digits, so 1.0E7 is checked as
            // "10000000" and not in the exponent form a double prints.
            NToster.showShortFromRes(requireContext(), R.string.error_assets_crypro_unit_price);
            return;
        }

        // Validate asset PRICE
        if (!NHelperValidator.validateAmountWithToast(requireContext(), unitPrice, 1, 13)) {
            // validateAmountWithToast shows its own message on failure, so this branch only
            // returns.
            return;
        }

        if (NHelperString.isNullOrEmpty(selectedDate)) {
            NToster.showShortFromRes(requireContext(), R.string.err_assets_select_date);
            return;
        }


        // Validate DESCRIPTION
        if (NHelperValidator.showIfTooLong(requireContext(), desc, 300, R.string.error_post_desc_long)) {
            return;
        }

        // The loading state lasts until onFailure hides it. On success the activity ends instead.
        binding.btnPositive.showLoading();

        AssetsApiRemote apiRemote = new AssetsApiRemote(getActivity());
        TaskCompletedAddListener taskCompletedAddListener = new TaskCompletedAddListener() {
            @Override
            public void onSuccess(int id) {
                // The reply can come after the fragment has detached, and requireContext would
                // then throw IllegalStateException.
                if (!isFragmentAttached()) return;
                NToster.showShortSuccess(requireContext(), (isEdit) ? R.string.edit_done : R.string.msg_add_done);
                // Ends the host activity, so hideLoading is never needed on this path.
                requireActivity().finish();
            }

            @Override
            public void onFailure(String message) {
                // Unlike onSuccess, this callback touches the binding, which onDestroyView sets to
                // null; hence the extra check.
                if (binding == null || !isFragmentAttached()) return;
                binding.btnPositive.hideLoading();
                NToster.showShort(requireContext(), message);
            }
        };

        // Edit sends the existing id and no assetType, and add sends assetType 6. Both send
        // symbolModel as the details JSON.
        if (isEdit)
            apiRemote.editAsset(taskCompletedAddListener, assetsModel.getId(), ledgerId, title, unitPrice, selectedDate, desc, over, symbolModel.toJson());
        else
            apiRemote.addAsset(taskCompletedAddListener, ledgerId, title, assetType, unitPrice, selectedDate, desc, over, symbolModel.toJson());
    }

    /**
     * Runs once per view creation, filling the fields from assetsModel and selectedDate from it or
     * from today.
     */
    private void fillForm() {
        if (!isFragmentAttached())
            return;
        // Validate asset LEDGER
        if (NHelperString.isNullOrEmpty(ledgerId)) {
            // finish only asks the activity to close. This method does not return here and carries
            // on filling the form.
            NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
            requireActivity().finish();
        }

        // Each hint gets the ledger unit in parentheses; unit "USD" turns the label into "<label>
        // (USD)".
        binding.tilAssetsAmount.setHint(getString(R.string.assets_sum_price) + " (" + currencyUnit + ")");
        binding.tilAssetsUnitPrice.setHint(getString(R.string.assets_crypto_unit_price) + " (" + currencyUnit + ")");
        binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());

        // The edit layout is shown only for a positive id. Otherwise the add branch sets the
        // defaults.
        if (assetsModel != null && assetsModel.getId() > 0) { // Edit
            binding.btnPositive.setText(R.string.edit);

            binding.edtAssetsTitle.setText(assetsModel.getTitle());

            // This setText fires the amount watcher bound earlier, which sets the preview from the
            // text. The next lines then set the preview straight from the stored double.
            binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(assetsModel.getPrice()));
            binding.vpuAssetsAmount.setText(assetsModel.getPrice());
            binding.vpuAssetsAmount.setUnitText(currencyUnit);
            binding.vpuAssetsAmount.setVisibility(View.VISIBLE);

            binding.edtAssetsDesc.setText(assetsModel.getDesc());

            // dateBuy is in seconds. Multiplying by 1000L gives milliseconds, computed as a long.
            PersianDateImpl pDatePick = new PersianDateImpl(assetsModel.getDateBuy() * 1000L);
            selectedDate = pDatePick.getDateString();
            binding.tvAssetsDate.setText(pDatePick.getDateString());

            binding.edtAssetsQuantity.setText(NHelperNumber.formatNumber(assetsModel.getNum()));

            // Show details
            if (assetsModel.getDetails() != null) {
                NLog.debug("details " + assetsModel.getDetails());
                // symbolModel is replaced from the stored details before the symbol and unit-price
                // fields are set. The watchers fired by those setText calls then update this
                // object rather than create a new one.
                symbolModel = new AssetsSymbolModel(assetsModel.getDetails());
                NLog.debug("moreDetails " + symbolModel.toJson());
                binding.edtAssetsSymbol.setText(symbolModel.getSymbol());

                // The formatted text goes through updateUnitPrice, which normalizes it back to a
                // number in symbolModel.
                binding.edtAssetsUnitPrice.setText(NHelperNumber.formatNumber(symbolModel.getUnitPrice()));
            }
        } else { // Submit
            binding.btnPositive.setText(R.string.submit);

            // default DATE
            PersianDateImpl pDatePick = new PersianDateImpl();
            // New assets default to today's date, so the date check in submitAsset passes unless
            // the picker changes it.
            selectedDate = pDatePick.getDateString();
            binding.tvAssetsDate.setText(pDatePick.getDateString());

            // The preview stays hidden until the amount watcher parses some input.
            binding.vpuAssetsAmount.setVisibility(View.GONE);
            binding.vpuAssetsAmount.setUnitText(currencyUnit);
        }
    }

    /**
     * Reads the asset being edited from the "info" JSON argument, then the active ledger and
     * currency unit. Both must be loaded before fillForm runs in onViewCreated.
     */
    private void readArguments() {
        if (!isFragmentAttached())
            return;
        Bundle bundleView = getArguments();
        if (bundleView != null) {
            if (bundleView.containsKey("info")) {
                String strAssets = bundleView.getString("info");
                assetsModel = new AssetsModel(strAssets);
            }
        }

        // Read whether or not an asset was passed. An empty ledger id makes fillForm close the
        // activity.
        ledgerId = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        currencyUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();
    }

    /**
     * Each entry point calls this first. It logs a fixed message and returns false when
     * FragmentUtils finds the fragment unusable.
     */
    private boolean isFragmentAttached() {
        if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
            NLog.error("ConfigCalendarFragment Fragment not attached to context");
            return false;
        }
        return true;
    }

    private void onCancelClick(View view) {
        requireActivity().finish();
    }

    /**
     * A guest gets a login prompt and an expired account gets a dialog. Either one ends the click
     * before any validation.
     */
    private void onSubmitClick(View view) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (AccountExpireManager.getInstance(requireContext()).showExpiredDialog(getActivity())) {
            return;
        }
        // Edit mode here depends only on assetsModel being non-null, not on its id.
        submitAsset(assetsModel != null);
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void showDatePicker() {
        if (!isFragmentAttached())
            return;
        // The picker opens on the chosen date, else on the asset's purchase date, else on today.
        PersianDateImpl defaultDate = new PersianDateImpl();
        if (!NHelperString.isNullOrEmpty(selectedDate)) {
            defaultDate.setDate(selectedDate);
        } else if (assetsModel != null && assetsModel.getDateBuy() > 0) {
            defaultDate.setTimeInMillis(assetsModel.getDateBuy() * 1000L);
        }

        // The year range is set around that date: year Y allows Y-10 to Y+5. The three literal
        // labels are the Persian captions for the positive, negative and today buttons.
        new PersianDatePickerDialog(requireContext())
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(defaultDate.getYear() - 10)
                .setMaxYear(defaultDate.getYear() + 5)
                .setInitDate(defaultDate.getTimeInMillis())
                .setActionTextColor(getContext().getResources().getColor(R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Only a confirmed choice changes selectedDate. onDismissed leaves the
                        // previous value.
                        selectedDate = persianPickerDate.getDateString();
                        binding.tvAssetsDate.setText(persianPickerDate.getDateString());
                    }

                    @Override
                    public void onDismissed() {
                    }
                })
                .show();
    }

    /**
     * Binds the two buttons, the date row and three text watchers. The watchers keep the preview
     * and symbolModel in step with the fields.
     */
    private void bindListeners() {
        if (!isFragmentAttached())
            return;
        binding.btnNegative.setOnClickListener(view -> onCancelClick(view));
        binding.btnPositive.setOnClickListener(view -> onSubmitClick(view));
        binding.llAssetsDate.setOnClickListener(view -> onDateClick(view));

        binding.edtAssetsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = binding.edtAssetsAmount.getText().toString().trim();
                if (!price.isEmpty()) {
                    try {
                        // Long.parseLong accepts only whole numbers, so "12.5" or "1,000" throws
                        // and hides the preview. An accepted value is widened to double for
                        // setText.
                        double value = Long.parseLong(price);
                        binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
                        binding.vpuAssetsAmount.setText(value);
                    } catch (NumberFormatException e) {
                        binding.vpuAssetsAmount.setVisibility(View.GONE);
                    }
                } else {
                    binding.vpuAssetsAmount.setVisibility(View.GONE);
                }
            }
        });

        binding.edtAssetsUnitPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so symbolModel's unit price always matches the current
                // field text.
                updateUnitPrice(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.edtAssetsSymbol.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so the symbol that is sent is the trimmed current text.
                updateSymbol(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Removes formatting before parsing, and empty text becomes "0". Input that is still not
     * numeric, such as "1.2.3", is stored as 0.
     */
    private void updateUnitPrice(String price) {
        price = NHelperNumber.normalizeDigits(price);
        price = (price.isEmpty()) ? "0" : price;
        double value = NHelperNumber.parseDouble(price);
        // Creating a model with an empty symbol keeps the unit price until a symbol is typed.
        if (symbolModel != null) {
            symbolModel.setUnitPrice(value);
        } else {
            symbolModel = new AssetsSymbolModel("", value);
        }
    }

    private void updateSymbol(String symbol) {
        if (symbolModel != null) {
            symbolModel.setSymbol(symbol);
        } else {
            // If the symbol is typed first, the unit price is 0.0 until the unit-price field
            // changes.
            symbolModel = new AssetsSymbolModel(symbol, 0.0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init data
        readArguments();

        // event listeners
        bindListeners();

        // fillForm runs last. It needs ledgerId and currencyUnit from readArguments, and its
        // setText calls must reach the watchers bound just above.
        fillForm();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentAddCryptoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. A failure reply that arrives later sees null and skips the UI
        // work.
        binding = null;
    }
}
