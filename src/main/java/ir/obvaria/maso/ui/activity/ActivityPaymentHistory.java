/*
 * Shows the user's payment history as a list fetched from the server, and lets a tap toggle a
 * marked flag on an entry. onCreate wires the adapter to the historyItems list and starts
 * loadHistory; the toolbar reload and the state view's reload both call it again. loadHistory
 * switches to the loading view, and its callback either refills the list and shows the content or
 * puts the state view into its error state.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityPaymentHistoryBinding;
import ir.obvaria.maso.pardakht.data.api.remote.PaymentApiRemote;
import ir.obvaria.maso.pardakht.data.model.PaymentHistoryModel;
import ir.obvaria.maso.pardakht.ui.adapter.PaymentHistoryAdapterRecyclerView;
import ir.obvaria.maso.pardakht.ui.listeners.PaymentHistoryListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;

import java.util.ArrayList;

public class ActivityPaymentHistory extends ActivityEnhanced {

    private ActivityPaymentHistoryBinding binding;
    private PaymentHistoryAdapterRecyclerView historyAdapter = null;
    /**
     * Handed to the adapter at creation and cleared and refilled in place by loadHistory, never
     * replaced; toggleHistoryItem casts its entries to PaymentHistoryModel.
     */
    private ArrayList historyItems = new ArrayList();

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<Activity Events>>------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    private void reload() {
        // The toolbar reload goes through here; the state view's reload calls loadHistory
        // directly.
        loadHistory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityPayment");
        this.binding = ActivityPaymentHistoryBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.binding.toolbar.setTitleText(R.string.transaction_myself);
        this.binding.toolbar.setBackClickListener(this.getActivity());
        binding.toolbar.setReloadClickListener(() -> reload());
        // Row taps report their position and toggle that entry's marked flag.
        historyAdapter = new PaymentHistoryAdapterRecyclerView(getContext(), historyItems, position -> {
            toggleHistoryItem(position);
        });
        binding.rcvPay.setLayoutManager(new SpeedyLinearLayoutManager(this.getContext()));
        binding.rcvPay.setAdapter(historyAdapter);
        binding.stateView.setReloadListener(() -> loadHistory());
        this.loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        NLog.print("onResume ActivityPayment");
    }

    @Override
    protected void startLoading() {
        // Hides the content and the state view while loading; stopLoading shows the content again.
        this.binding.llContent.setVisibility(View.GONE);
        this.binding.stateView.setShow(false);
        this.binding.loadingView.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        this.binding.loadingView.setLoading(false);
        this.binding.stateView.setShow(false);
        this.binding.llContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setError(String title) {
        // Puts the state view in its error state with the given text and hides the loading view
        // and the content.
        this.binding.stateView.setState(StateView.ViewState.ERROR);
        this.binding.stateView.setDesc(title);
        this.binding.loadingView.setLoading(false);
        this.binding.llContent.setVisibility(View.GONE);
    }

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<Main Methods>>------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    // Get Transaction List Data
    private void loadHistory() {
        // When offline, it returns before startLoading, so the current views stay as they are.
        if (!NHelperNetwork.isConnected(this.getContext(), true)) {
            return;
        }
        startLoading();
        PaymentHistoryListener paymentHistoryListener = new PaymentHistoryListener() {
            @Override
            public void onPaymentHistoryReceived(ArrayList paymentHistoryModels) {
                try {
                    // The list is emptied before the response is checked, so a null response
                    // leaves it empty. That branch shows the empty message through setError
                    // without notifying the adapter, and setError hides the content panel.
                    historyItems.clear();
                    if (paymentHistoryModels != null) {
                        historyItems.addAll(paymentHistoryModels);
                        historyAdapter.notifyDataSetChanged();
                        stopLoading();
                    } else {
                        setError(getContext().getString((R.string.is_empty)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ActivityPaymentHistory.this.stopLoading();
                }
            }

            @Override
            public void onError(String error) {
                // Server errors use the error text as the state view description.
                ActivityPaymentHistory.this.setError(error);
            }
        };
        PaymentApiRemote paymentApiRemote = new PaymentApiRemote(getContext());
        paymentApiRemote.getPaymentHistory(paymentHistoryListener);
    }

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<Assist Methods>>------------------------------------\\
// ------------------------------------------------------------------------------------------\\

    private void toggleHistoryItem(int position) {
        // Ignores out-of-range positions; for example, position 3 with three items returns at
        // once.
        if (position < 0 || historyItems == null || historyItems.size() <= position) {
            return;
        }
        PaymentHistoryModel item = (PaymentHistoryModel) historyItems.get(position);
        // Flips the flag on the model itself and redraws only that row.
        item.setMarked(!item.getMarked());
        historyAdapter.notifyItemChanged(position);
    }

// ------------------------------------------------------------------------------------------\\
// ------------------------------------<<UI Methods>>----------------------------------------\\
// ------------------------------------------------------------------------------------------\\

}
