/*
 * Shows a line chart of pay and receive amounts for one ledger over a chosen date range, with the
 * two totals beneath it. onCreate reads the active ledger, wires the controls and starts on the
 * current month's range. The quick range buttons, the period dialog, the custom start and end
 * pickers and the ledger dialog write the shared ledgerId, ledgerUnit, startDate and endDate
 * fields, and most of them then call loadReport. loadReport requests the report remotely. Its
 * listener refills the three shared lists and calls updateChart, which turns them into datasets, a
 * marker and the sum texts. startLoading, stopLoading and showError switch between the loading
 * indicator, the content and the state view.
 */
package ir.obvaria.maso.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.chart.ChartCustomMarkerView;
import ir.obvaria.maso.chart.NChart;
import ir.obvaria.maso.chart.NEntry;
import ir.obvaria.maso.chart.NLineDataSet;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityReportGrowChartsBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.report.data.api.remote.ReportApiRemote;
import ir.obvaria.maso.report.ui.listeners.ReportGrowChartListener;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;

import java.util.ArrayList;

public class ActivityReportGrowChart extends ActivityEnhanced {

    private ActivityReportGrowChartsBinding binding;

    private LineChart lineChart;

    /**
     * Point data from the last successful report. The listener in loadReport clears and refills
     * these lists in place, and updateChart reads them through NEntry.
     */
    private ArrayList payEntries = new ArrayList<>();
    private ArrayList receiveEntries = new ArrayList<>();
    /**
     * The same list object is handed to styleLineChart in onCreate and to each
     * ChartCustomMarkerView, so it is refilled in place and never reassigned.
     */
    private ArrayList markerLabels = new ArrayList<>();

    /**
     * Token of the ledger the report is requested for. It is set from ActiveLedgerManager in
     * onCreate and replaced when a ledger is picked in the ledger dialog.
     */
    private String ledgerId = "";
    private String ledgerUnit = "";

    /**
     * Which quick range button is highlighted: 1 is this week, 2 this month, 3 last month. It
     * starts at 2 to match the month range set in onCreate, so a first tap on the this month
     * button does nothing.
     */
    private int rangeType = 2;

    /**
     * Tracks which orientation this screen is in or has requested, so toggleOrientation knows
     * which way to flip.
     */
    private boolean isLandscape = false;

    /**
     * Dates sent with the report request and used to preset the picker. An empty string means
     * unset. The pickers compare them as strings.
     */
    private String startDate = "", endDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityReportGrowChartsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // get the active ledger
        ledgerId = ActiveLedgerManager.getInstance(getContext()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();
        binding.NToolbar.setLedgerText(ActiveLedgerManager.getInstance(getContext()).getTitle());

        binding.NToolbar.setLedgerClickListener(this::showLedgerDialog);

        // Read from the actual configuration each time onCreate runs, so the first zoom tap flips
        // the screen the right way.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        binding.imgZoom.setOnClickListener(this::toggleOrientation);
        binding.NStateView.setReloadListener(this::loadReport);
        binding.tvThisWeek.setOnClickListener(this::selectRangeOne);
        binding.tvThisMonth.setOnClickListener(this::selectRangeTwo);
        binding.tvLastMonth.setOnClickListener(this::selectRangeThree);

        // ledgerUnit is passed as the String it holds now. Later changes to the field are not seen
        // through this argument, only through the marker that updateChart creates.
        lineChart = new NChart(getContext()).styleLineChart(binding.lineChart, markerLabels, ledgerUnit);

        // This initial state matches rangeType 2 and period choice 1: the custom range row is
        // hidden, the label reads this month, and the range comes from getMonthRange(0).
        binding.llFilterDateRange.setVisibility(View.GONE);
        binding.tvFilterDate.setText(getString(R.string.this_month));
        DateRange dr = new PersianDateImpl().getMonthRange(0);
        startDate = dr.start;
        endDate = dr.end;

        binding.tvFilterDateStart.setOnClickListener(this::pickStartDate);
        binding.tvFilterDateEnd.setOnClickListener(this::pickEndDate);
        binding.tvFilterDate.setOnClickListener(this::onPeriodClicked);

        // Hides the content first. If loadReport then finds no network, its visibility check sees
        // the content hidden and shows the error view instead of an empty chart.
        startLoading();
        loadReport();
    }

    @Override
    protected void startLoading() {
        // Content and state view are hidden while the loading indicator runs. stopLoading reverses
        // this on success, and showError handles failure.
        binding.llReportContent.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.llReportContent.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    /**
     * Requests chart data for ledgerId between startDate and endDate. Results arrive through the
     * listener, not as a return value.
     */
    private void loadReport() {
        // With no network this returns before startLoading. Content already shown is kept;
        // otherwise the error with a reload button is shown.
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            if (binding.llReportContent.getVisibility() != View.VISIBLE) showError(getString(R.string.err_geting_data), true);
            return;
        }

        startLoading();

        ReportGrowChartListener listener = new ReportGrowChartListener() {
            @Override
            public void onChartLoaded(@Nullable ArrayList pays, @Nullable ArrayList receives, @Nullable ArrayList labels) {
                // Success replaces all three lists before drawing. A null list from the server
                // therefore leaves that series empty instead of keeping the previous range's data.
                payEntries.clear();
                receiveEntries.clear();
                markerLabels.clear();

                if (pays != null) payEntries.addAll(pays);
                if (receives != null) receiveEntries.addAll(receives);
                if (labels != null) markerLabels.addAll(labels);

                // updateChart runs before stopLoading, so the content becomes visible already
                // holding the new data.
                updateChart();
                stopLoading();
            }

            @Override
            public void onError(String message) {
                // A null or empty server message falls back to the generic error text. The reload
                // button lets the user retry through loadReport.
                showError(NHelperString.isNullOrEmpty(message) ? getString(R.string.err_geting_data) : message, true);
            }
        };

        new ReportApiRemote(getActivity()).requestGrowChartReport(listener, ledgerId, startDate, endDate);
    }

    // UI EVENTS

    private void toggleOrientation(View v) {
        // Requests the opposite of the tracked orientation, then flips the flag. For example,
        // starting in portrait, the first tap requests landscape and sets isLandscape to true.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        isLandscape = !isLandscape;
    }


    /**
     * A tap on the button that is already highlighted is ignored, so the same range is not
     * requested twice. Otherwise this sets the week range at offset 0, gives this button the
     * accent background and white text, dims the other two, and reloads.
     */
    private void selectRangeOne(View v) {
        if (rangeType != 1) {
            rangeType = 1;
            DateRange dr = new PersianDateImpl().getWeekRange(0);
            startDate = dr.start;
            endDate = dr.end;
            binding.tvThisWeek.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_accent));
            binding.tvThisMonth.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_secondry));
            binding.tvLastMonth.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_secondry));
            binding.tvThisWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.md_white_1000));
            binding.tvThisMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third));
            binding.tvLastMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third));
            loadReport();
        }
    }

    /**
     * Same pattern as selectRangeOne, using getMonthRange(0) and highlighting the this month
     * button.
     */
    private void selectRangeTwo(View v) {
        if (rangeType != 2) {
            rangeType = 2;
            DateRange dr = new PersianDateImpl().getMonthRange(0);
            startDate = dr.start;
            endDate = dr.end;
            binding.tvThisWeek.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_secondry));
            binding.tvThisMonth.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_accent));
            binding.tvLastMonth.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_secondry));
            binding.tvThisWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third));
            binding.tvThisMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.md_white_1000));
            binding.tvLastMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third));
            loadReport();
        }
    }

    /**
     * Same pattern, using the range from getMonthRange(-1) and highlighting the last month button.
     */
    private void selectRangeThree(View v) {
        if (rangeType != 3) {
            rangeType = 3;
            DateRange dr = new PersianDateImpl().getMonthRange(-1);
            startDate = dr.start;
            endDate = dr.end;
            binding.tvThisWeek.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_secondry));
            binding.tvThisMonth.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_secondry));
            binding.tvLastMonth.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_accent));
            binding.tvThisWeek.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third));
            binding.tvThisMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.text_third));
            binding.tvLastMonth.setTextColor(ContextCompat.getColor(getContext(), R.color.md_white_1000));
            loadReport();
        }
    }

    private void pickStartDate(View v) {
        showDatePicker(true);
    }

    private void pickEndDate(View v) {
        showDatePicker(false);
    }

    private void onPeriodClicked(View v) {
        showPeriodDialog();
    }

    /**
     * The index follows the item order built in showPeriodDialog: 0 week, 1 month, 2 last month, 3
     * custom. The three presets hide the custom row and set fresh dates. Choosing custom only
     * reveals the start and end pickers and keeps the current dates until one of them is picked.
     */
    private void onPeriodSelected(int which) {
        PersianDateImpl impl = new PersianDateImpl();
        switch (which) {
            case 0: // this week
                binding.tvFilterDate.setText(getString(R.string.this_week));
                binding.llFilterDateRange.setVisibility(View.GONE);
                DateRange dr = impl.getWeekRange(0);
                startDate = dr.start;
                endDate = dr.end;
                break;
            case 1: // this month
                binding.tvFilterDate.setText(getString(R.string.this_month));
                binding.llFilterDateRange.setVisibility(View.GONE);
                DateRange dr2 = impl.getMonthRange(0);
                startDate = dr2.start;
                endDate = dr2.end;
                break;
            case 2: // last month
                DateRange dr3 = impl.getMonthRange(-1);
                startDate = dr3.start;
                endDate = dr3.end;
                binding.tvFilterDate.setText(getString(R.string.last_month));
                binding.llFilterDateRange.setVisibility(View.GONE);
                break;
            case 3: // user date range
                binding.tvFilterDate.setText(getString(R.string.date_specific));
                binding.llFilterDateRange.setVisibility(View.VISIBLE);
                break;
        }
        if (which < 3) loadReport(); // only reload if not custom
    }

    /**
     * changeStartDate selects which field the picker edits. When that field is set, the picker
     * opens on its value; otherwise it opens on the date a new PersianDateImpl holds. The year
     * list spans five years on either side of that date, and the initial month is taken from it
     * too.
     */
    private void showDatePicker(boolean changeStartDate) {
        PersianDateImpl impl = new PersianDateImpl();

        // predefine selected value
        if (changeStartDate) {
            if (!NHelperString.isNullOrEmpty(startDate)) {
                impl.setDate(startDate);
            }
        } else {
            if (!NHelperString.isNullOrEmpty(endDate)) {
                impl.setDate(endDate);
            }
        }

        new PersianDatePickerDialog(getContext())
                .setTitleText("\u0628\u0627\u0634\u0647")
                .setPositiveButtonText("\u0628\u06cc\u062e\u06cc\u0627\u0644")
                .setTodayButtonText("\u0627\u0645\u0631\u0648\u0632")
                .setTodayButtonVisible(true)
                .setMinYear(impl.getYear() - 5)
                .setMaxYear(impl.getYear() + 5)
                .setInitialMonth(impl.getMonth())
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowDayNames(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate pDate) {
                        if (changeStartDate) {
                            // st holds the current end date for the comparison and stays null when
                            // no end date is set. For example, with an end of 1402-05-10, picking
                            // 1402-05-10 gives compareTo 0 and is rejected, while 1402-05-09 is
                            // accepted.
                            PersianDateImpl st = null;
                            if (!NHelperString.isNullOrEmpty(endDate)) {
                                st = new PersianDateImpl();
                                st.setDate(endDate);
                            }

                            // A start date is accepted only when no end date is set, or when it
                            // is earlier than the end date. The "year-month-day" strings with
                            // two-digit month and day compare in date order.
                            if (st != null && pDate.getDateString().compareTo(st.getDateString()) >= 0) {
                                NToster.showShortFromRes(getContext(), R.string.err_reminder_date_start);
                                return;
                            }

                            startDate = pDate.getDateString();
                            // The end label is refreshed as well, so it shows the today
                            // placeholder while no end date is set.
                            binding.tvFilterDateStart.setText(NHelperString.isNullOrEmpty(startDate) ? getString(R.string.start) : startDate);
                            binding.tvFilterDateEnd.setText(NHelperString.isNullOrEmpty(endDate) ? getString(R.string.today) : endDate);
                            loadReport();
                        } else {
                            // Here st holds the start date instead, and its absence blocks the
                            // choice.
                            PersianDateImpl st = null;
                            if (!NHelperString.isNullOrEmpty(startDate)) {
                                st = new PersianDateImpl();
                                st.setDate(startDate);
                            }

                            // An end date needs a start date to exist first. It is rejected when
                            // it is earlier than the start date; the same date is accepted.
                            if (st == null || pDate.getDateString().compareTo(st.getDateString()) < 0) {
                                // For example, with a start of 1402-05-10, picking 1402-05-09 is
                                // rejected here, while 1402-05-10 itself passes.
                                NToster.showShortFromRes(getContext(), R.string.err_reminder_date_end);
                                return;
                            }

                            // Only the end field and its label change. The start label keeps
                            // whatever it showed.
                            endDate = pDate.getDateString();
                            binding.tvFilterDateEnd.setText(NHelperString.isNullOrEmpty(endDate) ? getString(R.string.today) : endDate);
                            loadReport();
                        }
                    }

                    @Override
                    public void onDismissed() {
                        // nothing
                    }
                })
                .show();
    }

    /**
     * Builds the pay and receive datasets and shows them on the chart.
     */
    private void updateChart() {
        // add entries to dataset
        NEntry payEntry = new NEntry(payEntries);
        // toEntries gives the points that are plotted, and sum gives the total shown in the bottom
        // text.
        ArrayList payPoints = payEntry.toEntries();
        // The sums are formatted with formatNumber for the bottom totals.
        long payAmount = payEntry.sum();
        // Pay is drawn in green and receive in red. Both datasets get a single space as their
        // label.
        NLineDataSet dsPay = new NLineDataSet(payPoints, " ", ContextCompat.getColor(getContext(), R.color.text_green));

        NEntry receiveEntry = new NEntry(receiveEntries);
        ArrayList receivePoints = receiveEntry.toEntries();
        long receiveAmount = receiveEntry.sum();
        NLineDataSet dsReceive = new NLineDataSet(receivePoints, " ", ContextCompat.getColor(getContext(), R.color.text_red));

        // Pay is added first, so it is dataset index 0 and receive is index 1 in the LineData.
        ArrayList sets = new ArrayList<>();
        sets.add(dsPay);
        sets.add(dsReceive);

        // create a data object with the data sets
        LineData data = new LineData(sets);

        // set data
        binding.lineChart.setData(data);

        // chart marker view
        ChartCustomMarkerView customMarkerView = new ChartCustomMarkerView(getContext(), markerLabels, ledgerUnit);
        // A new marker is built on each call with the current markerLabels and ledgerUnit, so
        // after a ledger switch the marker shows the new unit.
        binding.lineChart.setMarker(customMarkerView);

        // start animating chart
        binding.lineChart.animate();
        binding.lineChart.invalidate(); // refresh

        // update bottom texts
        binding.tvSumPay.setText(getString(R.string.sum_pay_report, NHelperNumber.formatNumber(payAmount), ledgerUnit));
        // Both totals are formatted with the same helper and followed by the ledger unit taken at
        // drawing time.
        binding.tvSumRecive.setText(getString(R.string.sum_recive_report, NHelperNumber.formatNumber(receiveAmount), ledgerUnit));
    }

    /**
     * Puts the state view into its EMPTY state with the message and an empty title, and hides both
     * the loading indicator and the content. Unlike stopLoading it leaves the content hidden,
     * which the offline check in loadReport relies on to tell a failed first load from a page
     * already showing data.
     */
    private void showError(String message, boolean showReloadButton) {
        // show error
        binding.NStateView.setState(StateView.ViewState.EMPTY);
        binding.NStateView.setDesc(message);
        binding.NStateView.setReloadButtonVisible(showReloadButton);
        binding.NStateView.setTitle("");

        // hide all
        binding.NLoading.setLoading(false);
        binding.llReportContent.setVisibility(View.GONE);
    }

    /**
     * Usage: To select ledger in page
     */
    private void showLedgerDialog() {
        // When offline, no dialog opens and the current ledger stays.
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        new LedgerListDialog(getActivity(), false)
                .setListener(new LedgerListDialog.OnItemSelectedListener() {
                    @Override
                    public void onCancel() {
                        // Nothing
                    }

                    @Override
                    public void onItemSelected(LedgerModel item) {
                        // A null selection is ignored. Otherwise the toolbar text, token and unit
                        // switch to the chosen ledger, and the report reloads for the same dates.
                        if (item != null) {
                            binding.NToolbar.setLedgerText(item.getTitle());
                            ledgerId = item.getToken();
                            ledgerUnit = item.getUnit();
                            loadReport();
                        }
                    }
                })
                .show();
    }

    private void showPeriodDialog() {
        // The order of these four items fixes the index that onPeriodSelected receives, so the two
        // must change together.
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.this_week), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.this_month), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.last_month), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.date_specific), null));

        // The dialog is always given index 0 as its selected item, whichever period is active, and
        // it closes as soon as an item is tapped.
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.date_submit))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener((this::onPeriodSelected))
                .show();
    }

}
