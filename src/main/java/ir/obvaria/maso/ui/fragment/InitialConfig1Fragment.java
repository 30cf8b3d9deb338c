/*
 * First initial-setup screen: lets the user edit the active ledger's title and price unit and then
 * sends them to the server. onResume fills the fields from ActiveLedgerManager and keeps the
 * ledger id. The save button validates the input and starts the remote initLedger call. On success
 * it stores the new values locally and asks ActivityInitialConfig to go back a page. The binding
 * is non-null only between onCreateView and onDestroyView, and the entry points that touch views
 * check it together with isFragmentAttached.
 */
package ir.obvaria.maso.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentInitialConfig1Binding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ui.activity.ActivityInitialConfig;
import ir.obvaria.maso.ui.customview.PriceUnitListDialog;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.FragmentUtils;

public class InitialConfig1Fragment extends Fragment {

    private static final String LOG_TAG = "InitialConfig1Fragment";

    // ViewBinding instance
    private FragmentInitialConfig1Binding binding;

    // Data
    private String ledgerId;

    public static InitialConfig1Fragment newInstance(){
        return new InitialConfig1Fragment();
    }

    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentInitialConfig1Binding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the fields are set again from the stored ledger whenever the
        // fragment comes back to the foreground.
        loadLedger();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view hierarchy is not held after destruction; the binding == null checks
        // throughout depend on this.
        binding = null;
    }
    //endregion

    private void bindListeners() {
        if (binding == null || !isFragmentAttached()) return;

        binding.tvCurrentUnit.setOnClickListener(this::onUnitFieldClick);
        binding.btnSubmitStep1.setOnClickListener(this::onSaveClick);
    }

    private void loadLedger() {
        if (binding == null || !isFragmentAttached()) return;

        // The id is kept here for two later uses: saveLedger refuses to run while it is null or
        // empty, and onCompleted compares it with the then-active ledger.
        ledgerId = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        binding.edtLedgerTitle.setText(ActiveLedgerManager.getInstance(requireContext()).getTitle());
        binding.tvCurrentUnit.setText(ActiveLedgerManager.getInstance(requireContext()).getUnit());
    }

    private void saveLedger() {
        if (binding == null || !isFragmentAttached()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) return;

        final String title = binding.edtLedgerTitle.getText().toString();
        final String unit = binding.tvCurrentUnit.getText().toString();

        NLog.debug("currentUnit " + unit);

        // Checks run in the order title, unit, ledger id, and only the first failing check shows
        // its message.
        if (NHelperString.isNullOrEmpty(title)) {
            NToster.showShortFromRes(requireContext(), R.string.error_name_added);
            return;
        } else if (NHelperString.isNullOrEmpty(unit)) {
            NToster.showShortFromRes(requireContext(), R.string.error_unit);
            return;
        } else if (NHelperString.isNullOrEmpty(ledgerId)) {
            NToster.showShortFromRes(requireContext(), R.string.err_geting_data);
            return;
        }

        // Loading is hidden only in onError; on success the fragment navigates away instead.
        binding.btnSubmitStep1.showLoading();

        TaskCompletedChangeListener cl = new TaskCompletedChangeListener() {

            @Override
            public void onError(String message) {
                // The request may finish after the view is gone, so both callbacks recheck the
                // binding and attachment first.
                if (binding == null || !isFragmentAttached()) return;

                binding.btnSubmitStep1.hideLoading();
                NToster.showShort(requireContext(), message);
            }

            @Override
            public void onCompleted() {
                if (binding == null || !isFragmentAttached()) return;

                String currentLedger = ActiveLedgerManager.getInstance(requireContext()).getLedger();
                // Local title and unit are updated only if the active ledger is still the one that
                // was saved, so if another ledger became active in the meantime its stored values
                // stay as they are. Afterwards the host activity is cast to ActivityInitialConfig,
                // so this fragment must be shown inside that activity.
                if (!NHelperString.isNullOrEmpty(currentLedger) && currentLedger.equals(ledgerId)) {
                    ActiveLedgerManager.getInstance(requireContext()).setTitle(title);
                    ActiveLedgerManager.getInstance(requireContext()).setUnit(unit);
                }

                ((ActivityInitialConfig) requireActivity()).goToPreviousPage();
            }
        };

        LedgerApiRemote api = new LedgerApiRemote(requireContext());
        api.initLedger(cl, this.ledgerId, title, unit);
    }

    private void onUnitFieldClick(View v) {
        showPriceUnitDialog();
    }

    private void onSaveClick(View v) {
        saveLedger();
    }

    private void showPriceUnitDialog() {
        if (binding == null || !isFragmentAttached()) return;

        PriceUnitListDialog priceUnitListDialog = new PriceUnitListDialog(getActivity());
        priceUnitListDialog.setOnItemSelectedListener(new PriceUnitListDialog.OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                // A null selection leaves the current unit text unchanged.
                if (item != null) binding.tvCurrentUnit.setText(item);
            }

            @Override
            public void onCancel() {

            }
        });
        priceUnitListDialog.show();
    }

    /**
     * Detects if Fragment is usable.
     * @return true if fragment is attached to context
     * */
    private boolean isFragmentAttached() {
        // FragmentUtils.isFragmentUsable decides usability, and a false result is also logged
        // under LOG_TAG.
        if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
            NLog.warn(LOG_TAG, "Fragment not attached to context");
            return false;
        }

        return true;
    }
}
