/*
 * Second initial-setup screen: collects a store name, address and phone for the active ledger and
 * sends them with initLedgerStore. Either a successful save or a press on btnPrevStep sets the
 * InitialConfig preference to true and starts ActivityMain. The ledger id is read from
 * ActiveLedgerManager on each resume. View access is guarded by the binding null check and
 * isFragmentAttached.
 */
package ir.obvaria.maso.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentInitialConfig2Binding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ui.activity.ActivityMain;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.FragmentUtils;

public class InitialConfig2Fragment extends Fragment {

    private static final String LOG_TAG = "InitialConfig2Fragment";

    // ViewBinding instance
    private FragmentInitialConfig2Binding binding;

    // Data
    private String ledgerId;

    public static InitialConfig2Fragment newInstance(){
        return new InitialConfig2Fragment();
    }

    //region Lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentInitialConfig2Binding.inflate(inflater, container, false);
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
        loadLedger();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    //endregion

    private void bindListeners() {
        if (binding == null || !isFragmentAttached()) return;

        binding.btnNextStep.setOnClickListener(this::onSaveClick);

        // btnPrevStep skips saving: onSkipClick finishes setup without sending the store data.
        binding.btnPrevStep.setOnClickListener(this::onSkipClick);
    }

    private void loadLedger() {
        // Only the id is needed here; the store fields are not prefilled.
        ledgerId = ActiveLedgerManager.getInstance(requireContext()).getLedger();
    }

    private void saveLedger() {
        if (binding == null || !isFragmentAttached()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) return;

        // Values are trimmed, so input made only of spaces counts as empty in the checks below.
        final String storeName = binding.edtLedgerStoreTitle.getText().toString().trim();
        final String storeAddress = binding.edtLedgerStoreAddress.getText().toString().trim();
        final String storePhone = binding.edtLedgerStoreDesc.getText().toString().trim();

        // The ledger id is checked before any field contents.
        if (NHelperString.isNullOrEmpty(ledgerId)) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            return;
        }

        // all three fields are empty
        if  (NHelperString.isNullOrEmpty(storeName) && NHelperString.isNullOrEmpty(storeAddress)
                && NHelperString.isNullOrEmpty(storePhone)) {
            // A single non-empty field is enough to continue; for example, a store name with a
            // blank address and phone is sent as it is.
            NToster.showShortFromRes(getContext(), R.string.err_check_entry);
            return;
        }

        binding.btnNextStep.showLoading();
        TaskCompletedChangeListener cl = new TaskCompletedChangeListener() {
            @Override
            public void onError(String message) {
                // Callbacks may arrive after the view is destroyed, so they return early when
                // there is no live binding.
                if (binding == null || !isFragmentAttached()) return;

                binding.btnNextStep.hideLoading();

                NToster.showShort(getContext(), message);
            }

            @Override
            public void onCompleted() {
                // After a successful save the InitialConfig flag is set and the main screen opens.
                if (binding == null || !isFragmentAttached()) return;

                binding.btnNextStep.hideLoading();
                NHelperPreference.putBoolean(requireContext(), "InitialConfig", true);
                NHelperApp.startActivityWithExtras(requireActivity(), ActivityMain.class, null, true);
            }
        };

        LedgerApiRemote api = new LedgerApiRemote(getContext());
        api.initLedgerStore(cl, ledgerId, storeName, storeAddress, storePhone);
    }

    private void onSaveClick(View v) {
        saveLedger();
    }

    private void onSkipClick(View v) {
        if (!isFragmentAttached()) return;

        // Sets the same flag and starts the same screen as a successful save, but with no network
        // call or input check; only attachment is checked, since no views are read.
        NHelperPreference.putBoolean(requireContext(), "InitialConfig", true);
        NHelperApp.startActivityWithExtras(requireActivity(), ActivityMain.class, null, true);
    }

    /**
     * Detects if Fragment is usable.
     * @return true if fragment is attached to context
     * */
    private boolean isFragmentAttached() {
        // A false result from FragmentUtils.isFragmentUsable is logged under LOG_TAG before
        // returning.
        if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
            NLog.warn(LOG_TAG, "Fragment not attached to context");
            return false;
        }

        return true;
    }
}
