/*
 * Shows a ledger's statistics: a grouped bar chart of expense and income sums per period, and a
 * list of individual cost entries below it. On view creation it reads the active ledger's token,
 * unit and title from ActiveLedgerManager, styles the chart, wires the click listeners and binds
 * the recycler adapter to the shared costs list. Each resume, when connected, calls
 * loadMonthlyReport. That fetches the summary for the current ledgerToken and periodType, draws
 * the chart and, when asked, chains loadCosts to refill the list. The ledger and period dialogs
 * change those two fields and reload, while item options lead to deleting through a confirm dialog
 * or editing in ActivityCostAdd.
 */
package ir.obvaria.maso.cost.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.chart.ChartCustomMarkerView;
import ir.obvaria.maso.chart.NChart;
import ir.obvaria.maso.cost.data.api.remote.CostApiRemote;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.cost.data.model.CostMonthlyModel;
import ir.obvaria.maso.cost.ui.adapter.CostAdapterRecyclerView;
import ir.obvaria.maso.cost.ui.listeners.CostListener;
import ir.obvaria.maso.cost.ui.listeners.CostMonthlyListener;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentReportCostStatisticsBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ui.activity.ActivityCostAdd;
import ir.obvaria.maso.ui.activity.ActivityCostTransection;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.FragmentUtils;

import java.util.ArrayList;

public class CostStatisticsFragment extends Fragment {

    /**
     * Created in setupRecyclerView and handed to the adapter, which reports item and "more" taps
     * back by position in costs.
     */
    private CostAdapterRecyclerView.ListenerItemClick itemClickListener;
    private FragmentReportCostStatisticsBinding binding;
    /**
     * Stays null until setupRecyclerView runs; the delete and list-load callbacks notify it
     * directly.
     */
    private CostAdapterRecyclerView adapter = null;
    /**
     * First taken from the binding in onCreateView, then replaced by the instance styleBarChart
     * returns; drawChart and the visibility helpers all use this reference.
     */
    private BarChart chart;
    /**
     * The adapter is given this same list instance, so it is only mutated in place (clear, addAll,
     * remove) and each change is followed by an adapter notify call.
     */
    private ArrayList<CostModel> costs = new ArrayList<>();
    /**
     * Position i in this list becomes x value i in the chart, and the x-axis formatter reads
     * labels back by that index.
     */
    private ArrayList<CostMonthlyModel> monthlyData = new ArrayList<>();
    /**
     * Sent with every remote request; set from the active ledger in onViewCreated and replaced
     * when a ledger is picked in the dialog.
     */
    private String ledgerToken = "";
    /**
     * Holds the ledger's unit (getUnit), not its title; it is passed to the chart marker and to
     * the adapter as unit text.
     */
    private String ledgerName = "";
    private int periodType = 1; // 0 = yearly, 1 = monthly, 2 = weekly

    /**
     * Index 0 is delete and index 1 is edit; onCostOptionSelected switches on these indexes, so
     * the order of the options.add calls must match that switch.
     */
    private void showCostOptions(CostModel costModel, int position) {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.cost_manage))
                .setItems(options)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 16))
                .setOnItemSelectedListener(actionIdx ->
                        onCostOptionSelected(costModel, position, actionIdx)
                )
                .show();
    }

    /**
     * Guards every path that later calls requireContext, which throws IllegalStateException when
     * the fragment is not attached.
     */
    private boolean isFragmentReady() {
        if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
            NLog.debug("ConfigCalendarFragment Fragment not attached to context");
            return false;
        }
        return true;
    }

    /**
     * Opens the transactions screen with no extras.
     */
    private void onTransactionsClick(View view) {
        NHelperApp.startActivityWithExtras(getActivity(), ActivityCostTransection.class, null, false);
    }

    private void onLedgerClick(View view) {
        showLedgerDialog();
    }

    private void onPeriodClick(View view) {
        showPeriodDialog();
    }

    /**
     * The state view's reload button refreshes both the chart and the cost list.
     */
    private void onReload() {
        loadMonthlyReport(true);
    }

    /**
     * Indexes follow the option order in showPeriodDialog; any other index leaves the label and
     * periodType unchanged but still reloads. Passing false refreshes only the chart, so the cost
     * list keeps its current entries.
     */
    private void onPeriodSelected(int actionIdx) {
        switch (actionIdx) {
            case 0:
                binding.tvFilterDate.setText(getString(R.string.yearly));
                periodType = 0;
                break;
            case 1:
                binding.tvFilterDate.setText(getString(R.string.monthly));
                periodType = 1;
                break;
            case 2:
                binding.tvFilterDate.setText(getString(R.string.weekly));
                periodType = 2;
                break;
        }
        loadMonthlyReport(false);
    }

    /**
     * Delete returns silently for an expired account and otherwise deletes only after the confirm
     * dialog's positive answer. Edit opens ActivityCostAdd with the position, the cost as JSON and
     * the ledger token.
     */
    private void onCostOptionSelected(CostModel costModel, int position, int actionIdx) {

        switch (actionIdx) {
            case 0:
                if (AccountExpireManager.getInstance(requireContext()).isExpired())
                    return;

                new NDialogConfirm(getActivity())
                        .setTitleRes(R.string.cost_manage)
                        .setDescriptionRes(R.string.cost_delete_desc)
                        .setPositiveTextRes(R.string.delete)
                        .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Boolean delete) {
                                if (delete) {
                                    deleteCost(costModel, position);
                                }
                            }
                        })
                        .show();
                break;
            case 1:
                // Unlike the plain item tap in setupRecyclerView, this edit path also passes the
                // list position.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("info", costModel.toJson());
                bundle.putString("ledgerToken", ledgerToken);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, bundle, false);
                break;
        }
    }

    /**
     * Needs a connection, then shows the chart loader and sends the delete request by id and
     * ledger token. On success the entry at position is removed from costs and the adapter
     * animates that single removal; for example, deleting position 2 of 5 leaves 4 rows. On error
     * the content is shown again with the error text as a toast.
     */
    final void deleteCost(CostModel costModel, int position) {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) {
            return;
        }

        showLoadingState();
        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                // The reply can arrive after the fragment is detached; returning here keeps
                // requireContext from throwing.
                if (!isFragmentReady()) return;
                showContent();
                NToster.showShort(requireContext(), error);
            }

            @Override
            public void onCompleted() {
                if (!isFragmentReady()) return;
                NToster.showShortSuccess(requireContext(), R.string.delete_done);
                costs.remove(position);
                adapter.notifyItemRemoved(position);
                showContent();
            }
        };
        new CostApiRemote(requireContext()).deleteCost(
                listener,
                costModel.getId(),
                ledgerToken
        );
    }

    /**
     * Builds one expense entry and one income entry per element of monthlyData at the same x
     * value, colours them with NChart colours 1 and 2, then groups the two bars at each x
     * position.
     */
    private void drawChart() {
        if (!isFragmentReady()) return;

        // The float x value is cast to an int index into monthlyData, so labels depend on entries
        // being placed at 0, 1, 2 and so on.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return monthlyData.get((int) value).getLabel();
            }
        });

        ArrayList<BarEntry> sumExpensesEntry = new ArrayList<>();
        ArrayList<BarEntry> sumIncomesEntry = new ArrayList<>();
        // The counter keeps x values 0..n-1 aligned with monthlyData indexes, which the formatter
        // above relies on.
        int i = 0;
        for (CostMonthlyModel in : monthlyData) {
            sumExpensesEntry.add(new BarEntry(i, in.getCost()));
            sumIncomesEntry.add(new BarEntry(i, in.getIncome()));
            i++;

        }
        NChart nChart = new NChart(requireContext());
        BarDataSet barDataSetExpenses = nChart.createDataSet(sumExpensesEntry,
                getString(R.string.cost), nChart.getColor(1));
        BarDataSet barDataSetIncome = nChart.createDataSet(sumIncomesEntry,
                getString(R.string.income), nChart.getColor(2));
        BarData data = new BarData(barDataSetExpenses, barDataSetIncome);
        data.setValueTextSize(12);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                return String.valueOf((int) value);
            }
        });
        chart.setData(data);

        ArrayList groups = new ArrayList<>();
        ChartCustomMarkerView mv = new ChartCustomMarkerView(requireContext(), groups, ledgerName);
        chart.setMarker(mv);

        // In MPAndroidChart, getGroupWidth is dataSetCount * (barWidth + barSpace) + groupSpace,
        // so the bar width is set first. Here that gives 2 * (0.3 + 0.05) + 0.25 = 0.95, and for
        // 12 periods the value passed to F is 11.4. groupBars then places the first group from x
        // 0.
        float barSpace = 0.05f;
        float groupSpace = 0.25f;
        chart.getBarData().setBarWidth(0.3f);
        chart.getXAxis().G(0);
        chart.getXAxis().F(0 +
                chart.getBarData().getGroupWidth(groupSpace, barSpace) * monthlyData.size());
        chart.groupBars(0, groupSpace, barSpace);

        chart.animate();
        chart.invalidate();
    }

    /**
     * Takes no arguments; all state comes from ActiveLedgerManager and later user choices.
     */
    public static Fragment newInstance() {
        return new CostStatisticsFragment();
    }

    /**
     * Hides the chart card and both loaders, so both areas are replaced by the state view; the
     * title is cleared and only the description shows.
     */
    private void showErrorState(String text, boolean showReload) {
        if (binding == null) return;
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(text);
        binding.stateView.setReloadButtonVisible(showReload);
        binding.stateView.setTitle("");
        binding.cvReportCostMonthly.setVisibility(View.GONE);
        binding.transectionsLoading.setVisibility(View.GONE);
        binding.barChartLoading.setVisibility(View.GONE);
    }

    /**
     * Used for list failures: it hides only the list loader and leaves the chart area as it is.
     */
    private void showEmptyState(String text, boolean showReload) {
        if (binding == null) return;
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(text);
        binding.stateView.setReloadButtonVisible(showReload);
        binding.stateView.setTitle("");
        binding.transectionsLoading.setVisibility(View.GONE);
    }

    /**
     * Must run after onCreateView has set chart from the binding; it styles that chart with an
     * empty entry list and the ledger unit and keeps the instance returned.
     */
    private void initChart() {
        if (!isFragmentReady()) return;
        ArrayList allSumCostEntry = new ArrayList<>();
        chart = new NChart(requireContext())
                .styleBarChart(chart, allSumCostEntry, ledgerName);
    }

    private void setListeners() {
        binding.llTransections.setOnClickListener(this::onTransactionsClick);
        binding.tvFilterLedger.setOnClickListener(this::onLedgerClick);
        binding.tvFilterDate.setOnClickListener(this::onPeriodClick);
        binding.stateView.setReloadListener(this::onReload);
    }

    /**
     * The adapter shares the costs field, so later in-place updates to that list plus notify calls
     * are enough to refresh rows.
     */
    private void setupRecyclerView() {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        itemClickListener = new CostAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onMoreClick(int pos) {
                CostModel model = costs.get(pos);
                // A null entry shows an error toast instead of the options sheet.
                if (model != null) {
                    showCostOptions(model, pos);
                } else {
                    NToster.showShortFromRes(requireContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onItemClick(int pos) {
                // Out-of-range taps are ignored, and only entries with an id above 0 open the
                // editor.
                if (costs == null || pos < 0 || pos >= costs.size()) return;
                CostModel costModel = costs.get(pos);
                if (costModel != null && costModel.getId() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", costModel.toJson());
                    bundle.putString("ledgerToken", ledgerToken);
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, bundle, false);
                }
            }
        };
        adapter = new CostAdapterRecyclerView(requireContext(), costs, itemClickListener);
        SpeedyLinearLayoutManager manager = new SpeedyLinearLayoutManager(requireContext());
        binding.rcvCost.setLayoutManager(manager);
        binding.rcvCost.setAdapter(adapter);
    }

    /**
     * Needs a connection. Picking a ledger replaces the token and unit, shows the ledger's title
     * and reloads both chart and list, while cancelling keeps the current ledger.
     */
    private void showLedgerDialog() {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) {
            return;
        }

        LedgerListDialog ledgerListDialog = new LedgerListDialog(getActivity(), false);
        ledgerListDialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemSelected(LedgerModel selectedLedger) {
                if (selectedLedger != null) {
                    ledgerToken = selectedLedger.getToken();
                    ledgerName = selectedLedger.getUnit();

                    binding.tvFilterLedger.setText(selectedLedger.getTitle());
                    loadMonthlyReport(true);
                }
            }
        });
        ledgerListDialog.show();
    }

    private void showPeriodDialog() {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.yearly), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.monthly), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.weekly), null));

        // The sheet always preselects index 0, yearly, whatever periodType currently holds.
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.date_submit))
                .setItems(options)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 16))
                .setOnItemSelectedListener(actionIdx -> onPeriodSelected(actionIdx))
                .show();
    }

    /**
     * Also makes the chart card visible again, undoing showErrorState, so a reload after an error
     * can show the chart.
     */
    protected void showLoadingState() {
        if (binding == null) return;

        chart.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.barChartLoading.setVisibility(View.VISIBLE);
        binding.cvReportCostMonthly.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list behind its own loader while cost entries are being fetched.
     */
    protected void showProgress() {
        if (binding == null) return;

        binding.stateView.setShow(false);
        binding.rcvCost.setVisibility(View.GONE);
        binding.transectionsLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the chart and the list but does not hide the list loader; showList or
     * showEmptyState does that.
     */
    protected void showContent() {
        chart.setVisibility(View.VISIBLE);
        if (binding == null) return;
        binding.rcvCost.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.barChartLoading.setVisibility(View.GONE);
    }

    /**
     * Also reveals the transactions content block, which stays hidden until a successful list
     * load.
     */
    protected void showList() {
        if (binding == null) return;
        binding.llTransectionsContent.setVisibility(View.VISIBLE);
        binding.rcvCost.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.transectionsLoading.setVisibility(View.GONE);
    }

    /**
     * Reloads chart and list on every resume when connected, so changes made in ActivityCostAdd
     * appear on return.
     */
    @Override
    public void onResume() {

        if (NHelperNetwork.isConnected(requireContext(), true)) {
            loadMonthlyReport(true);
        }

        super.onResume();
    }

    /**
     * The ledger fields are read before initChart because initChart passes ledgerName to the chart
     * styling. An empty active-ledger title is shown as "---".
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String activeLedgerName = ActiveLedgerManager.getInstance(requireContext()).getTitle();
        binding.tvFilterLedger.setText(NHelperString.isNullOrEmpty(activeLedgerName) ? "---" : activeLedgerName);

        ledgerToken = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        ledgerName = ActiveLedgerManager.getInstance(requireContext()).getUnit();

        initChart();
        setListeners();
        setupRecyclerView();
    }

    /**
     * Needs a connection. When showCostsTooo is true the list loader is shown too, and the cost
     * list is fetched only after the summary arrives. A null summary shows the empty message
     * without a reload button, while a request error shows the error with one.
     */
    public void loadMonthlyReport(boolean showCostsTooo) {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) {
            return;
        }

        showLoadingState();
        if (showCostsTooo)
            showProgress();

        CostMonthlyListener listener = new CostMonthlyListener() {
            @Override
            public void onMonthlyReceived(ArrayList response) {

                // Cleared before the null check, so a null response leaves the chart with no
                // summary data.
                monthlyData.clear();
                if (response != null) {
                    monthlyData.addAll(response);
                    drawChart();
                    // Chained here, so when the summary request fails the cost list is not
                    // reloaded.
                    if (showCostsTooo)
                        loadCosts();
                    showContent();
                } else {
                    showErrorState(getString(R.string.noTransectionSubmited), false);
                }
            }

            @Override
            public void onError(String error) {
                showErrorState(error, true);
            }
        };

        new CostApiRemote(requireContext()).getMonthlyCostSummary(
                listener,
                ledgerToken,
                periodType
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment machinery attaches the
        // returned root.
        binding = FragmentReportCostStatisticsBinding.inflate(inflater, container, false);
        // The chart reference is taken from the binding here and is then replaced by the one
        // styleBarChart returns in initChart.
        chart = binding.barChart;
        return binding.getRoot();
    }

    /**
     * Clearing binding makes every visibility helper leave the destroyed view's widgets alone for
     * replies that arrive after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Needs a connection. The response replaces the contents of costs wholesale; a null response
     * leaves the list empty and shows the empty message. The adapter's unit text is updated and
     * all rows are redrawn in either case.
     */
    private void loadCosts() {
        if (binding == null) return;
        if (!isFragmentReady()) return;

        if (!NHelperNetwork.isConnected(requireContext(), true)) {
            return;
        }

        showProgress();
        CostListener listener = new CostListener() {
            @Override
            public void onError(String error) {
                showEmptyState(error, true);
            }

            @Override
            public void onCostsReceived(long dataCount, ArrayList response) {
                costs.clear();
                if (response != null) {
                    costs.addAll(response);
                    showList();
                } else {
                    showEmptyState(getString(R.string.noTransectionSubmited), false);
                }
                adapter.setUnitText(ledgerName);
                adapter.notifyDataSetChanged();
            }
        };
        new CostApiRemote(requireContext()).getCosts(
                listener,
                ledgerToken,
                -1,
                0,
                "",
                "",
                0
        );
    }
}
