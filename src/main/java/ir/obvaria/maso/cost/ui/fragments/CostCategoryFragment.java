/*
 * Shows one month of cost or income totals per category for a ledger as a pie chart, a list and a
 * summed total, read from a remote report request. onViewCreated takes the active ledger from
 * ActiveLedgerManager and sets up the month title, the listeners and the list. After that,
 * onResume and each filter change call loadReport, whose callback refills reports, redraws the
 * chart through updatePieChart and switches the view to content or error. The ledger, the
 * cost/income flag and selectedMonth are the shared filter state, and updateDateRange turns
 * selectedMonth into filterDateStart and filterDateEnd, so it has to run before loadReport reads
 * them. canNavigate is cleared while a request is loading, so the month arrows do nothing until a
 * result or an error arrives.
 */
package ir.obvaria.maso.cost.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.chart.NChart;
import ir.obvaria.maso.chart.NPieChart;
import ir.obvaria.maso.cost.data.model.CostIncomeCategoryReportModel;
import ir.obvaria.maso.cost.ui.adapter.CostReportCategoryAdapterRecyclerView;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentReportCostCategoryBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.report.data.api.remote.ReportApiRemote;
import ir.obvaria.maso.report.ui.listeners.ReportCostListener;
import ir.obvaria.maso.ui.activity.ActivityCostTransection;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.AppListener;
import ir.obvaria.maso.utils.FragmentUtils;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment to display cost/income report by category
 * Shows pie chart and category list with sum values
 */
public class CostCategoryFragment extends Fragment {
    
    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that can run after the view is gone check it
     * for null before touching views.
     */
    private FragmentReportCostCategoryBinding binding;

    // data
    private PieChart pieChart;
    /**
     * Raw list of CostIncomeCategoryReportModel rows; it is handed to the adapter once in
     * setupRecyclerView and later cleared and refilled in place by loadReport rather than
     * replaced.
     */
    private ArrayList reports = new ArrayList<>();
    private CostReportCategoryAdapterRecyclerView adapter = null;
    /**
     * Start and end of the reported month as strings from a DateRange; sent with each report
     * request and passed on when a category is opened.
     */
    private String filterDateStart = "";
    private String filterDateEnd = "";
    /**
     * True reports costs, false incomes; sent to the server as 1 or 0 and also picks the colour of
     * the total.
     */
    private boolean isCost = true;

    /**
     * Cleared by showLoading and set again by showError and showReportContent, so the month arrows
     * are ignored while a request is running.
     */
    private boolean canNavigate = true;
    /**
     * Month offset passed to getMonthRange: 0 is the starting month and the back arrow makes it
     * more negative, while the next arrow only raises it while it is below 0, so it never goes
     * above 0.
     */
    private int selectedMonth = 0;
    /**
     * Ledger filter values, first read from ActiveLedgerManager and later replaced from the ledger
     * dialog; the unit is shown after the sum and in the list rows.
     */
    private String ledgerToken = "";
    private String ledgerTitle = "";
    private String ledgerUnit = "";

    // init
    /**
     * Create new instance of this fragment
     */
    public static Fragment newInstance() {
        return new CostCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReportCostCategoryBinding.inflate(inflater, container, false);

        // The chart is kept in its own field because updatePieChart reassigns it to the chart
        // returned by stylePieChart.
        pieChart = binding.pieChart;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // data
        ledgerTitle = ActiveLedgerManager.getInstance(requireContext()).getTitle();
        // A null or empty title shows "---" in the ledger filter.
        binding.tvFilterLedger.setText(NHelperString.isNullOrEmpty(ledgerTitle)? "---" : ledgerTitle);
        ledgerToken = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();
        NLog.print("ledgerTitle " + ledgerTitle);

        // Each time the view is created the filter starts at offset 0, so the next arrow is drawn
        // as inactive.
        selectedMonth = 0;
        this.updateDateRange();
        this.updateNextButton();

        // control
        this.setupListeners();
        this.setupRecyclerView();

        // data
        DateRange dateRange = new PersianDateImpl().getMonthRange(0);
        filterDateStart = dateRange.start;
        filterDateEnd = dateRange.end;

        binding.tvFilterType.setText(getString(isCost? R.string.costs : R.string.incomes));
    }

    @Override
    public void onResume() {
        // The report reloads every time onResume runs while connected. When offline, isNetworkConnected
        // has already switched the view to the error state.
        if (this.isNetworkConnected())
            this.loadReport();

        super.onResume();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that callbacks arriving after the view is gone see null and return early.
        binding = null;
    }
    
    // listener
    private void setupListeners() {
        // Wires the filter controls; the state view's reload button reruns loadReport with the
        // current filters.
        if(binding == null || !this.isAttached()) return;

        binding.stateView.setReloadListener(this::loadReport);
        binding.tvFilterType.setOnClickListener(this::onTypeClicked);
        binding.tvFilterLedger.setOnClickListener(this::onLedgerClicked);
        binding.imgFilterDateNext.setOnClickListener(this::onNextDateClicked);
        binding.imgFilterDateBack.setOnClickListener(this::onPreviousDateClicked);
    }

    private void setupRecyclerView() {
        if(binding == null || !this.isAttached()) return;

        // init adapter
        AppListener.OnSingleClickListener listener = this::onCategoryClicked;
        // The adapter reports taps through onCategoryClicked with the row position.
        adapter = new CostReportCategoryAdapterRecyclerView(requireContext(), reports, listener);

        // set layout manager
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(requireContext());
        binding.reportList.setLayoutManager(layoutManager);
        binding.reportList.setAdapter(adapter);
        Objects.requireNonNull(binding.reportList.getLayoutManager()).scrollToPosition(reports.size() - 1);
    }

    private void onTypeClicked(View view) {
        this.showTypeDialog();
    }

    private void onLedgerClicked(View view) {
        this.showLedgerDialog();
    }

    private void onNextDateClicked(View view) {
        // Moving forward only works on an earlier month (offset below 0) and when no request is
        // loading; at offset 0 the tap does nothing. Example: at -2 one tap gives -1, updates the
        // title and arrow tint and reloads.
        if(selectedMonth < 0 && canNavigate){
            selectedMonth++;

            // reload data
            this.updateDateRange();
            this.updateNextButton();
            this.loadReport();
        }
    }

    private void onPreviousDateClicked(View view) {
        // Going back has no lower bound; each tap lowers the offset by one and reloads that month
        // unless a load is in progress.
        if(canNavigate){
            selectedMonth--;

            // reload data
            this.updateDateRange();
            this.updateNextButton();
            this.loadReport();
        }
    }

    private void onCategoryClicked(View view, int position) {
        // Positions outside reports are ignored, so a tap after the list was cleared does nothing.
        if(position >= 0 && position < reports.size()){
            CostIncomeCategoryReportModel model = (CostIncomeCategoryReportModel) reports.get(position);
            NLog.print("filterCategory " + model.getCat());
            NLog.print("filterCategoryTitle " + model.getTitle());

            // sent data
            Bundle bundle = new Bundle();
            bundle.putString("ledgerToken", ledgerToken);
            bundle.putString("ledgerTitle", ledgerTitle);
            bundle.putString("ledgerUnit", ledgerUnit);
            // The transaction screen gets the same ledger, type, category and month range; isCost
            // is sent as 1 for costs and 0 for incomes.
            bundle.putInt("isCost", isCost? 1 : 0);
            bundle.putInt("filterCategory", model.getCat());
            bundle.putString("filterCategoryTitle", model.getTitle());
            bundle.putInt("selectedMonth", selectedMonth);
            bundle.putString("dateStart", filterDateStart);
            bundle.putString("dateEnd", filterDateEnd);

            NHelperApp.startActivityWithExtras(getActivity(), ActivityCostTransection.class, bundle, false);
        }
    }
    
    // method
    private boolean isAttached() {
        // Returns false, with a log warning, when FragmentUtils finds the fragment unusable with
        // its activity; the view-touching methods return early on false.
        if(!FragmentUtils.isFragmentUsable(this, getActivity())){
            NLog.warn("NEO", "ConfigCalendarFragment Fragment not attached to context");
            return false;
        }

        return true;
    }

    private boolean isNetworkConnected() {
        // When offline this also switches the view to the error state with a reload button, so
        // callers only need to check the result.
        if(NHelperNetwork.isConnected(requireContext(), false)) {
            return true;
        } else {
            this.showError(getString(R.string.err_connect_to_network), true);
            return false;
        }
    }

    protected void showLoading() {
        // The flag is cleared before the binding check, so navigation stays blocked even if the
        // view is already gone.
        canNavigate = false;

        if(binding == null) return;
        binding.llReportContent.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    private void showError(String message, boolean showReloadBtn) {
        canNavigate = true;

        if(binding == null) return;
        // Shows the state view in its EMPTY state with the message and no title, hides the loading
        // and the report content, and allows month navigation again.
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setReloadButtonVisible(showReloadBtn);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.llReportContent.setVisibility(View.GONE);
    }

    protected void showReportContent() {
        canNavigate = true;

        if(binding == null) return;
        binding.llReportContent.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    private void showLedgerDialog() {
        if(binding == null || !this.isAttached()) return;

        // The ledger list only opens when connected; otherwise isNetworkConnected has already
        // shown the network error.
        if(this.isNetworkConnected()) {
            LedgerListDialog ledgerDialog = new LedgerListDialog(getActivity(), false);
            ledgerDialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(LedgerModel ledger) {
                    if (ledger != null) {

                        // A new ledger resets the type to costs and the month to offset 0 before
                        // reloading.
                        binding.tvFilterType.setText(getString(R.string.costs));
                        isCost = true;

                        // update data
                        ledgerToken = ledger.getToken();
                        ledgerTitle = ledger.getTitle();
                        ledgerUnit = ledger.getUnit();
                        binding.tvFilterLedger.setText(ledger.getTitle());
                        selectedMonth = 0;

                        // reload data
                        updateDateRange();
                        loadReport();
                    }
                }

                @Override
                public void onCancel() {
                }
            });

            ledgerDialog.show();
        }
    }

    private void showTypeDialog() {
        if(binding == null || !this.isAttached()) return;

        // Item order matters: onTypeSelected treats position 0 as incomes and 1 as costs, and the
        // dialog always preselects position 0.
        ArrayList<NDialogSelectOptions.StructureItems> menus = new ArrayList<>();

        NDialogSelectOptions.StructureItems item2 = new NDialogSelectOptions.StructureItems(getString(R.string.incomes), null);
        menus.add(item2);

        NDialogSelectOptions.StructureItems item3 = new NDialogSelectOptions.StructureItems(getString(R.string.costs), null);
        menus.add(item3);


        // init
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_type))
                .setItems(menus)
                .setSelectedIndex( 0)
                .setCancelable(true)
                .setShowRadio( true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 16f))
                .setOnItemSelectedListener(this::onTypeSelected)
                .show();
    }

    private void onTypeSelected(int selectedPosition) {
        // Position 0 is incomes and 1 is costs, matching the dialog's item order; any other
        // position leaves the type unchanged but still resets the month and reloads.
        switch (selectedPosition){
            case 0:
                isCost = false;
                binding.tvFilterType.setText(getString(R.string.incomes));
                break;

            case 1:
                isCost = true;
                binding.tvFilterType.setText(getString(R.string.costs));
                break;
        }

        selectedMonth = 0;
        this.updateDateRange();
        this.loadReport();
    }

    private void updateDateRange() {
        // The DateRange for the current offset fills both filter dates, then the date object is
        // set to the start date so the title shows that month's name and year.
        PersianDateImpl persianDate = new PersianDateImpl();
        DateRange dateRange = persianDate.getMonthRange(selectedMonth);
        filterDateStart = dateRange.start;
        filterDateEnd = dateRange.end;

        persianDate.setDate(filterDateStart);
        binding.tvFilterDateTitle.setText(persianDate.getMonthName() + " " + persianDate.getYear());
    }

    private void updateNextButton(){
        if(binding == null || !this.isAttached()) return;

        // At offset 0 the next arrow gets a transparent background and a light grey tint, and on
        // earlier months a grey circle and a dark tint, so it looks active only when a later month
        // exists.
        binding.imgFilterDateNext.setBackground(ResourcesCompat.getDrawable(requireContext().getResources(), (selectedMonth == 0) ? android.R.color.transparent: R.drawable.bg_circle_grey, null));
        DrawableCompat.setTint(binding.imgFilterDateNext.getDrawable(), ContextCompat.getColor(requireContext(), (selectedMonth == 0)? R.color.md_grey_400 : R.color.md_grey_900));
        DrawableCompat.setTintMode(binding.imgFilterDateNext.getDrawable(), PorterDuff.Mode.SRC_IN);
    }

    // data
    private void loadReport() {
        // Needs a live, attached view and a network connection; offline, the error with a reload
        // button is shown instead of the loading state.
        if(binding == null || !this.isAttached()) return;

        NLog.print("filterDateStart " + filterDateStart);
        NLog.print("filterDateEnd " + filterDateEnd);

        if(this.isNetworkConnected()) {
            this.showLoading();

            ReportCostListener listener = new ReportCostListener() {
                @Override
                public void onCostsLoaded(ArrayList reportList) {
                    // The response can arrive after the view is destroyed or the fragment
                    // detached, and in that case it is dropped.
                    if(binding == null || !isAttached()) return;

                    // Old rows are cleared before the response is checked, so a null or empty
                    // result leaves the list empty and shows the empty-report message without a
                    // reload button.
                    reports.clear();
                    if (reportList != null && reportList.size() > 0) {
                        reports.addAll(reportList);
                        updatePieChart();

                        // The unit is set on each load because the ledger, and with it the unit,
                        // can change between requests.
                        adapter.setUnitText(ledgerUnit);
                        adapter.notifyDataSetChanged();

                        showReportContent();
                    } else {
                        showError(getString(R.string.report_cost_empty), false);
                    }
                }

                @Override
                public void onError(String message) {
                    if(binding == null || !isAttached()) return;
                    // A null or empty server message is replaced by the generic data error, and
                    // the reload button is shown.
                    showError(NHelperString.isNullOrEmpty(message)? getString(R.string.err_geting_data) : message, true);
                }
            };

            ReportApiRemote reportApi = new ReportApiRemote(getActivity());
            // The type goes out as 1 for costs and 0 for incomes, together with the current month
            // range.
            reportApi.requestCostCategoryReport(listener, ledgerToken, isCost? 1 : 0, filterDateStart, filterDateEnd);
        }
    }

    // pie chart
    private void updatePieChart() {
        if(binding == null || !this.isAttached()) return;

        // init
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<PieEntry> entry_chart1 = new ArrayList<PieEntry>();
        Map customValues = new HashMap<>();
        long costSum = 0;

        int index = 0;
        for (CostIncomeCategoryReportModel report : (ArrayList<CostIncomeCategoryReportModel>) reports) {
            // only the first 8 categories are drawn in the chart
            if (index < 8) {

                // set data
                NChart.ScaledValue scaledValue = new NChart.ScaledValue((long) report.getPercent());
                // The percent is cast to long before scaling, so any fraction is dropped; the
                // slice uses the scaled value and the category title.
                entry_chart1.add(new PieEntry( scaledValue.scaledValue,  report.getTitle()));
                // Maps each slice's scaled value to the category price for createPieData; two
                // slices with the same scaled value share one key, and the later price wins.
                customValues.put(scaledValue.scaledValue, report.getPrice());
                xVals.add(report.getTitle());
            }

            // The total covers every row, not only the charted ones: with 10 categories, 8 slices
            // are drawn but all 10 prices are summed.
            costSum+= report.getPrice();
            index++;
        }

        // draw chart
        pieChart = new NPieChart(requireContext())
                .stylePieChart(pieChart, xVals,true);

        // set dataset
        pieChart.setData(new NPieChart(requireContext())
                .createPieData(entry_chart1, " " , pieChart, customValues));

        // update ui
        pieChart.animate();
        pieChart.invalidate();

        // The total is formatted with the ledger unit and coloured red for costs or green for
        // incomes.
        binding.tvSumCost.setText(getString(R.string.sum_report, NHelperNumber.formatNumber(costSum), ledgerUnit));
        binding.tvSumCost.setTextColor(ContextCompat.getColor(requireContext(), isCost? R.color.text_red : R.color.text_green));
    }
}
