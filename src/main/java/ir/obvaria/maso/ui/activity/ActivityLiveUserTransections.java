/*
 * Reads the customer from the intent, draws the balance header from that customer's receive and
 * pay totals, then loads transactions page by page into a list that the adapter shares. Page 0 is
 * fetched at start and on reload, and EndlessRecyclerViewScrollListener asks for later pages while
 * scrolling, each reply being appended to transections. The header toggle only switches which
 * balance layout is visible and redraws it from the same totals, with no network call.
 * loadTransections drives showLoading, showContent and showError, which together set the list,
 * loading view and state view.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityLiveUserTransectionsBinding;
import ir.obvaria.maso.liveTransections.data.api.remote.LiveUserApiRemote;
import ir.obvaria.maso.liveTransections.data.model.LiveTransectionModel;
import ir.obvaria.maso.liveTransections.data.model.LiveUserModel;
import ir.obvaria.maso.liveTransections.ui.adapter.LiveUserTransectionAdapterRecyclerView;
import ir.obvaria.maso.liveTransections.ui.customView.LiveTransectionsDialog;
import ir.obvaria.maso.liveTransections.ui.listeners.LiveTransectionListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;

/**
 * Live transactions of one customer, opened from ActivityLiveUsers with the customer's json in the
 * "customer" extra: the balance header from the customer's totals, then the transactions, paged
 * from the server. A tap on a row shows the transaction with its history.
 */
public class ActivityLiveUserTransections extends NFragmentActivity {
    private ActivityLiveUserTransectionsBinding binding;

    private LiveUserModel user;
    /**
     * The same list instance the adapter was built with, so every change here must be followed by
     * a notify call on the adapter.
     */
    private final ArrayList<LiveTransectionModel> transections = new ArrayList<>();
    private LiveUserTransectionAdapterRecyclerView adapter;
    /**
     * Kept as a field so reload can reset it.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * True shows the net balance (type 1), false the receive and pay totals side by side (type 2).
     */
    private boolean isTypeOneSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiveUserTransectionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        // The model is built only from a non-empty extra; otherwise user stays null and the check
        // below ends the screen.
        if (extras != null && !NHelperString.isNullOrEmpty(extras.getString("customer")))
            user = new LiveUserModel(extras.getString("customer"));
        // Without a customer id there is nothing to load.
        if (user == null || user.getId() <= 0) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            finish();
            return;
        }

        // Past the guard user is non-null with a positive id, which every later method relies on
        // without testing.
        binding.toolbar.setTitleText(user.getName());
        binding.toolbar.setBackClickListener(getActivity());
        // Sharing belongs to the owner's own ledger, not to a ledger shared with this user.
        binding.llSharing.setVisibility(View.GONE);
        binding.shareButton.setVisibility(View.GONE);
        binding.ledgerInfoLoading.setVisibility(View.GONE);
        // Each tab only sets the flag and redraws through updateTabs.
        binding.ledgerRemainType1Text.setOnClickListener(v -> selectBalanceType(true));
        binding.ledgerRemainType2Text.setOnClickListener(v -> selectBalanceType(false));
        // The state view's reload button refetches from page 0.
        binding.stateView.setReloadListener(this::reload);

        // updateTabs also fills the balance views, so the header shows the totals before any
        // network reply.
        updateTabs();
        setupRecycler();
        loadTransections(0);
    }

    private void selectBalanceType(boolean typeOne) {
        isTypeOneSelected = typeOne;
        updateTabs();
    }

    private void updateTabs() {
        // The selected tab text takes text_third and the other grey; the two lines are mirror
        // images on the flag.
        binding.ledgerRemainType1Text.setTextColor(ContextCompat.getColor(getContext(), isTypeOneSelected ? R.color.text_third : R.color.md_grey_400));
        binding.ledgerRemainType2Text.setTextColor(ContextCompat.getColor(getContext(), !isTypeOneSelected ? R.color.text_third : R.color.md_grey_400));
        binding.llLedgerRemineType1.setVisibility(isTypeOneSelected ? View.VISIBLE : View.GONE);
        binding.llLedgerRemineType2.setVisibility(!isTypeOneSelected ? View.VISIBLE : View.GONE);
        updateBalanceViews();
    }

    /**
     * Same reading as the ledger user screen: receive minus pay above zero is shown as debtor in
     * red, below zero as creditor in green, always as a positive amount.
     */
    private void updateBalanceViews() {
        String unit = user.getPriceUnit();
        if (isTypeOneSelected) {
            // Example: receive 700 and pay 300 give 400, shown as 400 debtor in red; receive 300
            // and pay 700 give −400, shown as 400 creditor in green.
            long mainPrice = user.getReceive() - user.getPay();
            // Tells no entries apart from totals that cancel out: receive 500 and pay 500 give 0
            // and show cleared, while 0 and 0 show noPriceSubmited.
            boolean noMainPrice = user.getReceive() == 0 && user.getPay() == 0;
            if (mainPrice == 0) {
                binding.llLedgerRemineType1Price.setVisibility(View.GONE);
                binding.ledgerRemineType1PriceDescText.setVisibility(View.VISIBLE);
                binding.ledgerRemineType1PriceDescText.setText(getString(noMainPrice ? R.string.noPriceSubmited : R.string.cleared));
            } else {
                binding.llLedgerRemineType1Price.setVisibility(View.VISIBLE);
                binding.ledgerRemineType1PriceDescText.setVisibility(View.GONE);
                binding.ledgerRemineType1PriceText.setText(NHelperNumber.formatNumber(Math.abs(mainPrice)));
                binding.ledgerRemineType1UnitText.setText(unit);
                binding.ledgerRemineType1StatusText.setText(getString(mainPrice > 0 ? R.string.you_debtor : R.string.you_creditor));
                binding.ledgerRemineType1StatusText.setTextColor(ContextCompat.getColor(getContext(), mainPrice > 0 ? R.color.text_red : R.color.text_green));
            }
        } else {
            long receive = user.getReceive();
            long pay = user.getPay();
            // A zero total shows its description text in place of the amount and unit.
            binding.ledgerRemineType2ReceiveDescText.setVisibility(receive == 0 ? View.VISIBLE : View.GONE);
            binding.llLedgerRemineType2ReceivePrice.setVisibility(receive > 0 ? View.VISIBLE : View.GONE);
            if (receive > 0) {
                binding.ledgerRemineType2ReceivePriceText.setText(NHelperNumber.formatNumber(receive));
                binding.ledgerRemineType2ReceiveUnitText.setText(unit);
            }
            binding.ledgerRemineType2PayDescText.setVisibility(pay == 0 ? View.VISIBLE : View.GONE);
            binding.llLedgerRemineType2PayPrice.setVisibility(pay > 0 ? View.VISIBLE : View.GONE);
            if (pay > 0) {
                binding.ledgerRemineType2PayPriceText.setText(NHelperNumber.formatNumber(pay));
                binding.ledgerRemineType2PayUnitText.setText(unit);
            }
        }
    }

    private void setupRecycler() {
        // A tap opens the transaction dialog; a long press only logs.
        LiveUserTransectionAdapterRecyclerView.ListenerItemClick listener = new LiveUserTransectionAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(View view, int pos) {
                NLog.print("onClick " + pos);
                // The position may be stale after a reload cleared the list.
                if (pos < transections.size())
                    new LiveTransectionsDialog(getActivity(), user).setTransaction(transections.get(pos)).show();
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                NLog.print("onLongClick " + pos);
            }
        };
        // The adapter gets the customer's name and the shared list, so it reads rows straight from
        // transections.
        adapter = new LiveUserTransectionAdapterRecyclerView(getContext(), user.getName(), transections, listener);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.transectionsList.setLayoutManager(layoutManager);
        binding.transectionsList.setAdapter(adapter);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                NLog.print("page " + page + " totalItemsCount " + totalItemsCount);
                // A first page shorter than a full page means there is nothing more to load.
                if (totalItemsCount >= 20)
                    loadTransections(page);
            }
        };
        binding.transectionsList.addOnScrollListener(scrollListener);
    }

    private void reload() {
        // The listener is reset before the list is refetched from page 0, so its state follows the
        // emptied list.
        if (scrollListener != null)
            scrollListener.resetState();
        loadTransections(0);
    }

    /**
     * Page 0 replaces the list; later pages are appended. A null reply on page 0 means the
     * customer has no transactions.
     */
    private void loadTransections(final int page) {
        // Offline shows an error with a reload button and sends no request; rows already held stay
        // in memory while the list view is hidden.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showError(getString(R.string.err_connect_to_network), true);
            return;
        }
        // Page 0 hides the list during loading; later pages keep it shown.
        showLoading(page);
        LiveTransectionListener listener = new LiveTransectionListener() {
            @Override
            public void onTransactionsLoaded(ArrayList result) {
                // A reply can arrive after the screen started closing; the views are then left
                // alone.
                if (isFinishing())
                    return;
                // Clearing before pos is read makes pos 0 for page 0, so the whole list is redrawn
                // with notifyDataSetChanged.
                if (page <= 0)
                    transections.clear();
                // pos is where the new rows start: with 20 rows held and 20 more arriving,
                // notifyItemRangeInserted(20, 20) is called.
                int pos = transections.size();
                int num = result != null ? result.size() : 0;
                // A null reply on a later page falls through to showContent and keeps the rows
                // held; an empty non-null list on page 0 shows the empty list, not this message.
                if (page <= 0 && result == null) {
                    adapter.notifyDataSetChanged();
                    showError(getString(R.string.noTransectionSubmited), false);
                    return;
                }
                if (result != null)
                    transections.addAll(result);
                if (pos == 0)
                    adapter.notifyDataSetChanged();
                else if (num > 0)
                    adapter.notifyItemRangeInserted(pos, num);
                showContent();
            }

            @Override
            public void onError(String message) {
                if (isFinishing())
                    return;
                // Any error, on any page, drops every loaded row, not only the page that failed.
                transections.clear();
                adapter.notifyDataSetChanged();
                // The generic message stands in when the server gives none.
                showError(NHelperString.isNullOrEmpty(message) ? getString(R.string.err_geting_data) : message, true);
            }
        };
        // The reply comes back through listener, with page telling it whether to replace or
        // append.
        new LiveUserApiRemote(getContext()).fetchLiveTransections(listener, user.getId(), page);
    }

    private void showLoading(int page) {
        // Keeping the list visible for later pages leaves the rows already shown on screen while
        // the next page loads.
        binding.transectionsList.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    private void showContent() {
        binding.transectionsList.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    private void showError(String message, boolean reloadVisible) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setReloadButtonVisible(reloadVisible);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        // The list is hidden in every error state, including after rows were loaded before.
        binding.transectionsList.setVisibility(View.GONE);
    }
}
