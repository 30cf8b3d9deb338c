/*
 * Shows the user's subscription history as a paged list. onCreate inflates the layout, sets up the
 * toolbar, attaches an adapter over the shared items list and adds an endless-scroll listener,
 * then loads page 0. loadHistory checks the network and shows the loading view before it asks
 * PaymentApiRemote for a page. Its callback clears the list for page 0, appends the rows it gets,
 * notifies the adapter and switches between the loading, content and error views. Toolbar refresh
 * and state-view reload both restart from page 0.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivitySubscriptionHistoryBinding;
import ir.obvaria.maso.pardakht.data.api.remote.PaymentApiRemote;
import ir.obvaria.maso.pardakht.ui.adapter.SubscriptionHistoryAdapterRecyclerView;
import ir.obvaria.maso.pardakht.ui.listeners.SubscriptionHistoryListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivitySubscriptionHistory extends ActivityEnhanced {

    private ActivitySubscriptionHistoryBinding binding;
    private SubscriptionHistoryAdapterRecyclerView adapter = null;
    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call on the adapter.
     */
    private ArrayList items = new ArrayList();

    private EndlessRecyclerViewScrollListener endlessScrollListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityPayment");

        binding = ActivitySubscriptionHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolbar();

        adapter = new SubscriptionHistoryAdapterRecyclerView(getContext(), items);
        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rvHistory.setLayoutManager(mLayoutManager);
        binding.rvHistory.setAdapter(adapter);
        Objects.requireNonNull(binding.rvHistory.getLayoutManager()).scrollToPosition(items.size() - 1);

        endlessScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Paging starts only after at least 20 rows are loaded, so a short first page
                // never asks for page 1.
                if (totalItemsCount >= 20) {
                    loadHistory(page);
                }
            }
        };
        binding.rvHistory.addOnScrollListener(endlessScrollListener);

        //State View
        binding.NStateView.setReloadListener(() -> onReload());

        // The first page is requested right away, and again only through refresh or reload.
        loadHistory(0);
    }

    private void loadHistory(int page) {
        if (NHelperNetwork.isConnected(getContext(), false)) {
            startLoading();

            SubscriptionHistoryListener listener = new SubscriptionHistoryListener() {
                @Override
                public void onSubscriptionHistoryReceived(ArrayList list) {

                    // A page of zero or less is a fresh load, so the old rows are dropped and a
                    // refresh replaces the list instead of adding to it.
                    if (page <= 0) {
                        items.clear();
                    }
                    // Taken after the clear and before the append, so this is where the new rows
                    // start. For example, with 20 rows loaded and 15 arriving for page 1, this
                    // calls notifyItemRangeInserted(20, 15).
                    int listSize = items.size();
                    int newListSize = list != null ? list.size() : 0;

                    // A null list on the first page means there is no history, so the error view
                    // shows the empty message. A null list on a later page only ends the loading,
                    // with nothing appended and no notify call.
                    if (page <= 0 && list == null) {
                        showErrorState(getString(R.string.is_empty));

                    } else {
                        if (list != null) {
                            items.addAll(list);
                        }

                        // An empty list before the append, as after a page-0 clear, gets a full
                        // refresh rather than a ranged insert.
                        if (listSize == 0)
                            adapter.notifyDataSetChanged();
                        else if (newListSize > 0) {
                            adapter.notifyItemRangeInserted(listSize, newListSize);
                        }
                        stopLoading();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // Any failure replaces the whole list with the error view, even when earlier
                    // pages are already shown.
                    showErrorState(errorMessage);
                }
            };
            new PaymentApiRemote(getContext()).getSubscriptionHistory(listener, page);

        } else
            showErrorState(getString(R.string.err_connect_to_network));
    }

    private void initToolbar() {
        binding.NToolbar.setTitleText(R.string.subscription_history);
        binding.NToolbar.setBackClickListener(getActivity());
        binding.NToolbar.setReloadClickListener(() -> onRefresh());
    }

    private void onRefresh() {
        loadHistory(0);
    }

    private void onReload() {
        loadHistory(0);
    }

    /**
     * Hides the loading view and the list, then shows the state view in ERROR mode with the given
     * message.
     */
    private void showErrorState(String errMsg) {
        binding.NLoading.setLoading(false);
        binding.llContent.setVisibility(View.GONE);
        binding.NStateView.setState(StateView.ViewState.ERROR);
        binding.NStateView.setDesc(errMsg);
    }

    @Override
    protected void startLoading() {
        // Content and state view are hidden while a request runs, so only the loading view is
        // visible.
        binding.llContent.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        // The reverse of startLoading: the list is shown and the loading and state views are
        // hidden.
        binding.NLoading.setLoading(false);
        binding.NStateView.setShow(false);
        binding.llContent.setVisibility(View.VISIBLE);
    }
}
