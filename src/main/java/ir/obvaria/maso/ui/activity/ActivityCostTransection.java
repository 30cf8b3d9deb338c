/*
 * Shows a ledger's transactions in a paged list and turns them into a PDF report. Filters are type
 * (isCost), category (filterCategory) and date, either a month offset (selectedMonth) or an
 * explicit start and end date. onCreate wires the views and listeners, then initFromIntent takes
 * the ledger and filters from the intent extras or from the active ledger and loads page 0. Every
 * filter change writes the shared filter fields and calls loadTransactions(0). That call clears
 * models and refills them from CostApiRemote, while scrolling asks for later pages that are
 * appended. The idle flag is cleared while a list load runs and set again when loading ends.
 */
package ir.obvaria.maso.ui.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.cost.data.api.remote.CostApiRemote;
import ir.obvaria.maso.cost.data.model.CostCategoryModel;
import ir.obvaria.maso.cost.data.model.CostModel;
import ir.obvaria.maso.cost.data.model.CostReportModel;
import ir.obvaria.maso.cost.data.model.CostTransectionReportModel;
import ir.obvaria.maso.cost.ui.adapter.CostAdapterRecyclerView;
import ir.obvaria.maso.cost.ui.customview.CostCategoryDialog;
import ir.obvaria.maso.cost.ui.listeners.CostListener;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityCostTransectionBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityCostTransection extends ActivityEnhanced {

    /**
     * View binding inflated in onCreate; every view in the activity is reached through it.
     */
    private ActivityCostTransectionBinding binding;
    /**
     * Endless-scroll paging listener; it is reset before several page-0 reloads so its page count
     * starts again from the first page.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private CostAdapterRecyclerView adapter = null;
    /**
     * Backing list shared with the adapter: page 0 clears and refills it, later pages append to
     * it, and a successful delete removes one entry by position.
     */
    private ArrayList<CostModel> models = new ArrayList<>();
    private CostAdapterRecyclerView.ListenerItemClick itemClickListener;
    /**
     * Start and end of the date filter as date strings from PersianDateImpl or the picker; both
     * are set empty when the "all" date option is chosen, and loadTransactions and generateReport
     * send them as they are.
     */
    private String filterDateStart = "";
    private String filterDateEnd = "";
    /**
     * Month offset from the current month used by the monthly filter: 0 is the current month and
     * negative values are earlier months, so -2 is two months back; onNextDateClick never raises
     * it above 0.
     */
    private int selectedMonth = 0;
    /**
     * Category id sent with every request; 0 stands for no category and is set when the category
     * dialog returns null.
     */
    private int filterCategory = 0;
    private String ledgerToken = "";
    private String ledgerTitle = "";
    private String ledgerUnit = "";
    /**
     * Type filter sent to the server: -1 all, 0 incomes, 1 costs, derived as the type option index
     * minus one.
     */
    private int isCost = -1;

    /**
     * False from showLoading until stopLoading, showContent or showStateMessage runs; the month
     * arrows do nothing while it is false.
     */
    private boolean idle = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCostTransectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupLedgerListener();
        setupRecyclerView();
        setupClickListeners();
        initFromIntent();
    }

    private void setupClickListeners() {
        // The state view's reload button reloads the first page with the current filters.
        binding.NStateView.setReloadListener(this::reloadList);
        binding.filterTypeText.setOnClickListener(this::onTypeFilterClick);
        binding.filterCategoryText.setOnClickListener(this::onCategoryFilterClick);
        binding.filterDateText.setOnClickListener(this::onDateFilterClick);
        binding.imgFilterDateNext.setOnClickListener(this::onNextDateClick);
        binding.imgFilterDateBack.setOnClickListener(this::onPreviousDateClick);
        binding.NToolbar.setLedgerClickListener(this::showLedgerDialog);
        binding.reportDateStartText.setOnClickListener(this::onStartDateClick);
        binding.reportDateEndText.setOnClickListener(this::onEndDateClick);
        binding.btnReportPdf.setOnClickListener(this::onReportClick);
    }

    private void setupLedgerListener() {
        binding.NToolbar.setReloadClickListener(this::onLedgerChanged);
    }

    private void reloadList() {
        loadTransactions(0);
    }

    private void onTypeFilterClick(View v) {
        showTypeFilterOptions();
    }

    private void onCategoryFilterClick(View v) {
        showCategoryDialog();
    }

    private void onDateFilterClick(View v) {
        showDateFilterOptions();
    }

    /**
     * Moves one month forward only while the offset is negative and no load is running, so -1
     * becomes 0 and further taps at 0 are ignored.
     */
    private void onNextDateClick(View v) {
        if (selectedMonth < 0 && idle) {
            selectedMonth++;
            refreshAll();
        }
    }

    /**
     * Unlike the next arrow, going back has no lower bound; each tap moves the offset one more
     * month into the past.
     */
    private void onPreviousDateClick(View v) {
        if (idle) {
            selectedMonth--;
            refreshAll();
        }
    }

    private void onStartDateClick(View v) {
        showDatePicker(true);
    }

    private void onEndDateClick(View v) {
        showDatePicker(false);
    }

    private void onReportClick(View v) {
        generateReport();
    }

    /**
     * Needs a connection first; on a failed check the state message replaces the list and no
     * dialog opens.
     */
    private void showLedgerDialog() {
        if (!checkNetworkConnected())
            return;

        LedgerListDialog dialog = new LedgerListDialog(getActivity(), false);
        dialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemSelected(LedgerModel result) {
                // A null selection changes nothing.
                if (result != null) {
                    // ledgerTitle is updated here too, so the PDF report carries the selected
                    // ledger's title.
                    ledgerToken = result.getToken();
                    ledgerTitle = result.getTitle();
                    ledgerUnit = result.getUnit();
                    binding.NToolbar.setLedgerText(result.getTitle());

                    // Reset the date filter to the current month
                    binding.filterDateText.setText(getString(R.string.monthly));
                    binding.llFilterMonthly.setVisibility(View.VISIBLE);
                    binding.llFilterDate.setVisibility(View.GONE);
                    selectedMonth = 0;
                    updateDateRange();

                    // Reload data
                    loadTransactions(0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Reloads the first page for the ledger held in ledgerToken after resetting paging, but only
     * when connected.
     */
    private void onLedgerChanged() {
        if (checkNetworkConnected()) {
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadTransactions(0);
        }
    }

    /**
     * The range must be recomputed before loadTransactions, which reads filterDateStart and
     * filterDateEnd; resetting the scroll listener lets paging start over for the new month.
     */
    private void refreshAll() {
        updateDateNextIcon();
        updateDateRange();

        if (scrollListener != null) {
            scrollListener.resetState();
        }

        loadTransactions(0);
    }

    /**
     * At offset 0 the next arrow is drawn light grey with no background so it looks disabled,
     * matching the guard in onNextDateClick; at any earlier month it is dark grey on a grey
     * circle. SRC_IN makes the tint replace the icon's own colours.
     */
    private void updateDateNextIcon() {
        binding.imgFilterDateNext.setBackground(
                ResourcesCompat.getDrawable(
                        getContext().getResources(),
                        selectedMonth == 0 ? android.R.color.transparent : R.drawable.bg_circle_grey,
                        null));
        DrawableCompat.setTint(binding.imgFilterDateNext.getDrawable(),
                ContextCompat.getColor(getContext(),
                        selectedMonth == 0 ? R.color.md_grey_400 : R.color.md_grey_900));
        DrawableCompat.setTintMode(binding.imgFilterDateNext.getDrawable(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * PersianDateImpl gives the start and end of the month selectedMonth months from now; the
     * title is built from the start date's month name and year, e.g. an offset of -1 titles the
     * previous month.
     */
    private void updateDateRange() {
        PersianDateImpl pt = new PersianDateImpl();
        DateRange range = pt.getMonthRange(selectedMonth);
        filterDateStart = range.start;
        filterDateEnd = range.end;

        NLog.print(filterDateStart + " " + filterDateEnd);

        pt.setDate(filterDateStart);
        binding.filterDateTitleText.setText(pt.getMonthName() + " " + pt.getYear());
    }

    /**
     * Creates the click listener, the adapter over the shared models list, the layout manager and
     * the endless-scroll listener that pages in more rows.
     */
    private void setupRecyclerView() {
        itemClickListener = new CostAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onMoreClick(int position) {
                CostModel item = models.get(position);
                if (item != null) {
                    showItemOptions(item, position);
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }

            @Override
            public void onItemClick(int position) {
                // Bounds and null checks guard against positions that no longer match models after
                // it was cleared or changed.
                if (models != null && position >= 0 && position < models.size()) {
                    CostModel item = models.get(position);
                    if (item != null) {
                        // Only items with a positive id open the editor; the extras carry the item
                        // as JSON and the ledger token taken from ActiveLedgerManager.
                        if (item.getId() > 0) {
                            Bundle extras = new Bundle();
                            extras.putString("info", item.toJson());
                            extras.putString("ledgerToken",
                                    ActiveLedgerManager.getInstance(getContext()).getLedger());
                            NHelperApp.startActivityWithExtras(getActivity(),
                                    ActivityCostAdd.class, extras, false);
                        }
                    }
                }
            }
        };

        adapter = new CostAdapterRecyclerView(
                getContext(),
                models,
                itemClickListener);

        SpeedyLinearLayoutManager linearLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.costRecycler.setLayoutManager(linearLayoutManager);
        binding.costRecycler.setAdapter(adapter);
        Objects.requireNonNull(binding.costRecycler.getLayoutManager()).scrollToPosition(models.size() - 1);

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Further pages are only requested once at least 20 items are loaded, so a first
                // page shorter than 20 never triggers paging.
                if (totalItemsCount >= 20)
                    loadTransactions(page);
            }
        };

        binding.costRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * Ends the delete flow after a successful removal: marks the activity idle and shows the list
     * again.
     */
    protected void showContent() {
        NLog.logCallerMethod();
        idle = true;
        binding.costRecycler.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    /**
     * The picker opens on the current start or end filter when one is set, otherwise on the date
     * of a new PersianDateImpl. The selectable years span five years either side of that date's
     * year.
     */
    private void showDatePicker(boolean isStartDate) {
        PersianDateImpl pt = new PersianDateImpl();

        if (isStartDate && !NHelperString.isNullOrEmpty(filterDateStart))
            pt.setDate(filterDateStart);
        else if (!isStartDate && !NHelperString.isNullOrEmpty(filterDateEnd))
            pt.setDate(filterDateEnd);

        new PersianDatePickerDialog(getContext())
                .setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
                .setTodayButtonVisible(true)
                .setMinYear(pt.getYear() - 5)
                .setMaxYear(pt.getYear() + 5)
                .setInitDate(pt.getTimeInMillis())
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setShowInBottomSheet(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        // Choosing a start date while no end date is set labels the end as today;
                        // choosing an end date shows it, or the end placeholder when it is empty.
                        if (isStartDate) {
                            filterDateStart = persianPickerDate.getDateString();
                            binding.reportDateStartText
                                    .setText(!NHelperString.isNullOrEmpty(filterDateStart) ? filterDateStart
                                            : getString(R.string.start));

                            if (NHelperString.isNullOrEmpty(filterDateEnd))
                                binding.reportDateEndText.setText(getString(R.string.today));
                        } else {
                            filterDateEnd = persianPickerDate.getDateString();
                            binding.reportDateEndText
                                    .setText(!NHelperString.isNullOrEmpty(filterDateEnd) ? filterDateEnd
                                            : getString(R.string.end));
                        }

                        // Reloads the first page with the new bounds right after either date is
                        // picked.
                        loadTransactions(0);
                    }

                    @Override
                    public void onDismissed() {
                    }
                }).show();
    }

    /**
     * The item order (all, incomes, costs) must match onTypeOptionSelected, which maps index 0, 1,
     * 2 to isCost -1, 0, 1.
     */
    private void showTypeFilterOptions() {
        ArrayList<NDialogSelectOptions.StructureItems> listItems = new ArrayList<>();
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.incomes), null));
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.costs), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_transection_type))
                .setItems(listItems)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener(i -> onTypeOptionSelected(i))
                .show();
    }

    private void showCategoryDialog() {
        // The third argument is true only when the costs type is selected (isCost == 1).
        CostCategoryDialog dialog = new CostCategoryDialog(getActivity(), true, isCost == 1);

        dialog.setOnItemSelectedListener(new CostCategoryDialog.OnItemSelectedListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemSelected(CostCategoryModel result) {
                // A chosen category filters by its id; a null result clears the filter to 0 and
                // restores the placeholder label.
                if (result != null) {
                    filterCategory = result.getId();
                    binding.filterCategoryText.setText(result.getTitle());
                } else {
                    filterCategory = 0;
                    binding.filterCategoryText.setText(getString(R.string.category));
                }
                if (scrollListener != null) {
                    scrollListener.resetState();
                }
                loadTransactions(0);
            }
        });
        dialog.show();
    }

    /**
     * The item order (all, monthly, specific dates) must match the cases in
     * onDateFilterOptionSelected.
     */
    private void showDateFilterOptions() {
        ArrayList<NDialogSelectOptions.StructureItems> listItems = new ArrayList<>();
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.monthly), null));
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.date_specific), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.date_submit))
                .setItems(listItems)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener((i) -> onDateFilterOptionSelected(i))
                .show();
    }

    /**
     * Index 0 is delete and 1 is edit, matching the cases in onItemOptionSelected; the item and
     * its position are passed through.
     */
    private void showItemOptions(CostModel item, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> listItems = new ArrayList<>();
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        listItems.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.cost_manage))
                .setItems(listItems)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener((i) -> onItemOptionSelected(item, position, i))
                .show();
    }

    /**
     * On failure the list is replaced by a message with a reload button, and callers return
     * without making a request.
     */
    private boolean checkNetworkConnected() {
        if (NHelperNetwork.isConnected(getContext(), false)) {
            return true;
        } else {
            showStateMessage(getString(R.string.err_connect_to_network), true);
            return false;
        }
    }

    /**
     * On page 0 the list is hidden so old rows are not shown under the spinner; for later pages
     * the list stays visible while more rows load.
     */
    private void showLoading(final int page) {
        NLog.logCallerMethod();
        idle = false;
        binding.costRecycler.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    /**
     * Marks the activity idle again so the month arrows respond.
     */
    @Override
    protected void stopLoading() {
        NLog.logCallerMethod();
        idle = true;
        binding.costRecycler.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    /**
     * Sets idle so the user can change filters again, and hides the list so only the message and
     * its optional reload button show.
     */
    private void showStateMessage(String msg, boolean showReloadBtn) {
        NLog.logCallerMethod();
        idle = true;
        binding.NStateView.setState(StateView.ViewState.EMPTY);
        binding.NStateView.setDesc(msg);
        binding.NStateView.setReloadButtonVisible(showReloadBtn);
        binding.NStateView.setTitle("");

        binding.NLoading.setLoading(false);
        binding.costRecycler.setVisibility(View.GONE);
    }

    /**
     * Deletes on the server first. The row and the adapter item are removed only after success.
     * position must still index the same item in models.
     */
    final void deleteCost(CostModel item, int position) {
        if (!checkNetworkConnected())
            return;

        // Showing loading with page 0 hides the list during the delete; onError restores it
        // through stopLoading and onCompleted through showContent.
        showLoading(0);

        TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String error) {
                stopLoading();
                NToster.showShort(getContext(), error);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.delete_done);
                // The captured position is used as is, so the list must not have been reloaded
                // between opening the dialog and this callback.
                models.remove(position);
                adapter.notifyItemRemoved(position);

                showContent();
            }
        };

        new CostApiRemote(getContext()).deleteCost(listener, item.getId(), ledgerToken);
    }

    /**
     * Page 0 or below replaces the list and refreshes the sum; higher pages are appended. Each
     * call returns early without a connection, otherwise it shows loading and sends all current
     * filters.
     */
    private void loadTransactions(final int page) {
        NLog.logCallerMethod();

        if (!checkNetworkConnected())
            return;

        NLog.print("page " + page);

        showLoading(page);

        CostListener listener = new CostListener() {

            @Override
            public void onCostsReceived(long sum, ArrayList<CostModel> result) {
                // The sum and its unit are green only when the sum is positive; zero and negative
                // sums show red.
                if (page <= 0) {
                    models.clear();
                    binding.sumCostText.setText(NHelperNumber.formatNumber(sum));
                    binding.sumCostText.setTextColor(ContextCompat.getColor(getContext(),
                            sum > 0 ? R.color.text_green : R.color.text_red));
                    binding.sumCostUnitText.setText(ledgerUnit);
                    binding.sumCostUnitText.setTextColor(ContextCompat.getColor(getContext(),
                            sum > 0 ? R.color.text_green : R.color.text_red));
                }

                // fromPos is taken before appending so the inserted range can be reported, e.g. 20
                // rows loaded plus 20 new gives items 20 to 39.
                int fromPos = models.size();
                int count = result != null ? result.size() : 0;

                // Only a null first page counts as no transactions; a null later page just adds
                // nothing.
                if (page <= 0 && result == null) {
                    showStateMessage(getString(R.string.noTransectionSubmited), false);
                    return;
                }

                if (result != null)
                    models.addAll(result);

                // When the list was empty before this response (a first page, or an earlier empty
                // result) the whole adapter is refreshed and given the unit text; otherwise only
                // the new range is announced, and nothing when the page added no rows.
                if (fromPos == 0) {
                    adapter.setUnitText(ledgerUnit);
                    adapter.notifyDataSetChanged();
                } else if (count > 0) {
                    NLog.print("pos " + fromPos);
                    NLog.print("num " + count);
                    adapter.notifyItemRangeInserted(fromPos, count);
                }

                // The PDF button appears only after a list load succeeds.
                binding.btnReportPdf.setVisibility(View.VISIBLE);
                stopLoading();
            }

            @Override
            public void onError(String error) {
                // Any failure empties the list and shows the error with a reload button.
                models.clear();
                if (adapter != null) {
                    adapter.setUnitText(ledgerUnit);
                    adapter.notifyDataSetChanged();
                }
                showStateMessage(error, true);
            }
        };

        NLog.print("filterDateStart " + filterDateStart);
        NLog.print("filterDateEnd " + filterDateEnd);
        NLog.print("filterCategory " + filterCategory);
        NLog.print("isCost " + isCost);

        new CostApiRemote(getContext()).getCosts(listener, ledgerToken, isCost, filterCategory, filterDateStart,
                filterDateEnd, page);
    }

    /**
     * Uses the same filters as the list but asks for page -1 and does not touch models; the button
     * shows its own spinner instead of the page loading view.
     */
    private void generateReport() {
        if (!checkNetworkConnected())
            return;

        binding.btnReportPdf.showLoading();

        ArrayList<CostModel> costModels = new ArrayList<>();

        CostListener listener = new CostListener() {

            @Override
            public void onCostsReceived(long sum, ArrayList<CostModel> result) {
                // On a null result the report button's loading state is hidden and a toast is shown.
                if (result == null) {
                    binding.btnReportPdf.hideLoading();
                    NToster.showShortFromRes(getContext(), R.string.noTransectionSubmited);
                } else {
                    costModels.addAll(result);

                    String reportTitle = getString(R.string.report_cost_income);
                    PersianDateImpl pt = new PersianDateImpl();
                    CostReportModel reportInfo = new CostReportModel();
                    reportInfo.setReportName(reportTitle);
                    reportInfo.setReportDesc(" (" + ledgerTitle + ")");
                    reportInfo.setDateReport(pt.getDateString());

                    ArrayList<CostTransectionReportModel> transections = new ArrayList<>();
                    long sumCost = 0;
                    long sumIncome = 0;

                    for (int i = 0; i < costModels.size(); i++) {
                        // isType() true counts an entry as a cost and false as an income; sums use
                        // long to hold large totals.
                        if (costModels.get(i).isType()) {
                            sumCost += costModels.get(i).getPrice();
                        } else {
                            sumIncome += costModels.get(i).getPrice();
                        }

                        // Report rows are numbered from 1 in the order the server returned them.
                        transections.add(new CostTransectionReportModel(
                                i + 1,
                                costModels.get(i).getDesc(),
                                costModels.get(i).getCatName(),
                                costModels.get(i).getPrice(),
                                costModels.get(i).getDateStart(),
                                costModels.get(i).isType()));
                    }

                    reportInfo.setSumCost(sumCost);
                    reportInfo.setSumIncome(sumIncome);
                    reportInfo.setTransections(transections);

                    NLog.print("reportInfo " + reportInfo.toJson());

                    // The report is handed to the PDF activity as JSON together with the ledger
                    // unit.
                    Bundle extras = new Bundle();
                    extras.putString("reportInfo", reportInfo.toJson());
                    extras.putString("ledgerUnit", ledgerUnit);

                    NHelperApp.startActivityWithExtras(getActivity(),
                            ActivityReportCostTransectionsPdf.class, extras, false);

                    binding.btnReportPdf.hideLoading();
                }
            }

            @Override
            public void onError(String error) {
                binding.btnReportPdf.hideLoading();
                NToster.showShort(getContext(), error);
            }
        };

        new CostApiRemote(getContext()).getCosts(listener, ledgerToken, isCost, filterCategory,
                filterDateStart, filterDateEnd, -1);
    }

    /**
     * The intent's ledger and filters are used only when ledgerToken, isCost and filterCategory
     * are all present; otherwise the active ledger is used and the type stays at all (isCost -1).
     */
    private void initFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null &&
                extras.containsKey("ledgerToken") &&
                extras.containsKey("isCost") &&
                extras.containsKey("filterCategory")) {

            ledgerToken = extras.getString("ledgerToken");
            ledgerTitle = extras.getString("ledgerTitle");
            ledgerUnit = extras.getString("ledgerUnit");
            // An empty or missing title shows "---" in the toolbar.
            binding.NToolbar.setLedgerText(
                    !NHelperString.isNullOrEmpty(ledgerTitle) ? ledgerTitle : "---");

            NLog.print(extras.toString());

            isCost = extras.getInt("isCost");
            filterCategory = extras.getInt("filterCategory");

            if (extras.containsKey("filterCategoryTitle")) {
                String filterCategoryTitle = extras.getString("filterCategoryTitle");
                binding.filterCategoryText.setText(filterCategoryTitle);
            }

            // An optional month offset opens the list on that month, e.g. -1 shows the previous
            // month.
            if (extras.containsKey("selectedMonth")) {
                selectedMonth = extras.getInt("selectedMonth");
            }

            // Only 0 and 1 change the type labels; any other value keeps the layout's defaults.
            switch (isCost) {
                case 0:
                    binding.filterTypeText.setText(getString(R.string.incomes));
                    binding.filterCategoryText.setVisibility(View.VISIBLE);
                    binding.sumDescText.setText(getString(R.string.sum_income));
                    break;
                case 1:
                    binding.filterTypeText.setText(getString(R.string.costs));
                    binding.filterCategoryText.setVisibility(View.VISIBLE);
                    binding.sumDescText.setText(getString(R.string.sum_cost));
                    break;
            }
        } else {
            ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
            ledgerTitle = ActiveLedgerManager.getInstance(getContext()).getTitle();
            ledgerUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();
            binding.NToolbar.setLedgerText(
                    !NHelperString.isNullOrEmpty(ledgerTitle) ? ledgerTitle : "---");
            binding.sumDescText.setText(getString(R.string.remined));
        }

        // The PDF button stays hidden until a load succeeds, and the sum shows 0 until the first
        // response.
        binding.btnReportPdf.setVisibility(View.GONE);
        binding.sumCostText.setText(NHelperNumber.formatNumber(0));
        binding.sumCostUnitText.setText(ledgerUnit);
        binding.filterDateText.setText(getString(R.string.monthly));
        binding.llFilterMonthly.setVisibility(View.VISIBLE);
        binding.llFilterDate.setVisibility(View.GONE);
        // The range and arrow state must be set before loadTransactions so the first request uses
        // the chosen month.
        updateDateRange();
        updateDateNextIcon();

        if (checkNetworkConnected()) {
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadTransactions(0);
        }
    }

    private void onDateFilterOptionSelected(int position) {
        switch (position) {
            // Empty bounds remove the date limit from requests.
            case 0:
                binding.filterDateText.setText(getString(R.string.all));
                binding.llFilterDate.setVisibility(View.GONE);
                binding.llFilterMonthly.setVisibility(View.GONE);
                filterDateStart = "";
                filterDateEnd = "";
                break;
            // Monthly goes back to the current month and recomputes both bounds.
            case 1:
                binding.filterDateText.setText(getString(R.string.monthly));
                binding.llFilterDate.setVisibility(View.GONE);
                binding.llFilterMonthly.setVisibility(View.VISIBLE);
                selectedMonth = 0;
                updateDateRange();
                break;
            // Specific dates keep any existing bounds and show them, or placeholders when they are
            // empty; the reload below uses those bounds.
            case 2:
                binding.filterDateText.setText(getString(R.string.date_specific));
                binding.llFilterDate.setVisibility(View.VISIBLE);
                binding.llFilterMonthly.setVisibility(View.GONE);
                binding.reportDateStartText
                        .setText(!NHelperString.isNullOrEmpty(filterDateStart) ? filterDateStart
                                : getString(R.string.start));
                binding.reportDateEndText.setText(
                        !NHelperString.isNullOrEmpty(filterDateEnd) ? filterDateEnd : getString(R.string.end));
                break;
        }

        if (scrollListener != null) {
            scrollListener.resetState();
        }

        loadTransactions(0);
    }

    private void onTypeOptionSelected(int position) {
        // Index minus one gives isCost, e.g. index 2 (costs) becomes 1 and index 0 (all) becomes
        // -1; the category filter is hidden only for all.
        isCost = position - 1;
        switch (position) {
            case 0:
                binding.filterTypeText.setText(getString(R.string.all));
                binding.filterCategoryText.setVisibility(View.GONE);
                binding.sumDescText.setText(getString(R.string.remined));
                break;
            case 1:
                binding.filterTypeText.setText(getString(R.string.incomes));
                binding.filterCategoryText.setVisibility(View.VISIBLE);
                binding.sumDescText.setText(getString(R.string.sum_income));
                break;
            case 2:
                binding.filterTypeText.setText(getString(R.string.costs));
                binding.filterCategoryText.setVisibility(View.VISIBLE);
                binding.sumDescText.setText(getString(R.string.sum_cost));
                break;
        }
        loadTransactions(0);
    }

    private void onItemOptionSelected(CostModel item, int position, int optionIndex) {
        switch (optionIndex) {
            case 0:
                // An expired account stops deletion when showExpiredDialog returns true; the
                // confirm dialog's listener calls deleteCost with the same item and position.
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity()))
                    return;
                new NDialogConfirm(getActivity())
                        .setTitleRes(R.string.cost_manage)
                        .setDescriptionRes(R.string.cost_delete_desc)
                        .setPositiveTextRes(R.string.delete)
                        .setOnItemSelectedListener(new CostDeleteConfirmListener(this, item, position))
                        .show();
                break;
            case 1:
                // Editing passes the list position too, along with the item JSON and the active
                // ledger token.
                Bundle extras = new Bundle();
                extras.putInt("position", position);
                extras.putString("info", item.toJson());
                extras.putString("ledgerToken",
                        ActiveLedgerManager.getInstance(getContext()).getLedger());

                NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, extras, false);
                break;
        }
    }

}
