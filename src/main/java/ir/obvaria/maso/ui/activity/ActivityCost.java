/*
 * Shows the active ledger's cost-versus-income pie chart above a list of either cost or income
 * entries, and lets the user add, edit or delete entries and switch ledgers. onResume reads the
 * active ledger token, unit and title, then loadIncomeSummary fetches the two totals; its success
 * handler draws the chart and then calls loadCosts, so the list always loads after the summary.
 * Which list is shown comes from isCostTab, which is restored from a preference in onCreate and
 * saved again on every tab switch. The costs list is filled and emptied in place, and each change
 * is followed by a notify call on the adapter that was built over it. The loading, error, empty
 * and content helpers each toggle only some of the views, so the screen's look depends on the
 * order in which they run.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.chart.NChart;
import ir.obvaria.maso.chart.NPieChart;
import ir.obvaria.maso.cost.data.api.remote.CostApiRemote;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.cost.ui.adapter.CostAdapterRecyclerView;
import ir.obvaria.maso.cost.ui.listeners.CostIncomeListener;
import ir.obvaria.maso.cost.ui.listeners.CostListener;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityCostBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Network results arrive through listener callbacks that write into the fields below and the bound
 * views, so these fields carry state between the summary, list, delete and ledger-picker flows.
 */
public class ActivityCost extends ActivityEnhanced {

    // Locals
    private ActivityCostBinding binding;
    /**
     * Assigned only in showChart from the styled chart. The data itself is set through
     * binding.pieChart.
     */
    private PieChart pieChart;
    /**
     * Handed to the adapter in setupRecyclerView. loadCosts and deleteCost change this list in
     * place and then notify the adapter, so item positions match indexes here.
     */
    private ArrayList<CostModel> costs = new ArrayList<>();
    private ArrayList<PieEntry> entries = new ArrayList<>();
    private CostAdapterRecyclerView adapter = null;
    /**
     * Empty until the first onResume, and replaced when a ledger is picked in showLedgerDialog.
     * Every API call and every extras bundle sends it.
     */
    private String ledgerToken = "";
    /**
     * Shown as the currency suffix in the chart labels, the remaining-balance text and the
     * adapter's unit text.
     */
    private String ledgerUnit = "";
    /**
     * True lists costs (type 1 in getCosts), false lists incomes (type 0). It is saved under
     * tabPrefKey whenever selectTab changes it.
     */
    private boolean isCostTab = true;

    // Preference
    private final String tabPrefKey = "APPCONFIG_CostActSelectedTab";

    /**
     * When this screen is hosted inside a parent activity, the back press is passed to that
     * parent, so the parent decides what back does.
     */
    @Override
    public void onBackPressed() {
        if (getParent() == null)
            super.onBackPressed();
        else
            getParent().onBackPressed();
    }

    /*
     * Ovverided Methodes
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class and the logger run before the binding exists. No view may be touched
        // until setContentView below has run.
        super.onCreate(savedInstanceState);
        NLog.logCallerMethod();

        // Inflate Layout
        binding = ActivityCostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Init
        initBanners();
        // Clicks are bound before the adapter exists, but every handler that uses the adapter runs
        // only after onCreate returns.
        bindListeners();
        setupRecyclerView();

        // Show Loading
        startLoading();
        // Defaults to the cost tab on first launch. The two lines below highlight the saved tab:
        // typeCostText for costs and typeIncomeText for incomes.
        isCostTab = NHelperPreference.getBoolean(getContext(), tabPrefKey, true);
        binding.typeIncomeText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), isCostTab ? android.R.color.transparent : R.drawable.bg_pincode_active, null));
        binding.typeCostText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), !isCostTab ? android.R.color.transparent : R.drawable.bg_pincode_active, null));
        // Cleared here so no balance text shows until showChart fills it after the summary
        // arrives.
        binding.sumCostText.setText("");
    }

    /**
     * Runs after onCreate and again on each return to this screen, for example after
     * ActivityCostAdd closes, so the chart and list reload every time.
     */
    @Override
    protected void onResume() {
        NLog.logCallerMethod();
        // Logics
        ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        // The unit is read now but reaches the adapter only when loadCosts runs.
        ledgerUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();
        String ledgerName = ActiveLedgerManager.getInstance(getContext()).getTitle();
        NLog.print("ledgerToken : " + ledgerToken);
        NLog.print("ledgerTitle : " + ledgerName);

        // Show Title
        binding.NToolbar.setLedgerText(NHelperString.isNullOrEmpty(ledgerName) ? "-" + "-" + "-" : ledgerName);

        // Check Network & Data
        if (NHelperNetwork.isConnected(getContext(),true)) {
            // With no connection nothing is fetched, and the screen stays in the loading state
            // that onCreate set.
            loadIncomeSummary();
        }
        // The base onResume is called last, after the reload has been started.
        super.onResume();
    }

    /**
     * Hides the chart, state view and list block, and shows both spinners. It also shows the
     * monthly report card again, which showErrorState may have hidden.
     */
    @Override
    protected void startLoading() {
        NLog.logCallerMethod();
        binding.pieChart.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.llTransectionsContent.setVisibility(View.GONE);
        binding.transectionsLoading.setVisibility(View.VISIBLE);
        binding.pieChartLoading.setVisibility(View.VISIBLE);
        // Restoring the card here means a successful reload after an error brings it back.
        binding.reportCostMonthlyCard.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves transectionsLoading visible. loadCosts, which the summary success handler starts
     * next, hides it later through showContent or showEmptyState.
     */
    @Override
    protected void stopLoading() {
        NLog.logCallerMethod();
        binding.pieChart.setVisibility(View.VISIBLE);
        binding.llTransectionsContent.setVisibility(View.VISIBLE);
        binding.costRecycler.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        // Only the chart spinner is hidden here, because the list has not been fetched yet.
        binding.pieChartLoading.setVisibility(View.GONE);
    }

    /*
     * Main Methodes
     */

    private void initBanners() {
        NLog.logCallerMethod();
        // Init
        binding.NToolbar.setReloadClickListener(this::loadIncomeSummary);
        // Binds the toolbar's guide button using the key "AcCost".
        binding.NToolbar.setGuideClickListener(getActivity(), "AcCost");
        // The report screen gets no extras, so it does not receive ledgerToken from this screen.
        binding.NToolbar.setChartClickListener(this::openReport);
    }

    /*
     * Private Methodes
     */

    private void openReport() {
        // Opens ActivityReportCost with null extras.
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportCost.class, null, false);
    }

    /**
     * New entries get the current ledger and tab, so the add screen knows whether it is creating a
     * cost or an income.
     */
    private void onAddClick(View view) {
        // Go to ActivityCostAdd
        Bundle extras = new Bundle();
        extras.putString("ledgerToken", ledgerToken);
        // Only the add flow sends isCost. The edit flows send the serialized model instead.
        extras.putBoolean("isCost", isCostTab);
        NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, extras, false);
    }

    /**
     * Opens the full transactions screen with no extras.
     */
    private void onTransactionsClick(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityCostTransection.class, null, false);
    }

    /**
     * Bound to typeIncomeText. Passing false makes selectTab switch to the income tab, and only
     * when the cost tab is currently active.
     */
    private void onCostTabClick(View view) {
        selectTab(false);
    }

    /**
     * Bound to typeCostText. Passing true makes selectTab switch back to the cost tab, and only
     * when the income tab is currently active.
     */
    private void onIncomeTabClick(View view) {
        selectTab(true);
    }

    /**
     * selectedIndex matches the item order built in showItemOptions: 0 is delete and 1 is edit.
     * Any other index does nothing.
     */
    private void onOptionSelected(CostModel model, int position, int selectedIndex) {
        switch (selectedIndex) {
            // Stops here without deleting when showExpiredDialog returns true.
            case 0: // Delete
                // Check Account Expiry
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                    return;
                // Nothing is deleted unless the user confirms. Dismissing the dialog or answering
                // negatively leaves the list unchanged.
                new NDialogConfirm(getActivity())
                        .setTitleRes(R.string.cost_manage)
                        .setDescriptionRes(R.string.cost_delete_desc)
                        .setPositiveTextRes(R.string.delete)
                        .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Boolean selected) {
                                if (selected) {
                                    // The position is the one captured when the options menu
                                    // opened, and deleteCost later removes by that index.
                                    deleteCost(model, position);
                                }
                            }
                        })
                        .show();
                break;
            // Unlike onItemClick, this edit path also sends the list position.
            case 1: // Edit
                // Go to ActivityCostAdd
                Bundle extras = new Bundle();
                // Carries the row index into ActivityCostAdd alongside the model JSON.
                extras.putInt("position", position);
                extras.putString("info", model.toJson());
                extras.putString("ledgerToken", ledgerToken);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, extras, false);
                break;
        }
    }

    /*
     * Listeners
     */

    private void bindListeners() {
        NLog.logCallerMethod();
        binding.addAnimation.setOnClickListener(this::onAddClick);
        binding.llTransections.setOnClickListener(this::onTransactionsClick);
        binding.NToolbar.setLedgerClickListener(this::showLedgerDialog);
        // The click listeners cross over: typeIncomeText calls onCostTabClick and typeCostText
        // calls onIncomeTabClick, but the result still selects the tab that was tapped.
        binding.typeIncomeText.setOnClickListener(this::onCostTabClick);
        // See the note on onIncomeTabClick for how this maps to selectTab(true).
        binding.typeCostText.setOnClickListener(this::onIncomeTabClick);
        binding.NStateView.setReloadListener(this::loadIncomeSummary);
    }

    /**
     * Builds the row click handler first, because the adapter constructor takes it together with
     * the shared costs list.
     */
    private void setupRecyclerView(){
        NLog.logCallerMethod();
        // Stored in a field declared below, so the listener outlives this method for as long as
        // the adapter holds it.
        itemClickListener = new CostAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onMoreClick(int position) {
                // More Click
                CostModel model = costs.get(position);
                // A null element shows an error toast instead of the options sheet. The index
                // itself is not bounds-checked here, unlike in onItemClick.
                if (model != null) {
                    showItemOptions(model, position);
                } else {
                    // Show Error
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onItemClick(int position) {
                // Ignores stale or out-of-range positions, for example a tap that arrives while
                // loadCosts has just cleared the list.
                if (costs == null || position < 0 || position >= costs.size())
                    return;

                CostModel model = costs.get(position);
                // Entries without a positive id are not opened for editing.
                if (model == null || model.getId() <= 0)
                    return;

                // Edit item
                Bundle extras = new Bundle();
                extras.putString("info", model.toJson());
                extras.putString("ledgerToken", ledgerToken);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, extras, false);
            }
        };
        // Uses a SpeedyLinearLayoutManager from the project's custom views as the layout manager.
        adapter = new CostAdapterRecyclerView(getContext(), costs, itemClickListener);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.costRecycler.setLayoutManager(layoutManager);
        binding.costRecycler.setAdapter(adapter);
    }

    /*
     * Listeners
     */

    private CostAdapterRecyclerView.ListenerItemClick itemClickListener;

    /*
     * Methodes
     */

    private void showLedgerDialog() {
        // Needs a connection because the dialog lists ledgers. Without one the method returns
        // after the connectivity helper's check.
        NLog.logCallerMethod();
        // Check Network & Data
        if (!NHelperNetwork.isConnected(getContext(),true)) {
            return;
        }

        // Show Ledger List
        final LedgerListDialog ledgerListDialog = new LedgerListDialog(getActivity(), true);
        // On a selection, the token, unit and toolbar title are updated before loadIncomeSummary
        // runs, so both the summary and the list are fetched for the new ledger.
        ledgerListDialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(LedgerModel ledger) {
                // A null ledger is ignored, and the screen keeps its current ledger.
                if (ledger != null) {
                    // The dialog has already made the picked ledger the active one; this screen
                    // takes its token and unit.
                    ledgerToken = ledger.getToken();
                    ledgerUnit = ledger.getUnit();
                    binding.NToolbar.setLedgerText(ledger.getTitle());
                    loadIncomeSummary();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        // Cancelling leaves the current ledger and its data unchanged.
        ledgerListDialog.show();
    }

    /**
     * The order in which items are added here defines the indexes that onOptionSelected switches
     * on.
     */
    private void showItemOptions(final CostModel model, final int position) {
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        // Preselects index 0, the delete item, in the sheet.
        int selectedIndex = 0;

        // Delete ( Index 0 )
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        // Edit ( Index 1 )
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));

        // Show Popup Menu
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.cost_manage))
                .setItems(items)
                .setSelectedIndex(selectedIndex)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener(index -> onOptionSelected(model, position, index))
                .show();
    }

    /**
     * Deletes on the server first and changes the local list only in onCompleted. The position
     * must still point at the same row when the call returns, so a reload in between would remove
     * the wrong row.
     */
    final void deleteCost(final CostModel model, final int position) {
        NLog.logCallerMethod();
        // Check Internet Connection
        if (!NHelperNetwork.isConnected(getContext(),true)) {
            return;
        }

        // Show Loading
        showLoadingState();

        // Go To Deleting
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            // On failure the list is left unchanged. stopLoading brings back the chart and list
            // container, but transectionsLoading stays visible.
            @Override
            public void onError(String error) {
                // Hide Loading
                stopLoading();
                // Show Error
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onCompleted() {
                // Show Success
                NToster.showShortSuccess(getContext(), R.string.delete_done);

                // Remove From Main List
                costs.remove(position);
                // Only the removed row is animated out. The chart totals are not recalculated
                // until the next summary load.
                adapter.notifyItemRemoved(position);

                // Update UI
                showContent();
                // After the last row is removed, the empty state with its message replaces the
                // list, with no reload button.
                if (costs.isEmpty()) {
                    showEmptyState(getString(R.string.notfound_cost), false);
                }
            }
        };

        // Make Instance
        CostApiRemote costApi = new CostApiRemote(getContext());
        // model.getId() is the server id of the entry being deleted.
        costApi.deleteCost(listener, model.getId(), ledgerToken);
    }

    /**
     * Called after each successful summary load and on every tab switch. It clears the visible
     * list before the request goes out, so old rows from the other tab or ledger do not stay on
     * screen.
     */
    private void loadCosts() {
        NLog.logCallerMethod();
        // Check Network
        if (!NHelperNetwork.isConnected(getContext(),true)) {
            return;
        }

        // Reset Data
        showLoadingState();
        // Cleared before the request, so during loading the adapter shows no rows.
        costs.clear();
        // Sets the unit text on the adapter so that rows use the current ledger's unit.
        adapter.setUnitText(ledgerUnit);
        adapter.notifyDataSetChanged();

        // Set Listener
        CostListener listener = new CostListener() {
            @Override
            public void onError(String msg) {
                showEmptyState(msg, true);
            }

            @Override
            public void onCostsReceived(long sum, ArrayList<CostModel> data) {
                // Set Data
                costs.clear();
                // A null list shows the "not found" empty state. A non-null list, even an empty
                // one, goes to showContent.
                if (data != null) {
                    costs.addAll(data);
                    // The list is filled before showContent runs, and the adapter is notified
                    // after either branch.
                    showContent();
                } else {
                    showEmptyState(getString(R.string.notfound_cost), false);
                }
                adapter.notifyDataSetChanged();
            }
        };

        // Make Instance
        CostApiRemote costApi = new CostApiRemote(getContext());
        // The type argument is 1 for the cost tab and 0 for the income tab.
        costApi.getCosts(listener, ledgerToken, isCostTab ? 1 : 0, 0, "", "", 0);
    }

    /**
     * true means select the cost tab and false means select the income tab. If the requested tab
     * is already active, neither branch runs and nothing is reloaded.
     */
    private void selectTab(boolean callLoadCosts) {
        // Check Selected Tab
        NLog.logCallerMethod();
        // Example: the cost tab is active (isCostTab true) and typeIncomeText is tapped, so
        // selectTab(false) enters this branch, highlights incomes, saves false and reloads the
        // list.
        if (isCostTab && !callLoadCosts) { // Show Income Tab
            // Set View
            binding.typeIncomeText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_pincode_active, null));
            binding.typeCostText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
            // Set Current Tab
            isCostTab = false;
            // Saved before loading, so the tab is restored on the next onCreate even if the
            // request fails.
            NHelperPreference.putBoolean(getContext(), tabPrefKey, isCostTab);
            // Load Costs
            loadCosts();
        } else if (callLoadCosts && !isCostTab) { // Show Cost Tab
            // Set View
            binding.typeCostText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_pincode_active, null));
            binding.typeIncomeText.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), android.R.color.transparent, null));
            // Set Current Tab
            isCostTab = true;
            // Saves true so that the cost tab is restored on the next launch.
            NHelperPreference.putBoolean(getContext(), tabPrefKey, isCostTab);
            // Load Costs
            loadCosts();
        }
    }

    /**
     * Entry point for every full refresh: onResume, the toolbar reload button, the state view
     * reload button and a ledger change.
     */
    private void loadIncomeSummary() {
        NLog.logCallerMethod();
        // Check Network
        if (!NHelperNetwork.isConnected(getContext(),true)) {
            return;
        }

        // Show Loading
        startLoading();

        // Make Listener
        CostIncomeListener listener = new CostIncomeListener() {
            @Override
            public void onError(String message) {
                showErrorState(message, true);
            }

            @Override
            public void onIncomeReceived(long sumCost, long sumIncome) {
                // Stop Loading
                stopLoading();

                // Show Data
                showChart(sumCost, sumIncome);
                // The list is fetched only after the totals arrive, so a summary error leaves the
                // list not fetched.
                loadCosts();
            }
        };

        // Go to Connector
        CostApiRemote costApi = new CostApiRemote(getContext());
        costApi.getCostIncomeSummary(listener, ledgerToken);
    }

    /**
     * Both arguments are whole amounts in the ledger's unit. The second slice shows what is left
     * after costs, not the total income.
     */
    private void showChart(long costPrice, long incomePrice) {
        NLog.logCallerMethod();
        // No Cost
        if (costPrice == 0 && incomePrice == 0) {
            // When both totals are zero, a no-price message replaces the chart and the balance
            // text.
            binding.costNoPriceText.setVisibility(View.VISIBLE);
            binding.pieChart.setVisibility(View.GONE);
            binding.sumCostText.setVisibility(View.GONE);
            return;
        }

        /*
         * Make Chart
         */
        ArrayList<String> labels = new ArrayList<>();
        // Each label has the type name, a blank line, then the formatted amount and unit.
        labels.add(getString(R.string.costs) + "\n\n" + NHelperNumber.formatNumber(costPrice) + " " + ledgerUnit);
        labels.add(getString(R.string.incomes) + "\n\n" + NHelperNumber.formatNumber(incomePrice) + " " + ledgerUnit);

        // Make Chart
        pieChart = new NPieChart(getContext()).stylePieChart(binding.pieChart, labels, true);

        // Reset Visibilities
        binding.costNoPriceText.setVisibility(View.GONE);
        binding.pieChart.setVisibility(View.VISIBLE);
        binding.sumCostText.setVisibility(View.VISIBLE);

        /*
         * Make Data
         */
        long cashRemindPrice = incomePrice - costPrice;
        // Two slices are built in this order: costs first, then the remainder. That order must
        // match the two colors added below.
        final ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Maps each slice's scaled float back to its real amount. If both slices have equal
        // floats, the second put replaces the first, and the map holds one entry.
        final Map<Float, Long> realValuesMap = new HashMap<>();

        // Cost
        final NChart.ScaledValue pevCost = new NChart.ScaledValue(costPrice);
        // NChart.ScaledValue supplies both the slice size and the divisor that the remainder slice
        // reuses.
        pieEntries.add(new PieEntry(pevCost.scaledValue, getString(R.string.costs) + " (" + NHelperNumber.formatNumber(costPrice) + ")"));
        realValuesMap.put(pevCost.scaledValue, costPrice);
        // Cash Remind, scaled by the cost's divisor so that both slices keep their ratio
        final float pevCash = (float) (cashRemindPrice > 0 ? cashRemindPrice : 0) / pevCost.divisor;
        // Example: cost 300 and income 1000 give a remainder of 700 scaled by the cost divisor.
        // The label still shows the full income of 1000.
        pieEntries.add(new PieEntry(pevCash, getString(R.string.incomes) + " (" + NHelperNumber.formatNumber(incomePrice) + ")"));
        // A negative remainder is stored as zero. For example, cost 1200 and income 1000 give
        // -200, so this slice is empty and only the cost slice shows.
        realValuesMap.put(pevCash, cashRemindPrice > 0 ? cashRemindPrice : 0L);
        NPieChart pieChartHandler = new NPieChart(getContext());

        /*
         * Make Colors
         */
        ArrayList<Integer> colors = new ArrayList<>();
        // Color index 1 goes to the cost slice and index 2 to the remainder slice, matching the
        // entry order.
        colors.add(pieChartHandler.getColor(1)); // Cost Color
        colors.add(pieChartHandler.getColor(2)); // Cash Color

        /*
         * Build Chart
         */
        PieData data = pieChartHandler.createPieDataWithColors(pieEntries, " ", colors, binding.pieChart, realValuesMap);
        // createPieDataWithColors also receives the chart view and the real-value map.
        binding.pieChart.setData(data);
        // invalidate is called after the data is set so the chart redraws with it.
        binding.pieChart.animate();
        binding.pieChart.invalidate();

        // Format Text
        binding.sumCostText.setText(getString(R.string.remined_report, NHelperNumber.formatNumber(cashRemindPrice), ledgerUnit));
        // A negative balance, meaning costs exceed income, is shown in red. Zero or positive is
        // shown in green.
        binding.sumCostText.setTextColor(getContext().getResources().getColor(cashRemindPrice < 0 ? R.color.text_red : R.color.text_green));
    }

    /*
     * Show State
     */

    protected void showLoadingState() {
        // Used while the list loads or a delete is running. It hides only the recycler, so the
        // chart above stays visible.
        NLog.logCallerMethod();
        binding.NStateView.setShow(false);
        binding.costRecycler.setVisibility(View.GONE);
        binding.transectionsLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the summary fails. It hides the monthly card and both spinners, and the next
     * startLoading shows the card again.
     */
    private void showErrorState(String message, boolean reload) {
        NLog.logCallerMethod();
        binding.NStateView.setState(StateView.ViewState.EMPTY);
        binding.NStateView.setDesc(message);
        binding.NStateView.setReloadButtonVisible(reload);
        binding.NStateView.setTitle("");
        // Hiding the card hides the chart area too, until the next startLoading.
        binding.reportCostMonthlyCard.setVisibility(View.GONE);
        binding.transectionsLoading.setVisibility(View.GONE);
        binding.pieChartLoading.setVisibility(View.GONE);
    }

    /**
     * Unlike showErrorState, this keeps the chart and card visible and hides only the list and its
     * spinner.
     */
    private void showEmptyState(String message, boolean reload) {
        NLog.logCallerMethod();
        binding.NStateView.setState(StateView.ViewState.EMPTY);
        binding.NStateView.setDesc(message);
        binding.NStateView.setReloadButtonVisible(reload);
        binding.NStateView.setTitle("");
        // The costs list itself is not cleared here; callers clear or change it themselves.
        binding.costRecycler.setVisibility(View.GONE);
        binding.transectionsLoading.setVisibility(View.GONE);
    }

    /**
     * Shows the list block and hides the state view and the list spinner. It is called once rows
     * are ready or after a successful delete.
     */
    protected void showContent() {
        NLog.logCallerMethod();
        binding.llTransectionsContent.setVisibility(View.VISIBLE);
        binding.costRecycler.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.transectionsLoading.setVisibility(View.GONE);
    }
}
