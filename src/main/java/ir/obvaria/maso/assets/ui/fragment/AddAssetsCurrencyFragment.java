/*
 * Shows a form for adding or editing a currency asset in the active ledger, and sends it through
 * AssetsApiRemote with asset type 2. The lifecycle matches the crypto form: the arguments and
 * ledger are read, the listeners are bound, and then the fields are filled so the watchers react
 * to the stored values. The currency comes from a picker over AssetsCurrencyModel.getCurrencies,
 * and there is no title field: the title sent is findTitle of the chosen model. currencyModel
 * collects the picked code and the typed unit price and goes to the server as the details JSON.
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
import ir.obvaria.maso.assets.data.model.AssetsCurrencyModel;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentAddCurrencyBinding;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AddAssetsCurrencyFragment extends Fragment {

    /**
     * Cleared in onDestroyView. The failure callback checks it before use.
     */
    private FragmentAddCurrencyBinding binding;
    /**
     * Loaded in readArguments. ledgerId goes with every request, and currencyUnit is shown in the
     * hints and the preview.
     */
    private String ledgerId = "", currencyUnit = "";
    /**
     * Sent only when adding; editAsset takes no type.
     */
    private final int assetType = 2;
    /**
     * Set from the "info" argument. When non-null, a submit edits the asset with its id.
     */
    private AssetsModel assetsModel = null;

    /**
     * Created by whichever runs first, the type picker or the unit-price watcher, or replaced from
     * the stored details in edit mode. It is sent as the details JSON.
     */
    private AssetsCurrencyModel currencyModel = null;

    /**
     * Date string set by fillForm or the picker and sent with the request.
     */
    private String selectedDate = "";

    /**
     * Checks, in order, that a currency is chosen, the quantity is numeric, the stored unit price
     * and the total price are valid amounts, a date is set and the description is short enough.
     * The first failure shows a toast and stops. Only then is the title derived and the request
     * sent.
     */
    private void submitAsset(boolean isEdit) {
        if (!isFragmentAttached())
            return;
        if (!NHelperNetwork.isConnected(requireContext(), true))
            return;

        String desc = binding.edtAssetsDesc.getText().toString().trim();
        // Despite its name, this is the total-price field, whose hint fillForm sets to the
        // sum-price label. It is sent as the price.
        String unitPrice = binding.edtAssetsAmount.getText().toString().trim();
        String over = binding.edtAssetsQuantity.getText().toString().trim();

        // The unit-price watcher can create currencyModel before any type is picked, so an empty
        // code is rejected as well as null.
        if (currencyModel == null || currencyModel.getCode().isEmpty()) {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_arz_type);
            return;
        }

        // Validate asset NUMBER
        if (!NHelperValidator.isNumeric(over, false)) {
            NToster.showShortFromRes(requireContext(), R.string.error_assets_quantity);
            return;
        }

        // Validate asset PRICE UNIT
        if (!NHelperValidator.isValidAmount(BigDecimal.valueOf(currencyModel.getUnitPrice()).toPlainString(), 1, 13)) {
            // Reached when the stored unit price fails the amount check. The double is first
            // turned into plain digits: BigDecimal.valueOf(2.5E8).toPlainString() gives
            // "250000000", not the exponent form.
            NToster.showShortFromRes(requireContext(), R.string.error_assets_unit_price);
            return;
        }

        // Validate asset PRICE
        if (!NHelperValidator.validateAmountWithToast(requireContext(), unitPrice, 1, 13)) {
            // validateAmountWithToast has already shown its message.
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

        // The title is worked out from the chosen code only after every check has passed.
        String title = currencyModel.findTitle(getContext());
        // The loading state lasts until onFailure hides it; success ends the activity instead.
        binding.btnPositive.showLoading();

        AssetsApiRemote apiRemote = new AssetsApiRemote(getActivity());
        TaskCompletedAddListener taskCompletedAddListener = new TaskCompletedAddListener() {
            @Override
            public void onSuccess(int id) {
                // The reply can come after detaching, when requireContext would throw.
                if (!isFragmentAttached()) return;
                NToster.showShortSuccess(requireContext(), (isEdit) ? R.string.edit_done : R.string.msg_add_done);
                requireActivity().finish();
            }

            @Override
            public void onFailure(String message) {
                // This callback uses the binding, which may already be null after onDestroyView.
                if (binding == null || !isFragmentAttached()) return;
                binding.btnPositive.hideLoading();
                NToster.showShort(requireContext(), message);
            }
        };

        // Edit sends the existing id and no type, and add sends assetType 2. Both send
        // currencyModel as the details JSON.
        if (isEdit)
            apiRemote.editAsset(taskCompletedAddListener, assetsModel.getId(), ledgerId, title, unitPrice, selectedDate, desc, over, currencyModel.toJson());
        else
            apiRemote.addAsset(taskCompletedAddListener, ledgerId, title, assetType, unitPrice, selectedDate, desc, over, currencyModel.toJson());
    }

    /**
     * Sets the hints and the button label. In edit mode it copies the stored asset into the
     * fields; in add mode it sets today's date. The watchers are already bound, so setting the
     * amount and unit-price text also updates the preview and currencyModel.
     */
    private void fillForm() {
        if (!isFragmentAttached())
            return;
        // Validate asset LEDGER
        if (NHelperString.isNullOrEmpty(ledgerId)) {
            NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
            // finish only asks the activity to close. Filling continues below.
            requireActivity().finish();
        }

        // The ledger unit goes in parentheses after each label; unit "USD" gives "<label> (USD)".
        binding.tilAssetsAmount.setHint(getString(R.string.assets_sum_price) + " (" + currencyUnit + ")");
        binding.tilAssetsUnitPrice.setHint(getString(R.string.assets_unit_price) + " (" + currencyUnit + ")");
        binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());

        // The edit layout needs a positive id, while onSubmitClick uses edit mode for any non-null
        // assetsModel.
        if (assetsModel != null && assetsModel.getId() > 0) { // Edit
            binding.btnPositive.setText(R.string.edit);

            binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(assetsModel.getPrice()));
            binding.vpuAssetsAmount.setText(assetsModel.getPrice());
            binding.vpuAssetsAmount.setUnitText(currencyUnit);
            binding.vpuAssetsAmount.setVisibility(View.VISIBLE);

            binding.edtAssetsDesc.setText(assetsModel.getDesc());

            // dateBuy is in seconds. The 1000L factor gives milliseconds as a long.
            PersianDateImpl pDatePick = new PersianDateImpl(assetsModel.getDateBuy() * 1000L);
            selectedDate = pDatePick.getDateString();
            binding.tvAssetsDate.setText(pDatePick.getDateString());

            binding.edtAssetsQuantity.setText(NHelperNumber.doubleToString(assetsModel.getNum()));

            // Show details
            if (assetsModel.getDetails() != null) {
                NLog.debug("details " + assetsModel.getDetails());
                // Replaced before the unit-price text is set, so updateUnitPrice writes into this
                // object.
                currencyModel = new AssetsCurrencyModel(assetsModel.getDetails());
                NLog.debug("currency " + currencyModel.getCode() + " _ " + currencyModel.findTitle(getContext()));

                // Shows the plain title here, whereas the picker shows the type label followed by
                // the title.
                binding.tvAssetsType.setText(currencyModel.findTitle(getContext()));
                binding.edtAssetsUnitPrice.setText(NHelperNumber.formatNumber(currencyModel.getUnitPrice()));
            }
        } else { // Submit
            binding.btnPositive.setText(R.string.submit);

            // default DATE
            PersianDateImpl pDatePick = new PersianDateImpl();
            // New assets default to today.
            selectedDate = pDatePick.getDateString();
            binding.tvAssetsDate.setText(pDatePick.getDateString());

            // Hidden until the amount watcher parses some input.
            binding.vpuAssetsAmount.setVisibility(View.GONE);
            binding.vpuAssetsAmount.setUnitText(currencyUnit);
        }
    }

    /**
     * Reads the "info" JSON into assetsModel, then the active ledger and unit. It must run before
     * fillForm, which uses all three.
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
     * A guest prompt or an expired-account dialog ends the click before any validation.
     */
    private void onSubmitClick(View view) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (AccountExpireManager.getInstance(requireContext()).showExpiredDialog(getActivity())) {
            return;
        }
        // Edit mode depends only on assetsModel being non-null.
        submitAsset(assetsModel != null);
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onTypeClick(View view) {
        showTypePicker();
    }

    private void showDatePicker() {
        if (!isFragmentAttached())
            return;
        // The picker opens on selectedDate, else on the purchase date, else on today.
        PersianDateImpl defaultDate = new PersianDateImpl();
        if (!NHelperString.isNullOrEmpty(selectedDate)) {
            defaultDate.setDate(selectedDate);
        } else if (assetsModel != null && assetsModel.getDateBuy() > 0) {
            defaultDate.setTimeInMillis(assetsModel.getDateBuy() * 1000L);
        }

        // The years run from Y-10 to Y+5 around the starting year Y. The literal labels are the
        // Persian captions for the positive, negative and today buttons.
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
                        // Only a confirmed choice updates selectedDate. Dismissing keeps the old
                        // value.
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
     * Binds the two buttons, the date and type rows, and two watchers. The amount watcher drives
     * the preview and the unit-price watcher drives currencyModel.
     */
    private void bindListeners() {
        if (!isFragmentAttached())
            return;
        binding.btnNegative.setOnClickListener(view -> onCancelClick(view));
        binding.btnPositive.setOnClickListener(view -> onSubmitClick(view));
        binding.llAssetsDate.setOnClickListener(view -> onDateClick(view));
        binding.llAssetsType.setOnClickListener(view -> onTypeClick(view));
        binding.edtAssetsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As in the crypto form, text that Long.parseLong rejects, such as "1,000", hides
                // the preview.
                if (!binding.edtAssetsAmount.getText().toString().trim().isEmpty()) {
                    binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
                    try {
                        binding.vpuAssetsAmount.setText(Long.parseLong(binding.edtAssetsAmount.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        binding.vpuAssetsAmount.setVisibility(View.GONE);
                        return;
                    }
                    // The green color is applied only after a successful parse; the return in the
                    // catch skips it.
                    binding.vpuAssetsAmount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_green));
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
                // Runs on every keystroke, so the stored unit price tracks the current text.
                updateUnitPrice(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Lists every currency as "CODE- Title" and preselects the entry whose code matches
     * currencyModel. If nothing matches, or there is no model yet, index 0 is preselected; a match
     * on the third item preselects index 2.
     */
    private void showTypePicker() {
        ArrayList<AssetsCurrencyModel> items = AssetsCurrencyModel.getCurrencies(getContext());
        ArrayList<NDialogSelectOptions.StructureItems> optionsList = new ArrayList<>();
        int index = 0;
        int selected = 0;
        for (AssetsCurrencyModel item : items) {
            if (currencyModel != null && currencyModel.getCode().equals(item.getCode())) {
                selected = index;
            }
            optionsList.add(new NDialogSelectOptions.StructureItems(item.getCode() + "- " + item.getTitle(), null));
            index++;
        }

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.assets_arz_type))
                .setItems(optionsList)
                .setSelectedIndex(selected)
                .setPositiveText(R.string.ok)
                .setNegativeText(R.string.cancel)
                .setCancelable(true)
                .setShowRadio(true)
                .setRtl(true)
                .setItemPadding(NUtilities.dpToPx(getContext(), 15.0F))
                .setOnItemSelectedListener(new NDialogSelectOptions.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int i) {
                        // i indexes items in the same order in which optionsList was built, so it
                        // maps back to the listed currency.
                        AssetsCurrencyModel item = items.get(i);
                        if (item == null) {
                            return;
                        }
                        // An existing model keeps its title and typed unit price, and only the
                        // code changes.
                        if (currencyModel != null) {
                            currencyModel.setCode(item.getCode());
                        } else {
                            // Stores a copy of the list element, so later edits to the code or
                            // the unit price leave the shared list as it is.
                            currencyModel = new AssetsCurrencyModel(item.getCode(), item.getTitle(), item.getUnitPrice());
                        }
                        // The label joins the type caption and the picked title; fillForm shows
                        // the title alone.
                        binding.tvAssetsType.setText(getString(R.string.assets_arz_type) + ": " + item.getTitle());
                    }
                })
                .show();
    }

    /**
     * Removes formatting before parsing, and empty text becomes "0". Input that is still not
     * numeric, such as ".", is stored as 0.
     */
    private void updateUnitPrice(String price) {
        price = NHelperNumber.normalizeDigits(price);
        price = (price.isEmpty()) ? "0" : price;
        double value = NHelperNumber.parseDouble(price);
        // A model created here has an empty code and title and holds only the price until a type
        // is picked.
        if (currencyModel != null) {
            currencyModel.setUnitPrice(value);
        } else {
            currencyModel = new AssetsCurrencyModel("", "", value);
        }
    }

    /**
     * Listeners are bound after readArguments and before fillForm, which
     * is what fires the watchers with the stored values.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init data
        readArguments();

        // event listeners
        bindListeners();

        // fillForm also relies on ledgerId and currencyUnit, which readArguments set above.
        fillForm();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        binding = FragmentAddCurrencyBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. A failure reply that arrives later sees null and skips the UI
        // work.
        binding = null;
    }
}
