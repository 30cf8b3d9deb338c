/*
 * Shows the user's wallet balance and subscription status, fetched again from AccountApiRemote
 * each time the screen resumes. onCreate sets up the toolbar and a zero-balance placeholder, and
 * wires four buttons that open the payment, history and device screens. fetchSubscription shows
 * the loading view and checks the network before it sends the request. Its callback passes the
 * model to showSubscriptionStatus. That method picks a time-based or a quota-based display from
 * the sign of the expire date, then reveals the content.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.api.remote.AccountApiRemote;
import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.account.ui.listeners.AccountSubscribtionListener;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.databinding.ActivitySubscriptionStatusBinding;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.widget.persiandatepicker.util.PersianCalendar;

public class ActivitySubscriptionStatus extends ActivityEnhanced {

    private ActivitySubscriptionStatusBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivitySubscriptionStatus");

        binding = ActivitySubscriptionStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Without a stored token the config screen is started. There is no return here, so the
        // rest of onCreate still runs.
        if (NHelperString.isNullOrEmpty(TokenManager.getInstance(getContext()).getToken())) {
            NHelperApp.startActivityWithExtras(getActivity(), ActivityConfig.class, null, true);
        }

        binding.toolbar.setTitleText(R.string.subscription_status);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setGuideClickListener(getActivity(), "AcSubscriptionStatus");

        // A zero balance shows until the first fetch replaces it.
        binding.userBalance.setText(getString(R.string.user_balance_wallet, "0"));

        binding.btnBuySubscription.setOnClickListener(view -> onBuySubscriptionClick(view));
        binding.btnBuyBalance.setOnClickListener(view -> onBuyBalanceClick(view));
        binding.btnSubscriptionHistory.setOnClickListener(view -> onSubscriptionHistoryClick(view));
        binding.btnManageDevice.setOnClickListener(view -> onManageDeviceClick(view));
        // The state view's reload button runs the same fetch as onResume.
        binding.stateView.setReloadListener(() -> fetchSubscription());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means the balance and status are current after returning from
        // the payment screens.
        fetchSubscription();
    }

    private void fetchSubscription() {
        // Loading is shown before the network check, so a missing connection replaces the loading
        // view with the error view.
        startLoading();

        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showErrorState(getString(R.string.err_connect_to_network_subscrib));
            return;
        }


        AccountSubscribtionListener listener = new AccountSubscribtionListener() {

            @Override
            public void onError(String errMsg) {
                showErrorState(errMsg);
            }

            @Override
            public void onSubscriptionLoaded(AccountSubscribtionModel model) {
                // A null model is reported with a generic error message instead of an empty
                // status.
                if (model != null) {
                    showSubscriptionStatus(model);
                } else {
                    showErrorState(getString(R.string.err_geting_data));
                }
            }
        };
        new AccountApiRemote(getContext()).getSubscription(listener);
    }

    private void onBuySubscriptionClick(View view) {
        Bundle data = new Bundle();
        // Both buy buttons open ActivityPayment. Only the "type" extra differs: "items" here,
        // "balance" for the wallet top-up.
        data.putString("type", "items");
        NHelperApp.startActivityWithExtras(getActivity(), ActivityPayment.class, data, false);
    }

    private void onBuyBalanceClick(View view) {
        Bundle data = new Bundle();
        data.putString("type", "balance");
        NHelperApp.startActivityWithExtras(getActivity(), ActivityPayment.class, data, false);
    }

    private void onSubscriptionHistoryClick(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivitySubscriptionHistory.class, null, false);
    }

    private void onManageDeviceClick(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityConfigDevices.class, null, false);
    }

    private void showSubscriptionStatus(AccountSubscribtionModel model) {

        if (model != null) {
            // The balance is formatted, then the unit is appended. The same substring is passed to
            // highlightText, so only the amount inside the localized sentence is colored.
            String subscriptionBalance = NHelperNumber.formatNumber(model.getBalance()) + " " + getString(R.string.toman);
            SpannableString userBalanceStr = NHelperString.highlightText(getString(R.string.user_balance_wallet, subscriptionBalance), subscriptionBalance, ContextCompat.getColor(getContext(), R.color.text_success));
            binding.userBalance.setText(userBalanceStr);

            // Time Based Subscription
            if (model.getExpireDate() >= 0) {
                if (model.getExpireDate() == 0) {
                    showExpiredMessage();
                } else {
                    showExpiryStatus(model);
                }
            }
            // Quota Based Subscription
            else {
                showRemainingQuota(model);
            }
        }

        // Reached after either display branch, so the content is shown once the status texts are
        // set.
        stopLoading();
    }

    private void showExpiryStatus(AccountSubscribtionModel model) {
        binding.llSubscriptionRemine.setVisibility(View.VISIBLE);
        binding.llSubscriptionReminingQuota.setVisibility(View.GONE);
        String subscribe = model.getRemainingDays() + " " + getString(R.string.day);
        SpannableString subscriptionRemineStr = NHelperString.highlightText(getString(R.string.untile_expire_date, subscribe), subscribe, ContextCompat.getColor(getContext(), R.color.text_success));
        binding.subscriptionRemine.setText(subscriptionRemineStr);

        // Multiplied by 1000 as a long, treating the expire date as seconds. If getExpireDate
        // returns an int, a seconds value such as 1,700,000,000 would overflow int math but not
        // this product.
        PersianCalendar pDate = new PersianCalendar(model.getExpireDate() * 1000L);
        SpannableString subscriptionDateEndStr = NHelperString.highlightText(getString(R.string.subscription_date_end, pDate.getDateString()), pDate.getDateString(), ContextCompat.getColor(getContext(), R.color.text_success));
        binding.subscriptionDateEnd.setText(subscriptionDateEndStr);
        binding.subscriptionDateEnd.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
    }

    private void showRemainingQuota(AccountSubscribtionModel model) {
        binding.llSubscriptionRemine.setVisibility(View.GONE);
        binding.llSubscriptionReminingQuota.setVisibility(View.VISIBLE);
        // A positive quota gets a yellow row with the count. Zero or below gets a red row with the
        // exhausted message.
        if (model.getRemainingQuota() > 0) {
            NHelperView.setBackgroundRes(getContext(), binding.llSubscriptionReminingQuota, R.drawable.bg_adapter_row_yellow50);
            binding.subscriptionRemingQuota.setText(getString(R.string.subscription_quota_remine, String.valueOf(model.getRemainingQuota())));
            binding.subscriptionRemingQuota.setTextColor(ContextCompat.getColor(getContext(), R.color.text_success));

        } else {
            NHelperView.setBackgroundRes(getContext(), binding.llSubscriptionReminingQuota, R.drawable.bg_adapter_row_red50);
            binding.subscriptionRemingQuota.setText(getString(R.string.subscription_quota_exhausted));
            binding.subscriptionRemingQuota.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
        }
        // A quota subscription has no end date, so that line is hidden.
        binding.subscriptionDateEnd.setVisibility(View.GONE);
    }

    /**
     * Sets the message, when subscription has expired.
     */
    private void showExpiredMessage() {
        // Only the text and the end-date line are changed. Container visibility stays as the
        // layout or an earlier call left it.
        binding.subscriptionRemine.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        binding.subscriptionRemine.setText(getString(R.string.subscription_dey_ultimate));
        binding.subscriptionDateEnd.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view and the content, then shows the state view as ERROR with the message.
     */
    private void showErrorState(String errMsg) {
        binding.loadingView.setLoading(false);
        binding.llContent.setVisibility(View.GONE);
        binding.stateView.setState(StateView.ViewState.ERROR);
        binding.stateView.setDesc(errMsg);
    }

    @Override
    protected void startLoading() {
        // Content and state view are hidden while the request runs.
        binding.llContent.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.loadingView.setLoading(false);
        binding.stateView.setShow(false);
        binding.llContent.setVisibility(View.VISIBLE);
    }

}
