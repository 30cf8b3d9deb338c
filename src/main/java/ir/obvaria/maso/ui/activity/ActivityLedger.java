/*
 * Lists the user's ledgers from the remote API and lets the user create one, open one for editing
 * in ActivityLedgerAdd, or make one the active ledger. Loading starts in onResume, so the list
 * refreshes each time the screen returns to the foreground, for example after the add screen
 * closes. Responses refill the shared ledgers list in place and notify the adapter. Every loading,
 * list and empty-state change is posted to the application handler, so these changes run in the
 * order they were requested.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityLedgerBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.listenes.LedgerListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityLedger extends ActivityEnhanced {

    /**
     * Handed to the adapter, so it is only cleared and refilled, never reassigned.
     */
    private ArrayList<LedgerModel> ledgers = new ArrayList<>();
    private LedgerAdapterRecyclerView adapter = null;
    private LedgerAdapterRecyclerView.ListenerItemClick itemClickListener;
    private ActivityLedgerBinding binding;
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLedgerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        setupButtons();
        setupRecyclerView();

        // Only the progress indicator appears here; the first request is made in onResume.
        startLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        loadLedgers();
    }


    private boolean checkNetwork() {
        // When offline, an error with a reload button replaces the list and no request is made.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showEmptyState(getString(R.string.err_connect_to_network), true);
            return false;
        }
        return true;
    }

    private void loadLedgers() {
        if (!checkNetwork()) return;
        startLoading();
        LedgerListener listener = new LedgerListener() {
            @Override
            public void onLedgersLoaded(ArrayList<LedgerModel> ledgerArrayList) {
                // A null or empty response shows an error with no reload button and leaves the
                // previous items in the list, though the list is hidden.
                if (ledgerArrayList != null && ledgerArrayList.size() > 0) {
                    ledgers.clear();
                    ledgers.addAll(ledgerArrayList);
                    adapter.notifyDataSetChanged();

                    stopLoading();

                } else
                    showEmptyState(getString(R.string.err_geting_data), false);
            }

            @Override
            public void onError(String error) {
                // Failures show the error text with a reload button.
                showEmptyState(error, true);
            }
        };
        new LedgerApiRemote(getActivity()).getLedgers(listener);
    }

    private void setupToolbar() {
        binding.NToolbar.setTitleText(getString(R.string.ledger_manage));
        binding.NToolbar.setBackClickListener(getActivity());
        binding.NToolbar.setGuideClickListener(getActivity(), "AcLedger");
        // The toolbar reload and the state view reload both call loadLedgers.
        binding.NToolbar.setReloadClickListener(this::loadLedgers);
    }

    private void onAddClicked(View view) {
        // Opening the add screen with no extras starts a new ledger; a row click passes a title
        // and a token instead.
        NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerAdd.class, null, false);
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void reload() {
        loadLedgers();
    }

    private void showEmptyState(String desc, boolean isReloadVisible) {
        // Posted like startLoading, so a loading state posted just before cannot hide it again.
        ApplicationLoader.getHandler().post(() -> {
            binding.NStateView.setState(StateView.ViewState.EMPTY);
            binding.NStateView.setDesc(desc);
            binding.NStateView.setReloadButtonVisible(isReloadVisible);
            binding.NStateView.setTitle("");
            binding.NLoading.setLoading(false);
            // The list is hidden while the empty state is shown.
            binding.rcvLedgers.setVisibility(View.GONE);
        });
    }

    private void activateLedger(final LedgerModel ledger) {
        // A null ledger is ignored before any loading state is shown.
        if (ledger == null) return;
        startLoading();

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                // On failure the error is logged and shown as a toast, and nothing is saved.
                NLog.print("setLedgerActive " + error);
                NToster.showShort(getContext(), error);
                stopLoading();
            }
            @Override
            public void onCompleted() {
                // Only on success is the ledger saved locally as active; every row is then
                // redrawn.
                ActiveLedgerManager.getInstance(getContext()).saveLedger(ledger);
                adapter.notifyDataSetChanged();
                stopLoading();
            }
        };

        // The server identifies the ledger by its token.
        new LedgerApiRemote(getContext()).activateLedger(listener, ledger.getToken());
    }

    private void setupButtons() {
        binding.btnPositive.setOnClickListener(this::onAddClicked);
        binding.btnNegative.setOnClickListener(this::onCancelClicked);
        binding.NStateView.setReloadListener(this::reload);
    }

    private void setupRecyclerView() {
        // The list is emptied before the adapter is built around it.
        ledgers.clear();
        itemClickListener = new LedgerAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onActivateClick(int adapterPosition) {
                // Ignores a click position that is out of range after a refill.
                if (ledgers == null || adapterPosition >= ledgers.size()) return;
                final LedgerModel ledger = ledgers.get(adapterPosition);
                activateLedger(ledger);
            }

            @Override
            public void onItemClick(int adapterPosition) {
                if (ledgers == null || adapterPosition >= ledgers.size())
                    return;
                LedgerModel ledger = ledgers.get(adapterPosition);
                Bundle bundle = new Bundle();
                // The title and token let ActivityLedgerAdd open this ledger for editing.
                bundle.putString("title", ledger.getTitle());
                bundle.putString("token", ledger.getToken());
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerAdd.class, bundle, false);
            }
        };
        adapter = new LedgerAdapterRecyclerView(getContext(), ledgers, itemClickListener);

        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvLedgers.setLayoutManager(mLayoutManager);
        binding.rcvLedgers.setAdapter(adapter);
        Objects.requireNonNull(binding.rcvLedgers.getLayoutManager()).scrollToPosition(ledgers.size() - 1);
    }

    @Override
    protected void startLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Unlike the debt screen, the list stays visible under the progress indicator, and
                // any empty state is hidden.
                binding.rcvLedgers.setVisibility(View.VISIBLE);
                binding.NLoading.setLoading(true);
                binding.NStateView.setShow(false);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Also hides the state view, so a failed activation leaves the list showing.
                binding.rcvLedgers.setVisibility(View.VISIBLE);
                binding.NStateView.setShow(false);
                binding.NLoading.setLoading(false);

            }
        });
    }

}
