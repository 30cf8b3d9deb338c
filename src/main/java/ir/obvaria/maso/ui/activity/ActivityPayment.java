/*
 * Shows the price list for buying a subscription or account balance and passes the chosen item on
 * to the basket screen. setupHeader reads the "type" extra, sets the titles and calls loadCosts.
 * loadCosts fetches prices from PaymentApiRemote and refills the costs list that backs the adapter
 * built in setupList. The screen moves between loading, content and error states through
 * startLoading, stopLoading and showError. A tapped row goes to ActivityPaymentBasket as JSON
 * together with the tax, unless the user is a guest or has no stored token.
 */
package ir.obvaria.maso.ui.activity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountSubscribtionModel;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.TokenManager;
import ir.obvaria.maso.databinding.ActivityPaymentBinding;
import ir.obvaria.maso.pardakht.data.api.remote.PaymentApiRemote;
import ir.obvaria.maso.pardakht.data.model.PayCostModel;
import ir.obvaria.maso.pardakht.ui.adapter.PaymentCostAdapterRecyclerView;
import ir.obvaria.maso.pardakht.ui.listeners.PaymentGetCostListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.utils.HelperImageLoader;

import java.util.ArrayList;

public class ActivityPayment extends ActivityEnhanced {
    private ActivityPaymentBinding binding;
    private PaymentCostAdapterRecyclerView costAdapter = null;
    /**
     * Owned by this activity and shared by reference with costAdapter. loadCosts clears and
     * refills it in place, so the adapter is notified after each change.
     */
    private ArrayList<PayCostModel> costs = new ArrayList<>();
    /**
     * Tax from the last cost response, forwarded to the basket screen; it stays 0 until a response
     * arrives.
     */
    private int tax = 0;
    /**
     * "balance" selects the balance titles and status layout. Any other value, including this
     * default, gets the subscription texts. The value is also sent to getCost.
     */
    private String purchaseType = "items";

    /**
     * Called from onCreate and again from every onResume, so the type is re-read and the costs
     * reloaded each time the screen returns. On first start it therefore runs twice.
     */
    private void setupHeader() {
        Intent intent = getIntent();
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            if (extras.containsKey("type"))
                purchaseType = extras.getString("type");
        }

        // The error state's reload action repeats the same fetch.
        binding.stateView.setReloadListener(this::loadCosts);

        if ("balance".equals(purchaseType)) {
            binding.toolbar.setTitleText(R.string.balance_buy);
            binding.tvProductTitle.setText(getString(R.string.balance_select));
        } else {
            binding.toolbar.setTitleText(R.string.subscription_buy);
            binding.tvProductTitle.setText(getString(R.string.subscription_select));
        }

        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setGuideClickListener(getActivity(), "AcPayment");

        loadCosts();
    }

    /**
     * Without a connection only the error state is shown and no request is made. Otherwise the
     * content stays hidden behind the loader until one of the listener callbacks runs.
     */
    private void loadCosts() {
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showError(getContext().getString(R.string.err_connect_to_network));
            return;
        }

        startLoading();

        PaymentGetCostListener listener = new PaymentGetCostListener() {
            @Override
            public void onError(String error) {
                ApplicationLoader.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showError(error);
                    }
                });
            }

            @Override
            public void onPaymentCostReceived(AccountSubscribtionModel subscribtionModel, ArrayList accPayCosts,
                                              String imageUrl, int mTax) {
                stopLoading();
                tax = mTax;
                // A null model or negative remaining days hides the status block. For balance
                // purchases the status text shows only the balance. Otherwise the title, balance
                // and remaining days are shown, and a count of 0 uses its own string instead of
                // the number.
                if (subscribtionModel == null || subscribtionModel.getRemainingDays() < 0)
                    binding.llSubscriptionStatus.setVisibility(View.GONE);
                else {
                    if ("balance".equals(purchaseType)) {
                        binding.tvBalance.setVisibility(View.GONE);
                        binding.tvSubscriptionStatusTitle.setVisibility(View.GONE);
                        binding.tvSubscriptionStatus.setText(getString(R.string.balance_remine,
                                NHelperNumber.formatNumber(subscribtionModel.getBalance())));
                    } else {
                        binding.llSubscriptionStatus.setVisibility(View.VISIBLE);
                        binding.tvSubscriptionStatusTitle.setVisibility(View.VISIBLE);

                        binding.tvBalance.setVisibility(View.VISIBLE);
                        binding.tvBalance.setText(getString(R.string.balance_remine,
                                NHelperNumber.formatNumber(subscribtionModel.getBalance())));
                        if (subscribtionModel.getRemainingDays() == 0)
                            binding.tvSubscriptionStatus.setText(getString(R.string.subscription_dey_ultimate));
                        else
                            binding.tvSubscriptionStatus.setText(getString(R.string.subscription_dey_remine,
                                    String.valueOf(subscribtionModel.getRemainingDays())));
                    }

                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    binding.llImage.setVisibility(View.VISIBLE);
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    // Sizes the image to the display width in pixels minus 10, for example 1080
                    // gives 1070.
                    binding.imgPardakht.getLayoutParams().width = display.getWidth() - 10;
                    HelperImageLoader.getInstance().loadCustomImage(getActivity(), imageUrl, binding.imgPardakht);
                } else
                    binding.llImage.setVisibility(View.GONE);

                // A null list leaves costs empty, so the adapter shows no rows.
                costs.clear();
                if (accPayCosts != null)
                    costs.addAll(accPayCosts);

                costAdapter.notifyDataSetChanged();
            }
        };
        new PaymentApiRemote(getContext()).getCost(listener, purchaseType);
    }

    /**
     * costAdapter is created here, after setupHeader has already started the first load, and the
     * cost listener uses it when the response arrives.
     */
    private void setupList() {
        AppListener.OnClickListener listener = new AppListener.OnClickListener() {
            @Override
            public void onItemClick(final int pos) {
                // Guests get the login prompt and the tap goes no further.
                if (Constants.getInstance().promptLoginIfGuest(getActivity()))
                    return;

                // Positions outside costs are ignored.
                if (pos >= 0 && pos < costs.size()) {

                    PayCostModel pardakht = costs.get(pos);

                    // Without a stored user token the user is sent to ActivityTutorials instead of
                    // the basket.
                    if (NHelperString.isNullOrEmpty(TokenManager.getInstance(getContext()).getToken())) {
                        NToster.showShortFromRes(getContext(), R.string.user_token_err);

                        NHelperApp.startActivityWithExtras(getActivity(), ActivityTutorials.class, null, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isGift", false);
                        bundle.putString("pay", pardakht.toJson());
                        bundle.putInt("tax", tax);
                        NHelperApp.startActivityWithExtras(getActivity(), ActivityPaymentBasket.class, bundle, false);
                    }
                }
            }
        };
        costAdapter = new PaymentCostAdapterRecyclerView(getContext(), costs, listener);
        binding.rvProduct.setLayoutManager(new SpeedyLinearLayoutManager(getContext()));
        binding.rvProduct.setAdapter(costAdapter);
    }

    /**
     * Hides the loader and the content and shows the state view with the message, whose reload
     * action calls loadCosts.
     */
    private void showError(String error) {
        binding.loadingView.setLoading(false);
        binding.clContent.setVisibility(View.GONE);
        binding.stateView.setState(StateView.ViewState.ERROR);
        binding.stateView.setDesc(error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityPayment");
        binding = ActivityPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupHeader();

        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupHeader();
    }

    @Override
    protected void onDestroy() {
        // Recycles the rows, which cancels their countdown timers.
        binding.rvProduct.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Overrides ActivityEnhanced's hooks; startLoading and stopLoading switch which of the
     * content, state view and loader is visible.
     */
    @Override
    protected void startLoading() {
        binding.clContent.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.loadingView.setLoading(false);
        binding.stateView.setShow(false);
        binding.clContent.setVisibility(View.VISIBLE);
    }
}
