/*
 * Shows a form for adding or editing an asset of type 7, checks the entered title, amount, date
 * and description, and sends them through AssetsApiRemote. onCreateView inflates the binding.
 * onViewCreated then reads the arguments and the active ledger, wires the click and text
 * listeners, and fills the form, in that order. fillForm, the date picker callback and saveAssets
 * all share selectedDate, and saveAssets is the one that sends it. onDestroyView clears the
 * binding, so the network callbacks recheck the fragment before touching any view.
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
import ir.obvaria.maso.databinding.FragmentAddOthersBinding;
import ir.obvaria.maso.ui.listener.TaskCompletedAddListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

public class AddAssetsOthersFragment extends Fragment {

    /**
     * View binding for the layout. It is set in onCreateView and set to null in onDestroyView, so
     * it is only valid between those two calls.
     */
    private FragmentAddOthersBinding binding;
    /**
     * Type code passed with each new asset from this form. The edit call does not send it.
     */
    private final int assetsType = 7;
    /**
     * Date string from PersianDateImpl or the picker. saveAssets will not send while it is empty.
     */
    private String selectedDate = "";
    /**
     * Active ledger id, read in readArguments. fillForm shows a message and closes the activity
     * when it is empty.
     */
    private String ledgerId = "";
    /**
     * Unit shown after the amount hint and beside the amount preview.
     */
    private String ledgerUnit = "";
    /**
     * Asset being edited, built from the "info" argument. It stays null when adding, and
     * onSaveClick uses that to choose add over edit.
     */
    private AssetsModel assetsModel;

    public AddAssetsOthersFragment() {
    }

    /**
     * Runs the checks in order, and the first one that reports a problem ends the chain without a
     * request. For example, a 61-character title fails the 60-character limit, so the amount is
     * never checked. Only when every check passes does it show loading and call editAsset with the
     * model's id, or addAsset with assetsType.
     */
    private void saveAssets(final boolean isEdit) {
        if (!checkAttached()) return;
        // Nothing is sent without a network connection.
        if (!NHelperNetwork.isConnected(requireContext(), true)) return;
        // Inputs are trimmed, so a title of only spaces counts as empty.
        final String title = binding.edtAssetsTitle.getText().toString().trim();
        final String desc = binding.edtAssetsDesc.getText().toString().trim();
        final String amount = binding.edtAssetsAmount.getText().toString().trim();

        if (NHelperString.isNullOrEmpty(title)) {
            NToster.showShortFromRes(requireContext(), R.string.error_post_title_short);
        } else if (NHelperValidator.showIfTooLong(requireContext(), title, 60, R.string.error_post_title_long)) {
            return;
        } else if (!NHelperValidator.validateAmountWithToast(requireContext(), amount, 1, 13)) {
            return;
        } else if (NHelperString.isNullOrEmpty(selectedDate)) {
            NToster.showShortFromRes(requireContext(), R.string.err_assets_select_date);
        } else if (NHelperValidator.showIfTooLong(requireContext(), desc, 300, R.string.error_post_desc_long)) {
           }
        else {
           // Loading stays on after success because the activity finishes. onFailure hides it so
           // the user can try again.
           binding.btnPositive.showLoading();

            AssetsApiRemote remote = new AssetsApiRemote(getActivity());
            TaskCompletedAddListener listener = new TaskCompletedAddListener()  {
                @Override
                public void onSuccess(final int id) {
                    // The request can finish after the fragment is gone, so attachment is checked
                    // again before requireContext.
                    if (!checkAttached()) return;
                    NToster.showShortSuccess(requireContext(), isEdit ? R.string.edit_done : R.string.msg_add_done);
                    requireActivity().finish();
                }

                @Override
                public void onFailure(final String message) {
                    // binding is checked too, because the view can be destroyed while the fragment
                    // is still attached.
                    if (!checkAttached() || binding == null) return;
                    binding.btnPositive.hideLoading();
                    NToster.showShort(requireContext(), message);
                }
            };

            if (isEdit) {
                // An edit targets the row by the model's server id and does not resend assetsType.
                remote.editAsset(listener,
                        assetsModel.getId(),
                        ledgerId,
                        title, amount, selectedDate, desc, "", "");
            } else {
                remote.addAsset(listener,
                        ledgerId,
                        title, assetsType, amount, selectedDate, desc, "", "");
            }
        }
    }

    /**
     * This runs once when the view is created, so it sets the fields and selectedDate from the
     * stored model or the current date without touching them again on a later resume.
     */
    private void fillForm() {
        if (!checkAttached()) return;

        // Without a ledger id the form cannot be saved, so the user is told and the activity is
        // closed.
        if (NHelperString.isNullOrEmpty(ledgerId)) {
            NToster.showShortFromRes(requireContext(), R.string.notfound_ledger_info);
            requireActivity().finish();
        }

        // The hint is the price label with the unit in parentheses, for example label (X) when
        // ledgerUnit is X.
        binding.tilAssetsAmount.setHint(getString(R.string.assets_others_price) + " (" + ledgerUnit + ")");
        binding.vpuAmount.setUnitText(ActiveLedgerManager.getInstance(requireContext()).getUnit());


        // An id above 0 marks a saved asset, so the form switches to edit mode with its values. A
        // model with id 0 is shown like a new asset.
        if (assetsModel != null && assetsModel.getId() > 0) {
            binding.btnPositive.setText(R.string.edit);
            binding.edtAssetsAmount.setText(NHelperNumber.doubleToString(assetsModel.getPrice()));
            binding.vpuAssetsAmount.setText(assetsModel.getPrice());
            binding.vpuAssetsAmount.setUnitText(ledgerUnit);
            binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
            binding.edtAssetsDesc.setText(assetsModel.getDesc());
            // getDateBuy is treated as seconds and scaled to milliseconds. The 1000L makes the
            // product a long, so a value such as 1,700,000,000 does not overflow int.
            PersianDateImpl calendar = new PersianDateImpl(assetsModel.getDateBuy() * 1000L);
            // selectedDate is set along with the label, so saving without opening the picker still
            // sends this date.
            selectedDate = calendar.getDateString();
            binding.tvAssetsDate.setText(calendar.getDateString());
            binding.edtAssetsTitle.setText(assetsModel.getTitle());

        } else {
            binding.btnPositive.setText(R.string.submit);
            PersianDateImpl calendar = new PersianDateImpl();
            selectedDate = calendar.getDateString();
            binding.tvAssetsDate.setText(calendar.getDateString());

            // The preview stays hidden until the amount watcher sees text.
            binding.vpuAssetsAmount.setVisibility(View.GONE);
            binding.vpuAssetsAmount.setUnitText(ledgerUnit);
        }
    }

    /**
     * Must run before fillForm, which needs ledgerId, ledgerUnit and assetsModel. onViewCreated
     * calls this before fillForm, so that order holds.
     */
    private void readArguments() {
        if (!checkAttached()) return;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The asset arrives as a string under "info" that AssetsModel parses. Without that key
            // the form stays in add mode.
            if (arguments.containsKey("info")) {
                final String asssetsInfo = arguments.getString("info");
                assetsModel = new AssetsModel(asssetsInfo);
            }
        }
        // Ledger id and unit come from the active ledger store, so they are read even when there
        // are no arguments.
        ledgerId = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();

    }

        /**
         * Returns false, after a debug log, when FragmentUtils reports the fragment unusable with
         * its activity. Callers return early on false, so requireContext and requireActivity are
         * not reached on a detached fragment.
         */
        private boolean checkAttached() {
            if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
                NLog.debug("ConfigCalendarFragment Fragment not attached to context");
                return false;
            }
            return true;
        }

        /**
         * Closes the whole host activity rather than only this fragment.
         */
        private void onBackClick(final View view) {
            requireActivity().finish();
        }

        /**
         * A guest is sent to log in and an expired account sees a dialog, and either one stops the
         * save. Edit mode is chosen only by assetsModel being non-null.
         */
        private void onSaveClick(final View view) {
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        if (AccountExpireManager.getInstance(requireContext()).showExpiredDialog(getActivity())) {
            return;
        }

        saveAssets(assetsModel != null);
    }

        private void onDateClick(final View view) {
        showDatePicker();
    }

    /**
     * Opens the picker at selectedDate if it is set, otherwise at the model's buy date, otherwise
     * today. The allowed years run from ten before to five after that year, so a start in 1400
     * allows 1390 to 1405.
     */
    private void showDatePicker() {
        if (!checkAttached()) return;
        PersianDateImpl calendar = new PersianDateImpl();
        if (!NHelperString.isNullOrEmpty(selectedDate)) {
            calendar.setDate(selectedDate);
        } else if (assetsModel != null && assetsModel.getDateBuy() > 0) {
            calendar.setTimeInMillis(assetsModel.getDateBuy() * 1000L);
        }

        new PersianDatePickerDialog(requireContext())
                .setPositiveButtonText("\u0628\u0627\u0634\u0647")
                .setNegativeButtonText("\u0628\u06cc\u062e\u06cc\u0627\u0644")
                .setTodayButtonText("\u0627\u0645\u0631\u0648\u0632")
                .setTodayButtonVisible(true)
                .setMinYear(calendar.getYear() - 10)
                .setMaxYear(calendar.getYear() + 5)
                .setInitDate(calendar.getPickerDate())
                .setActionTextColor(getContext().getResources().getColor(R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setCancelable(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // The picked date updates both selectedDate, which saveAssets sends, and
                        // the visible label.
                        selectedDate = persianPickerDate.getDateString();
                        binding.tvAssetsDate.setText(persianPickerDate.getDateString());
                    }

                    @Override
                    public void onDismissed() {
                    }
                }).show();
    }

    /**
     * Attaches the three click handlers and the amount watcher. Because this runs before fillForm,
     * the amount set in edit mode also passes through the watcher.
     */
    private void setupListeners() {
        if (!checkAttached()) return;
        binding.btnNegative.setOnClickListener(view -> onBackClick(view));

        binding.btnPositive.setOnClickListener(view -> onSaveClick(view));
        binding.llAssetsDate.setOnClickListener(view -> onDateClick(view));

        // Shows the formatted amount below the field while typing
        binding.edtAssetsAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Long.parseLong throws on anything that is not an integer within long range, for
                // example text with separators, a sign the parser rejects, or more than 19 digits.
                // Such text hides the preview.
                if (!binding.edtAssetsAmount.getText().toString().trim().isEmpty()) {
                    binding.vpuAssetsAmount.setVisibility(View.VISIBLE);
                    try {
                        binding.vpuAssetsAmount.setText(Long.parseLong(binding.edtAssetsAmount.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        binding.vpuAssetsAmount.setVisibility(View.GONE);
                        return;
                    }
                    // The colour is applied only after the text parses.
                    binding.vpuAssetsAmount.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_green));
                } else {
                    // An empty or blank amount hides the preview.
                    binding.vpuAssetsAmount.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupListeners();
        fillForm();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Passing false for attach leaves it to the fragment manager to add the returned root to
        // the container.
        binding = FragmentAddOthersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding keeps the destroyed view from being held. Callbacks that arrive
        // later see null.
        binding = null;
    }
}
