/*
 * Lists the assets of one asset type in a ledger, shows their buy and current price totals, and
 * lets the user add, edit or delete them. The type summary, ledger token and price unit arrive as
 * intent extras. On every resume, loadAssets fetches the list through AssetsApiRemote and fills
 * assetsList, which the recycler adapter renders. A tap opens an options sheet: its delete branch
 * goes through a confirm dialog and DeleteAssetsListener back into deleteAssets, while add and
 * edit hand off to ActivityAssetsAdd. Returning from that screen triggers onResume and so a fresh
 * load.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.api.remote.AssetsApiRemote;
import ir.obvaria.maso.assets.data.model.AssetsModel;
import ir.obvaria.maso.assets.data.model.AssetsSummeryModel;
import ir.obvaria.maso.assets.ui.adapter.AssetsAdapterRecyclerView;
import ir.obvaria.maso.assets.ui.listeners.AssetsListener;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.databinding.ActivityAssetsBinding;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;

public class ActivityAssets extends ActivityEnhanced {

    private ActivityAssetsBinding binding;
    /**
     * Type summary decoded from the "info" extra. Its id selects which assets are fetched and is
     * passed as "type" to the add screen; it stays null when the extra is missing or empty.
     */
    private AssetsSummeryModel summaryModel;

    /**
     * Never reassigned: this is the instance handed to the adapter constructor, so loads and
     * deletes change it only in place.
     */
    private ArrayList<AssetsModel> assetsList = new ArrayList<>();
    private AssetsAdapterRecyclerView adapter = null;
    /**
     * Ledger token from the extras, sent with the fetch and delete calls and forwarded to the
     * add/edit screen.
     */
    private String ledgerToken = "";
    /**
     * Price unit from the extras, applied to the adapter after each successful load.
     */
    private String unit = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.logCallerMethod();

        binding = ActivityAssetsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Extras are read first because the toolbar title and every later load depend on
        // summaryModel.
        readIntentExtras();
        setupToolbar();
        setupListeners();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the add/edit screen, so the list is
        // refetched. When offline, the connection message with a reload button shows instead.
        if (!checkNetwork()) return;
        loadAssets();
    }

    /**
     * Hides the totals row, state view and content while the loading view spins; stopLoading
     * reverses this.
     */
    @Override
    protected void startLoading() {
        NLog.logCallerMethod();
        binding.llSumPrice.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
        binding.llContent.setVisibility(View.GONE);
    }

    @Override
    protected void stopLoading() {
        NLog.logCallerMethod();

        binding.llSumPrice.setVisibility(View.VISIBLE);
        binding.llContent.setVisibility(View.VISIBLE);
        binding.loadingView.setLoading(false);
        binding.stateView.setShow(false);
    }

    /**
     * Each extra is optional; a missing key leaves that field at its initial value.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("info")) {
                String json = bundle.getString("info");
                // An empty "info" string leaves summaryModel null; loading then shows "not found"
                // and add opens the form with no type.
                if (!json.isEmpty()) {
                    summaryModel = new AssetsSummeryModel(json);
                }
            }
            if (bundle.containsKey("ledgerToken"))
                ledgerToken = bundle.getString("ledgerToken");

            if (bundle.containsKey("unit"))
                unit = bundle.getString("unit");
        }
    }

    private void setupToolbar() {
        NLog.logCallerMethod();
        // Falls back to the generic assets title when no summary was passed.
        binding.toolbar.setTitleText(summaryModel != null ? summaryModel.getTitle() : getString(R.string.assets_manage));
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(this::loadAssets);
    }

    private void setupListeners() {
        NLog.logCallerMethod();
        // The state view's reload button and the toolbar reload both rerun loadAssets.
        binding.stateView.setReloadListener(this::loadAssets);
        binding.addAnimation.setOnClickListener(this::onAddClick);
    }

    private void onAddClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("ledgerToken", ledgerToken);
        // Without a summary the type is 0, which the add screen treats as no type, so the user
        // must pick one there.
        extras.putInt("type", summaryModel != null ? summaryModel.getId() : 0);
        NHelperApp.startActivityWithExtras(getActivity(), ActivityAssetsAdd.class, extras, false);
    }

    private void setupRecyclerView() {
        NLog.logCallerMethod();

        // Assigned before the adapter is built so the adapter receives this listener; the field
        // itself is declared further down.
        itemClickListener = new AssetsAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the current list are ignored, which also covers taps that
                // arrive after the list has changed.
                if (assetsList == null || position < 0 || position >= assetsList.size())
                    return;

                AssetsModel item = assetsList.get(position);
                if (item != null) {
                    showItemOptions(item, position);
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onItemEditClick(int position) {
                if (assetsList == null || position < 0 || position >= assetsList.size())
                    return;

                AssetsModel item = assetsList.get(position);
                // Only items with a positive id open the edit form, which receives the item as
                // "info" JSON.
                if (item != null && item.getId() > 0) {
                    Bundle extras = new Bundle();
                    extras.putString("info", item.toJson());
                    extras.putString("ledgerToken", ledgerToken);
                    extras.putInt("type", summaryModel.getId());
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityAssetsAdd.class, extras, false);
                }
            }
        };

        adapter = new AssetsAdapterRecyclerView(getContext(), assetsList, itemClickListener);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.assetsList.setLayoutManager(layoutManager);
        binding.assetsList.setAdapter(adapter);
    }

    private void showItemOptions(AssetsModel info, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        // The order of these items fixes the indexes onItemAction expects: 0 is delete, 1 is edit.
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.assets_manage))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener(index -> onItemAction(info, position, index)).show();
    }

    private void onItemAction(AssetsModel info, int position, int index) {
        if (index == 0) { //Delete
            // A true result from the expiry check ends the delete before any confirmation is
            // shown.
            if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                return;

            new NDialogConfirm(getActivity())
                    .setTitleRes(R.string.assets_manage)
                    .setDescriptionRes(R.string.assets_delete_desc)
                    .setPositiveTextRes(R.string.delete)
                    .setOnItemSelectedListener(new DeleteAssetsListener(this, info, position))
                    .show();
        } else if (index == 1) { // Edit
            // Same extras as onItemEditClick, but without its positive-id check.
            Bundle extras = new Bundle();
            extras.putString("info", info.toJson());
            extras.putString("ledgerToken", ledgerToken);
            extras.putInt("type", summaryModel.getId());
            NHelperApp.startActivityWithExtras(getActivity(), ActivityAssetsAdd.class, extras, false);
        }
    }
    private AssetsAdapterRecyclerView.ListenerItemClick itemClickListener;

    /**
     * Returns true when connected. Otherwise it replaces the screen with the connection message
     * and a reload button, so callers simply return on false.
     */
    private boolean checkNetwork() {
        if (NHelperNetwork.isConnected(getContext(), false)) return true;
        showEmptyState(getString(R.string.err_connect_to_network), true);
        return false;
    }

    private void loadAssets() {
        NLog.logCallerMethod();
        // Without a summary there is no type id to query, so the not-found message shows without a
        // reload button.
        if (summaryModel == null) {
            showEmptyState(getString(R.string.notfound_assets), false);
            return;
        }
        if (!checkNetwork()) return;

        startLoading();
        AssetsListener listener = new AssetsListener() {
            @Override
            public void onAssetsLoaded(ArrayList<AssetsModel> result) {
                stopLoading();

                // The list is emptied and the sums recomputed before the result is applied. A null
                // result therefore leaves zero totals, with both sum rows hidden, under the
                // not-found message.
                assetsList.clear();
                adapter.notifyDataSetChanged();

                updateSums();

                // A non-null but empty list shows the content area with no rows and both sum rows
                // hidden, not the not-found state.
                if (result != null) {
                    assetsList.addAll(result);
                    updateSums();
                    adapter.setPriceUnit(unit);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyState(getString(R.string.notfound_assets), false);
                }
            }

            @Override
            public void onError(String message) {
                // Error messages show in the empty state with a reload button.
                showEmptyState(message, true);
            }
        };

        AssetsApiRemote assetsApi = new AssetsApiRemote(getContext());
        // The fetch is keyed by the ledger token and the summary's type id.
        assetsApi.getAssets(listener, ledgerToken, summaryModel.getId());
    }

    /**
     * Adds up the buy price and today's price over assetsList in longs. For example, prices 1000
     * and 2500 with today's prices 1200 and 2300 give 3500 and 3500, and both rows show. A row is
     * hidden when its total is 0 or less, as it is for an empty list.
     */
    private void updateSums() {
        long sumBuy = 0;
        long sumToday = 0;
        for (AssetsModel item : assetsList) {
            sumBuy += item.getPrice();
            sumToday += item.getPriceToday();
        }

        binding.priceUnit.setText(sumBuy);
        binding.llSumPriceBuy.setVisibility(sumBuy > 0 ? View.VISIBLE : View.GONE);
        binding.priceUnitToday.setText((sumToday));
        binding.llSumPriceToday.setVisibility(sumToday > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Package-private so DeleteAssetsListener can call it. On success the item is removed locally
     * and the totals recomputed, with no refetch; on failure the list is untouched and the message
     * is shown as a toast.
     */
    final void deleteAssets(AssetsModel info, int position) {
        if (!checkNetwork()) return;

        startLoading();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.delete_done);
                // position must still point at the same item it pointed to when the options sheet
                // opened.
                assetsList.remove(position);
                adapter.notifyItemRemoved(position);
                updateSums();
                stopLoading();
            }

            @Override
            public void onError(String message) {
                stopLoading();
                NToster.showShort(getContext(), message);
            }
        };
        AssetsApiRemote assetsApi = new AssetsApiRemote(getContext());
        assetsApi.deleteAsset(listener, info.getId(), ledgerToken);
    }

    /**
     * Puts the state view in its empty state with the message and an empty title, stops the
     * loading view and hides the totals row. showReload decides whether the user can retry from
     * this state.
     */
    private void showEmptyState(String message, boolean showReload) {
        NLog.logCallerMethod();

        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setReloadButtonVisible(showReload);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.llSumPrice.setVisibility(View.GONE);
    }
}
