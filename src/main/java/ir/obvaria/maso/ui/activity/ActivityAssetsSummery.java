/*
 * Shows an asset summary for the active ledger as a pie chart, two price totals and a list. On
 * each resume the ledger token, unit and title are read from ActiveLedgerManager, and loadAssets
 * fetches summaries from AssetsApiRemote. The callback refills the models list, which the adapter
 * holds directly, then updateSummary redraws the chart and totals. startLoading, stopLoading and
 * showError switch between the spinner, the content and the state view. Picking a ledger in the
 * dialog swaps the token and unit, then reloads.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.assets.data.api.remote.AssetsApiRemote;
import ir.obvaria.maso.assets.data.model.AssetsSummeryModel;
import ir.obvaria.maso.assets.ui.adapter.AssetsSummeryAdapterRecyclerView;
import ir.obvaria.maso.assets.ui.listeners.AssetsSummeryListener;
import ir.obvaria.maso.chart.NChart;
import ir.obvaria.maso.chart.NPieChart;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityAssetsSummeryBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityAssetsSummery extends ActivityEnhanced
{
    private ActivityAssetsSummeryBinding binding;
    /**
     * Shared with the adapter, which gets this same list in setupRecyclerView. It is only cleared
     * and refilled in place, never reassigned, so the adapter always sees the current rows.
     */
    private ArrayList<AssetsSummeryModel> models         = new ArrayList<>();
    private AssetsSummeryAdapterRecyclerView adapter     = null;
    /**
     * Set from ActiveLedgerManager on every resume or by the ledger dialog. It is sent with each
     * summary request and passed to the add and detail screens.
     */
    private String                       ledgerToken     = "";
    private String                       unit            = "";
    private PieChart                     pieChart;
    private AssetsSummeryAdapterRecyclerView.ListenerItemClick itemClickListener;

    /**
     * When there is no connection, shows the error with a reload button and returns false, so
     * callers skip their request.
     */
    private boolean checkNetwork()
    {
        if (!NHelperNetwork.isConnected(getContext(), false))
        {
            this.showError(this.getString(R.string.err_connect_to_network),true);
            return false;
        }

        return true;

    }

    /**
     * Hides the content while the request runs. A non-null result replaces the rows and redraws
     * the chart and totals; a null result shows the "not found" message without a reload button.
     */
    private void loadAssets()
    {
        NLog.logCallerMethod();

        if (!checkNetwork())
            return;


        this.startLoading();

        AssetsSummeryListener listener = new AssetsSummeryListener()
        {
            @Override
            public void onSummaryLoaded(ArrayList list)
            {
                stopLoading();

                // Cleared before the null check, so a null response also leaves no stale rows in
                // models.
                models.clear();

                if (list != null)
                {
                    models.addAll(list);
                    // The chart and totals are built from models before the adapter is given the
                    // unit and refreshed.
                    updateSummary();
                    adapter.setPriceUnit(unit);
                    adapter.notifyDataSetChanged();
                }
                else
                    showError(getString(R.string.notfound_assets),false);

            }

            @Override
            public void onError(String err)
            {
                // showError also turns the spinner off, so no separate stopLoading call is needed
                // here.
                showError(err,true);
            }

        };

        AssetsApiRemote api = new AssetsApiRemote(getContext());

        api.getAssetsSummary(listener, this.ledgerToken);
    }

    private void setupToolbar()
    {
        NLog.logCallerMethod();

        binding.toolbarLedger.setReloadClickListener(() -> loadAssets());

        // "AcAssets" is the key passed to the guide handler for this screen.
        binding.toolbarLedger.setGuideClickListener(getActivity(), "AcAssets");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        NLog.logCallerMethod();
        binding = ActivityAssetsSummeryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        // The spinner shows until the first load, which onResume starts rather than onCreate.
        this.startLoading();

        this.setListeners();
        // The adapter must exist before onResume starts a load, because the success callback calls
        // setPriceUnit and notifyDataSetChanged on it.
        this.setupRecyclerView();

    }

    private void openAddAssets(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putString("ledgerToken", this.ledgerToken);
        NHelperApp.startActivityWithExtras(getActivity(), ActivityAssetsAdd.class, bundle, false);

    }

    /**
     * For each asset, the percent is cast to long and scaled through NChart.ScaledValue to make a
     * slice labelled with the title. Its price and today's price are added to the two totals. A
     * total row is shown only when its sum is above zero: prices 1200 and 800 give 2000 and a
     * visible row, while an empty list gives 0 and hides both rows.
     */
    private void updateSummary()
    {
        ArrayList<String> keys           = new ArrayList<>();
        ArrayList<PieEntry>  pieEntries      = new ArrayList<>();
        Map<Float, Long>  percentInfoMap   = new HashMap<>();
        long              sumPrice         = 0, sumPriceToday = 0;
        NPieChart         nPieChart        = new NPieChart(getContext());
        ArrayList<Integer> colorsList        = new ArrayList<>();


        for (AssetsSummeryModel item: this.models)
        {
            NChart.ScaledValue scaledValue = new NChart.ScaledValue((long) item.getPercent());

            pieEntries.add(new PieEntry(scaledValue.scaledValue, item.getTitle()));

            // Keyed by the scaled float, so two assets with the same scaled value share one entry,
            // and the later asset's percent overwrites the earlier one.
            percentInfoMap.put(scaledValue.scaledValue,(long) item.getPercent());

            keys.add(item.getTitle());

            sumPrice       += item.getPrice();
            sumPriceToday  += item.getPriceToday();

            colorsList.add(nPieChart.getColor(item.getId()));

        }

        // The chart is restyled and refilled on every load. The map goes to createPieData along
        // with the entries.
        pieChart  = new NPieChart(getContext()).stylePieChart(binding.pieChart,keys, true);
        pieChart.setData(nPieChart.createPieData(pieEntries," ",binding.pieChart, percentInfoMap));
        pieChart.animate();
        pieChart.invalidate();

        binding.priceUnit.setText(sumPrice);
        binding.llSumPrice.setVisibility(sumPrice > 0 ? View.VISIBLE : View.GONE);

        binding.priceUnitToday.setText(sumPriceToday);
        binding.llSumPriceToday.setVisibility(sumPriceToday > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Uses the EMPTY state with the given message, optionally with a reload button. It also hides
     * the spinner, the chart card and both total rows.
     */
    private void showError(String errorMsg, boolean isShowReloadButton)
    {
        NLog.logCallerMethod();
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(errorMsg);
        binding.stateView.setReloadButtonVisible(isShowReloadButton);
        binding.stateView.setTitle("");
        binding.cvReportCostMonthly.setVisibility(View.GONE);
        binding.loadingView.setLoading(false);
        binding.llSumPrice.setVisibility(View.GONE);
        binding.llSumPriceToday.setVisibility(View.GONE);

    }

    private void setListeners()
    {
        NLog.logCallerMethod();

        binding.addAnimation.setOnClickListener(view -> openAddAssets(view));

        binding.stateView.setReloadListener(() -> loadAssets());

        binding.toolbarLedger.setLedgerClickListener(() -> showLedgerDialog());

    }

    /**
     * The click listener reads from the shared models list. It ignores positions outside the list
     * and items with a null value or an id of 0 or less. Any other item opens ActivityAssets with
     * the item as JSON, the current ledger token and the unit.
     */
    private void setupRecyclerView()
    {
        NLog.logCallerMethod();

        this.itemClickListener = new AssetsSummeryAdapterRecyclerView.ListenerItemClick()
        {
            @Override
            public void onItemClick(int position)
            {
                if (models == null || position < 0 || position >= models.size())
                    return;

                AssetsSummeryModel item = models.get(position);

                if (item != null && item.getId() > 0)
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", item.toJson());
                    bundle.putString("ledgerToken", ledgerToken);
                    bundle.putString("unit", unit);

                    NHelperApp.startActivityWithExtras(getActivity(), ActivityAssets.class, bundle,false);
                }
            }
        };

        this.adapter  = new AssetsSummeryAdapterRecyclerView(getContext(), models, this.itemClickListener);

        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());

        binding.assetsList.setLayoutManager(mLayoutManager);
        binding.assetsList.setAdapter(adapter);

    }

    /**
     * Checks the network first. Choosing a ledger updates the token, the unit, the toolbar title
     * and the unit label, then reloads. Cancelling changes nothing. These fields are overwritten
     * from ActiveLedgerManager on the next resume.
     */
    private void showLedgerDialog()
    {
        NLog.logCallerMethod();

        if (!this.checkNetwork())
            return;

        LedgerListDialog ledgerListDialog = new LedgerListDialog(this.getActivity(), true);

        ledgerListDialog.setListener(new LedgerListDialog.OnItemSelectedListener()
        {
            @Override
            public void onCancel()
            {

            }

            @Override
            public void onItemSelected(LedgerModel model)
            {
                if (model != null)
                {
                    ledgerToken = model.getToken();
                    unit        = model.getUnit();
                    binding.toolbarLedger.setLedgerText(model.getTitle());
                    binding.priceUnit.setUnitText(unit);
                    loadAssets();
                }
            }
        });

        ledgerListDialog.show();
    }

    @Override
    protected void onResume()
    {
        NLog.logCallerMethod();

        // Read on every resume, so returning from the add or detail screens reloads the summary
        // for the stored ledger.
        this.ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        this.unit        = ActiveLedgerManager.getInstance(getContext()).getUnit();

        String title    = ActiveLedgerManager.getInstance(getContext()).getTitle();

        // Falls back to "---" when the stored title is null or empty.
        binding.toolbarLedger.setLedgerText(NHelperString.isNullOrEmpty(title) ? "---" : title);

        if (this.checkNetwork())
            this.loadAssets();

        super.onResume();
    }

    /**
     * Hides the totals, the chart card, the content and the state view while the spinner runs.
     */
    @Override
    protected void startLoading()
    {
        NLog.logCallerMethod();
        binding.llSumPrice.setVisibility(View.GONE);
        binding.llSumPriceToday.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
        binding.cvReportCostMonthly.setVisibility(View.GONE);
        binding.llContent.setVisibility(View.GONE);

    }

    /**
     * Shows the first total row unconditionally. updateSummary runs right after this in the
     * success path and re-hides any total row whose sum is not above zero.
     */
    @Override
    protected void stopLoading()
    {
        NLog.logCallerMethod();
        binding.llSumPrice.setVisibility(View.VISIBLE);
        binding.cvReportCostMonthly.setVisibility(View.VISIBLE);
        binding.llContent.setVisibility(View.VISIBLE);
        binding.loadingView.setLoading(false);
        binding.stateView.setShow(false);

    }

}
