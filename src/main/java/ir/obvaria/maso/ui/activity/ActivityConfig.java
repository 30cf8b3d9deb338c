/*
 * Builds a settings screen whose rows toggle stored preferences (live transactions, hidden
 * balance, screen-on, full screen), set or clear a pin code, clear the local cache and open device
 * management. onCreate inflates the layout, binds each row to its handler through
 * bindClickListeners, and paints each toggle icon from the value now stored in MPreference. The
 * handlers for live transactions, hidden balance, screen-on and full screen each read the stored
 * value, write its opposite and swap the icon, so the icon and the preference stay in step. The
 * pin code toggle works differently: its state lives in a field, and a pin is saved only through
 * the submit button.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.local.LocalCache;
import ir.obvaria.maso.databinding.ActivityConfigBinding;
import ir.obvaria.maso.ui.customview.InfoDialog;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.utils.MPreference;

public class ActivityConfig extends ActivityEnhanced {

    private ActivityConfigBinding binding;
    /**
     * Mirrors whether a pin code is set. onCreate seeds it from whether the stored value is
     * non-empty, and only onPinCodeToggleClick flips it; submitPinCode leaves it alone.
     */
    private boolean pinCodeEnabled = false;

    private void onManageDevicesClick(View view) {
        // When promptLoginIfGuest returns true, the handler returns without opening
        // ActivityConfigDevices.
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) {
            return;
        }
        NHelperApp.startActivityWithExtras(getActivity(), ActivityConfigDevices.class, null, false);
    }

    private void onClearCacheClick(View view) {
        // The cache is cleared synchronously in this call, so the loading view is shown and hidden
        // again within the same call.
        binding.cacheloading.setVisibility(View.VISIBLE);
        LocalCache lc = new LocalCache(getContext());
        lc.clear(true);
        // The LocalCache is opened only for this clear and closed right after it.
        lc.close();
        binding.cacheloading.setVisibility(View.GONE);
        NToster.showShortSuccess(getContext(), R.string.delete_done);
    }

    private void onPinCodeToggleClick(View view) {
        // Turning the toggle off clears the stored pin at once by writing an empty string. Turning
        // it on only reveals the form, and nothing is stored until submitPinCode succeeds.
        // Example: toggle on and leave without submitting; the next onCreate finds an empty value
        // and shows the toggle off again.
        if (pinCodeEnabled) {
            binding.tvPinCodeStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, 0, 0);
            binding.cvFormPinCode.setVisibility(View.GONE);
            MPreference.setTto(getContext(), "");
        } else {
            binding.tvPinCodeStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on, 0, 0, 0);
            binding.cvFormPinCode.setVisibility(View.VISIBLE);
        }
        // The field is flipped after both branches, so the test above saw the state from before
        // the click.
        pinCodeEnabled = !pinCodeEnabled;
    }

    private void onShowLiveTransactionClick(View view) {
        // The stored flag decides the branch, not the icon, so each tap inverts whatever value was
        // last saved.
        if (MPreference.isShowLiveTransection(getContext())) {
            binding.tvShowLiveTransection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, 0, 0);
            MPreference.setShowLiveTransection(getContext(), false);
        } else {
            binding.tvShowLiveTransection.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on, 0, 0, 0);
            MPreference.setShowLiveTransection(getContext(), true);
        }
    }

    private void onHideBalanceClick(View view) {
        if (MPreference.isBalanceHidden(getContext())) {
            binding.tvHideBalance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, 0, 0);
            MPreference.setBalanceHidden(getContext(), false);
        } else {
            binding.tvHideBalance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on, 0, 0, 0);
            MPreference.setBalanceHidden(getContext(), true);
        }
    }

    private void onAppScreenOnClick(View view) {
        if (MPreference.isScreenOn(getContext())) {
            MPreference.setScreenOn(getContext(), false);
            binding.txtConfigAppScreenOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, 0, 0);
        } else {
            MPreference.setScreenOn(getContext(), true);
            binding.txtConfigAppScreenOn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on, 0, 0, 0);
        }
    }

    private void onFullScreenClick(View view) {
        toggleFullScreen();
    }

    private void onPinCodeSubmitClick(View view) {
        submitPinCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.NToolbar.setTitleText(R.string.config);
        binding.NToolbar.setBackClickListener(getActivity());
        binding.NToolbar.setGuideClickListener(getActivity(), "AcConfig");

        bindClickListeners();
        // A null or empty stored value counts as no pin code. The same flag sets the pin toggle
        // icon and decides whether the pin form starts visible.
        pinCodeEnabled = !NHelperString.isNullOrEmpty(MPreference.getTto(getContext()));
        binding.tvHideBalance.setCompoundDrawablesWithIntrinsicBounds(MPreference.isBalanceHidden(getContext()) ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off, 0, 0, 0);
        binding.tvShowLiveTransection.setCompoundDrawablesWithIntrinsicBounds(MPreference.isShowLiveTransection(getContext()) ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off, 0, 0, 0);
        binding.tvPinCodeStatus.setCompoundDrawablesWithIntrinsicBounds(pinCodeEnabled ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off, 0, 0, 0);
        binding.cvFormPinCode.setVisibility(pinCodeEnabled ? View.VISIBLE : View.GONE);

        binding.txtConfigAppScreenOn.setCompoundDrawablesWithIntrinsicBounds(MPreference.isScreenOn(getContext()) ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off, 0, 0, 0);
        // The full screen option is hidden on API level 35 and above
        if (Build.VERSION.SDK_INT >= 35) {
            binding.llConfigAppFullScreen.setVisibility(View.GONE);
        } else {
            binding.llConfigAppFullScreen.setVisibility(View.VISIBLE);
            // The full-screen icon is painted only when its row is shown.
            binding.txtConfigAppFullScreen.setCompoundDrawablesWithIntrinsicBounds(MPreference.isFullScreen(getContext()) ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off, 0, 0, 0);
        }
    }

    @Override
    protected void setError(String errorDesc) {
        // The view update is posted to the handler from ApplicationLoader and runs later from its
        // queue, rather than touching views in the caller's frame. startLoading and stopLoading
        // work the same way.
        ApplicationLoader.getHandler().post(() -> showError(errorDesc));
    }

    @Override
    protected void startLoading() {
        ApplicationLoader.getHandler().post(() -> showLoading());
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(() -> hideLoading());
    }

    private void showError(String desc) {
        // Shows the error state with its reload button hidden, and hides both the spinner and the
        // content.
        binding.NStateView.setState(StateView.ViewState.ERROR);
        binding.NStateView.setDesc(desc);
        binding.NStateView.setReloadButtonVisible(false);
        binding.NLoading.setLoading(false);
        binding.llContent.setVisibility(View.GONE);
    }

    private void showLoading() {
        // Hides the content and the state view while the spinner runs. hideLoading below reverses
        // this by showing the content again.
        binding.llContent.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    private void hideLoading() {
        binding.llContent.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    private void bindClickListeners() {
        binding.btnPinCodeSubmit.setOnClickListener(this::onPinCodeSubmitClick);
        binding.llConfigManageDivices.setOnClickListener(this::onManageDevicesClick);
        binding.llConfigCache.setOnClickListener(this::onClearCacheClick);
        binding.llConfigPinCode.setOnClickListener(this::onPinCodeToggleClick);
        binding.llConfigShowLiveTransection.setOnClickListener(this::onShowLiveTransactionClick);
        binding.llConfigHideBalance.setOnClickListener(this::onHideBalanceClick);
        binding.llConfigAppScreenOn.setOnClickListener(this::onAppScreenOnClick);
        binding.llConfigAppFullScreen.setOnClickListener(this::onFullScreenClick);
    }

    /**
     * Saves the new full-screen value and swaps the icon before showing the info dialog. The
     * setting is already stored whether the dialog is confirmed or dismissed.
     */
    private void toggleFullScreen() {
        if (MPreference.isFullScreen(getContext())) {
            MPreference.setFullScreen(getContext(), false);
            binding.txtConfigAppFullScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_off, 0, 0, 0);
        } else {
            MPreference.setFullScreen(getContext(), true);
            binding.txtConfigAppFullScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_toggle_on, 0, 0, 0);
        }
        final InfoDialog infoDialog = new InfoDialog(this);
        infoDialog.setTitleText(getString(R.string.app_name)).setShowConfirmButton(true).setButtonText(getString(R.string.undrestand)).setCancelableDialog(true).setOnResultListener(new InfoDialog.OnResultListener() {
            @Override
            public void onNegative() {
            }

            @Override
            public void onPositive() {
                // Confirming opens ActivityMain through NHelperApp with true as the last argument.
                // The negative callback is empty, so dismissing changes nothing further.
                NHelperApp.startActivityWithExtras(getActivity(), ActivityMain.class, null, true);
            }
        }).setDescText(getString(R.string.config_app_full_screen_desc)).showDialog();
    }

    private void submitPinCode() {
        String pinCode = binding.edtPinCode.getText().toString().trim();
        // Only the trimmed length is checked. For example, " 1234 " becomes "1234" and is saved,
        // while "123" or an empty field shows pin_code_err and stores nothing.
        if (NHelperString.isNullOrEmpty(pinCode) || pinCode.length() != 4) {
            NToster.showShortFromRes(getActivity(), R.string.pin_code_err);
        } else {
            MPreference.setTto(getContext(), pinCode);
            NToster.showShortSuccess(getActivity(), R.string.pin_code_msg);
        }
    }
}
