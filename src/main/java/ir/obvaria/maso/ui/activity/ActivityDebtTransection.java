/*
 * Shows the repayment transactions of one debt, which arrives as a string "debt" extra, in a
 * two-column grid, and lets the user add or edit them through DebtTransectionAddDialog. onCreate
 * parses the debt, builds the adapter over the transections list, then loadTransections fetches
 * that debt's transactions from the remote API by id. The response refills the list in place, the
 * adapter is notified, and updateTotals recomputes the debt's remaining amount and status from the
 * sum of prices. Every show and hide of the loading, list and empty views is posted to the
 * application handler, so these changes run in the order they were requested.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperView;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityDebtTransectionBinding;
import ir.obvaria.maso.debt.data.api.remote.DebtTransectionApiRemote;
import ir.obvaria.maso.debt.data.model.DebtTransectionModel;
import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.debt.ui.adapter.DebtTransectionsAdapterRecyclerView;
import ir.obvaria.maso.debt.ui.customview.DebtTransectionAddDialog;
import ir.obvaria.maso.debt.ui.listeners.DebtTransectionsListener;
import ir.obvaria.maso.ui.customview.GridLayoutManagerRtl;
import ir.obvaria.maso.ui.customview.StateView;

import java.util.ArrayList;

public class ActivityDebtTransection extends ActivityEnhanced {


    /**
     * Filled in place with clear, addAll and remove and never reassigned, because this instance is
     * handed to the adapter in onCreate.
     */
    private ArrayList<DebtTransectionModel> transections = new ArrayList<>();
    private DebtsModel debt;
    private DebtTransectionsAdapterRecyclerView adapter;
    private ActivityDebtTransectionBinding binding;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDebtTransectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The debt is rebuilt from a string extra by the DebtsModel constructor; without the
        // extra, debt stays null.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("debt")) {
            debt = new DebtsModel(getIntent().getExtras().getString("debt"));
        }
        // A missing debt or an id of zero or less ends the screen before any view is wired, since
        // later code reads debt without null checks.
        if (debt==null || debt.getId()<=0) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            finish();
            return;
        }

        adapter = new DebtTransectionsAdapterRecyclerView(getActivity(), transections, new DebtTransectionsAdapterRecyclerView.ListenerItemClick() {

            @Override
            public void onItemClick (View view, final int position) {
                // An expired account gets the expiry dialog instead of the edit dialog.
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                    return;

                // Guards against a click position that is out of range after the list was
                // refilled.
                if (transections == null || position >= transections.size())
                    return;

                final DebtTransectionModel debtTransectionModel = transections.get(position);
                if (debtTransectionModel != null) {
                    // The dialog receives the row position so it can hand it back in onItemEdited.
                    new DebtTransectionAddDialog(getActivity(), debt, position)
                            .setTransection(debtTransectionModel)
                            .setListener(new DebtTransectionAddDialog.OnItemSelectedListener() {
                                @Override
                                public void onItemEdited(int posInEdit) {
                                    // This callback removes the row at the returned position
                                    // locally instead of reloading, then recomputes the totals and
                                    // shows the not-found state without a reload button once the
                                    // list is empty.
                                    transections.remove(posInEdit);
                                    adapter.notifyItemRemoved(posInEdit);
                                    updateTotals();
                                    if (transections.isEmpty())
                                        showEmptyState(getString(R.string.notfound_debt_transection), false);
                                }

                                @Override
                                public void onItemAdded() {
                                    // An addition reloads the whole list from the server.
                                    loadTransections();
                                }
                            }).show();
                }
            }

        });
        // Two columns per row.
        GridLayoutManagerRtl mLayoutManager = new GridLayoutManagerRtl(getContext(), 2);
        binding.rcvDebtsTransection.setLayoutManager(mLayoutManager);
        binding.rcvDebtsTransection.setAdapter(adapter);

        // setupListeners reads debt.getStatus(), so it must run after the debt check above; the
        // loading state is shown before the first request.
        setupListeners();

        startLoading();
        setupToolbar();
        loadTransections();

    }

    private void setupToolbar() {
        binding.toolbar.setTitleText(R.string.debt_return);
        binding.toolbar.setBackClickListener(getActivity());
    }

    private void setupListeners() {
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                    return;
                // Position -1 opens the dialog for a new transaction, so onItemEdited has nothing
                // to do here.
                new DebtTransectionAddDialog(getActivity(), debt, -1)
                        .setListener(new DebtTransectionAddDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemEdited(int pos) {

                            }

                            @Override
                            public void onItemAdded() {
                                loadTransections();
                            }
                        }).show();
            }
        });
        // The initial icon comes from the status in the extra: toggle_on when the status is false,
        // toggle_off otherwise; updateTotals repaints it after each load.
        binding.tvDebtStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, (!debt.getStatus() ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off), 0);
        // The state view's reload button repeats the request.
        binding.stateView.setReloadListener(this::loadTransections);
    }

    private void updateTotals() {
        if (debt!=null && transections!=null) {
            //calculate sum of debt transections prices
            int prices = 0;
            for (DebtTransectionModel debtTransectionModel : transections) {
                prices += debtTransectionModel.getPrice();
            }
            // Example: price 1000 and transactions of 300 and 200 give a remaining amount of 500
            // and status true, so the status label is hidden. Once the sum reaches 1000 the status
            // becomes false and the label shows with toggle_on. A sum above the price makes the
            // remaining amount negative.
            debt.setRemaining(debt.getPrice() - prices);
            debt.setStatus(prices < debt.getPrice());

            binding.tvDebtStatus.setVisibility((debt.getStatus() ? View.GONE : View.VISIBLE));
            NHelperView.setDrawables(binding.tvDebtStatus, 0, 0, (!debt.getStatus() ? R.drawable.ic_toggle_on : R.drawable.ic_toggle_off), 0);
        }
    }

    private void loadTransections(){
        // When offline no request is sent, and the empty state offers a reload.
        if(!NHelperNetwork.isConnected(getContext(), true)) {
            showEmptyState(getString(R.string.err_geting_data), true);
            return;
        }

        startLoading();

        DebtTransectionsListener transectionsListener = new DebtTransectionsListener() {
            @Override
            public void onTransectionsReceived(ArrayList<DebtTransectionModel> transectionArrayList) {

                // Replaces the contents of the same list instance before the adapter is notified.
                transections.clear();
                transections.addAll(transectionArrayList);
                NLog.print("transectionArrayList " + transectionArrayList.size());
                adapter.notifyDataSetChanged();
                // Totals are recomputed only after the list holds the new data.
                updateTotals();

                showList();
            }

            @Override
            public void onTransectionsUpdated() {
                // This callback shows the not-found message without a reload button and clears
                // nothing from the list.
                showEmptyState(getString(R.string.notfound_debt_transection), false);
            }

            @Override
            public void onError(String error) {
                // A failed request shows the error text with a reload button.
                showEmptyState(error, true);
            }
        };

        new DebtTransectionApiRemote(getActivity()).getDebtTransections(transectionsListener, debt.getId());
    }

    private void showEmptyState(String desc, boolean state){
        // Posted like startLoading, so a loading state posted just before cannot hide it again.
        ApplicationLoader.getHandler().post(() -> {
            binding.stateView.setState(StateView.ViewState.EMPTY);
            binding.stateView.setDesc(desc);
            binding.stateView.setReloadButtonVisible(state);
            // Clearing the title leaves only the description visible.
            binding.stateView.setTitle("");

            //hide progress and data lyt
            binding.loading.setLoading(false);
            binding.llDebtList.setVisibility(View.GONE);
        });
    }

    /**
     * Unlike stopLoading, this also hides the state view, so an earlier empty state does not stay
     * on top of the list.
     */
    protected void showList(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.llDebtList.setVisibility(View.VISIBLE);
                binding.stateView.setShow(false);
                binding.loading.setLoading(false);
            }
        });
    }
    @Override
    protected void stopLoading(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.llDebtList.setVisibility(View.VISIBLE);
                binding.loading.setLoading(false);
            }
        });
    }
    @Override
    protected void startLoading(){
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is hidden while loading; showList or showEmptyState later replaces this
                // state.
                binding.llDebtList.setVisibility(View.GONE);
                binding.loading.setLoading(true);
            }
        });
    }
}
