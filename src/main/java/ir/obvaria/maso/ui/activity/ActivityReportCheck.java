/*
 * Shows a paged list of checks for one ledger, narrowed by date, type and status, with a signed
 * running total and a PDF export. onCreate wires the toolbar, the RecyclerView with its
 * endless-scroll listener and the click handlers. loadIntentExtras then picks the ledger, from the
 * extras or the active-ledger preference, sets the current month as the date range and requests
 * page 0. Every filter change updates the shared fields ledgerToken, payType, statusFilter,
 * startDate and endDate and calls loadChecks, whose callback replaces or extends the shared checks
 * list and switches between the loading, content and empty views. Item actions either delete
 * through CheckApiRemote or open ActivityCheckAdd. exportReport fetches every page and hands the
 * report as JSON to ActivityReportCheckPdf.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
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
import ir.obvaria.maso.check.data.api.remote.CheckApiRemote;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.check.data.model.CheckReportModel;
import ir.obvaria.maso.check.data.model.CheckReportTransectionModel;
import ir.obvaria.maso.check.data.model.CheckStatusModel;
import ir.obvaria.maso.check.ui.adapter.CheckReportAdapterRecyclerView;
import ir.obvaria.maso.check.ui.listeners.CheckListener;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.data.model.BankModel;
import ir.obvaria.maso.databinding.ActivityCheckReportBinding;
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

public class ActivityReportCheck extends ActivityEnhanced {

    /**
     * View binding created in onCreate. Every setup, state and callback method reads it, so
     * nothing may touch the UI before inflation.
     */
    private ActivityCheckReportBinding binding;

    /**
     * Built in setupRecyclerView around the same checks list instance, so loadChecks and
     * deleteCheck change that list and then only notify the adapter.
     */
    private CheckReportAdapterRecyclerView adapter = null;
    /**
     * Supplies the page numbers for loadChecks; resetState is called before most fresh page-0
     * loads so its page count starts again.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private CheckReportAdapterRecyclerView.Callback callback;
    /**
     * Backing list shared by the adapter, the totals and the item callbacks. It is a raw
     * ArrayList, so elements are cast to CheckModel when read. Page 0 and errors clear it; later
     * pages append to it.
     */
    private ArrayList checks = new ArrayList<CheckModel>();
    /**
     * Date bounds sent to getChecks. They are filled from PersianDateImpl date strings by
     * updateDateLabel or the date picker, and set to empty strings when the "all" date filter is
     * chosen.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Month offset from the current month passed to getMonthRange, where 0 is this month and -1
     * the previous one. Choosing a ledger or the monthly filter resets it to 0.
     */
    private int monthOffset = 0;
    /**
     * Ledger sent with every list, delete and export request, and passed on to ActivityCheckAdd.
     */
    private String ledgerToken = "";
    private String ledgerTitle = "";
    /**
     * Unit text shown beside the total, handed to the adapter on a full refresh and passed to the
     * PDF screen.
     */
    private String ledgerUnit = "";
    /**
     * Type filter sent to getChecks: -1 for all, 0 for pay, 1 for receive, following the mapping
     * in onTypeSelected.
     */
    private int payType = -1;
    /**
     * Status filter sent to getChecks. It is -1 until a status is chosen, then the dialog index
     * plus one, so 1 to 5.
     */
    private int statusFilter = -1;
    /**
     * False while a request is running, set by showLoading. showContent, stopLoading and
     * showEmptyState set it back to true, and the month arrows are ignored while it is false.
     */
    private boolean canChangeDate = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityCheckReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // تنظیم اولیه
        setupLedgerListener();
        setupRecyclerView();
        setupClickListeners();
        // Runs last because it starts the first request, whose callback uses the adapter, scroll
        // listener and binding prepared by the calls above.
        loadIntentExtras();
    }

    // ========== ⚙️ تنظیمات اولیه ==========

    /**
     * تنظیم Listener برای Toolbar قرارداد
     */
    private void setupLedgerListener() {
        // The toolbar reload keeps the current ledger and filters and only restarts from page 0.
        binding.NToolbar.setReloadClickListener(this::reloadOnLedgerChange);
    }

    /**
     * تنظیم RecyclerView
     */
    private void setupRecyclerView() {
        // ساخت Callback
        callback = new CheckReportAdapterRecyclerView.Callback() {
            @Override
            public void onStatusClick(int position) {

            }

            @Override
            public void onCardClick(int position) {
                // Guards against a stale position; with 5 checks loaded, position 5 or -1 is
                // ignored.
                if (checks == null || position < 0 || position >= checks.size()) {
                    return;
                }

                CheckModel check = (CheckModel) checks.get(position);
                // A null check or one with an id of zero or less does not open the detail screen.
                if (check == null || check.getId() <= 0) {
                    return;
                }

                // انتقال به صفحه جزئیات چک
                Bundle extras = new Bundle();
                // The check travels as JSON. The edit action opens the same screen with an extra
                // position value.
                extras.putString("check", check.toJson());
                // The ledger token passed on is ledgerToken, which may have been changed in the
                // dialog.
                extras.putString("ledgerToken", ledgerToken);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, extras, false);
            }

            @Override
            public void onMoreClick(int position) {
                // A null entry shows an error toast instead of the delete/edit dialog.
                CheckModel item = (CheckModel) checks.get(position);
                if (item != null) {
                    showItemActions(item, position);
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                }
            }
        };

        // ایجاد adapter
        adapter = new CheckReportAdapterRecyclerView(getContext(), checks, callback);

        // تنظیم LayoutManager
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvCost.setLayoutManager(layoutManager);
        binding.rcvCost.setAdapter(adapter);
        binding.rcvCost.getLayoutManager().scrollToPosition(checks.size() - 1);

        // تنظیم Scroll Listener
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Further pages are requested only after at least 20 items are loaded. A first
                // page shorter than 20 is treated as the whole result, so scrolling never sends a
                // page request for it.
                if (totalItemsCount >= 20) {
                    // A page above zero makes loadChecks append to the current list rather than
                    // replace it.
                    loadChecks(page);
                }
            }
        };
        binding.rcvCost.addOnScrollListener(scrollListener);

    }

    /**
     * تنظیم Click Listeners
     */
    private void setupClickListeners() {
        // ✅ State View ActionListener
        binding.NStateView.setReloadListener(this::reloadFirstPage);

        // The type and status labels open single-choice dialogs. Each choice reloads the list.
        binding.tvFilterType.setOnClickListener(this::onTypeClick);
        binding.tvFilterStatus.setOnClickListener(this::onStatusClick);


        // فیلتر
        binding.tvFilterDate.setOnClickListener(this::onFilterClick);
        // The arrows step monthOffset by one month. They are ignored while a request is in
        // progress.
        binding.imgFilterDateNext.setOnClickListener(this::onNextDateClick);
        binding.imgFilterDateBack.setOnClickListener(this::onPrevDateClick);

        // انتخاب قرارداد
        binding.NToolbar.setLedgerClickListener(() -> {
            // Choosing another ledger is handled in showLedgerDialog and reloads the list for it.
            showLedgerDialog();
        });

        // فیلتر تاریخ
        binding.tvReportDateStart.setOnClickListener(this::onStartDateClick);
        // These labels are shown only in the specific-date mode. Each click opens the picker for
        // one bound.
        binding.tvReportDateEnd.setOnClickListener(this::onEndDateClick);

        // خروجی PDF
        binding.btnReportPdf.setOnClickListener(this::onExportClick);

    }


    /**
     * Same visible result as stopLoading. deleteCheck uses it after a successful delete.
     */
    protected void showContent() {
        NLog.logCallerMethod();
        canChangeDate = true;
        binding.rcvCost.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    /**
     * نمایش دیالوگ انتخاب قرارداد
     */
    private void showLedgerDialog() {
        // When offline, isNetworkAvailable has already switched to the empty state with a reload
        // button, so the dialog does not open.
        if (!isNetworkAvailable()) {
            return;
        }

        LedgerListDialog ledgerListDialog = new LedgerListDialog(getActivity(), false);
        ledgerListDialog.setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(LedgerModel selectedItem) {
                // A null selection keeps the current ledger and list unchanged.
                if (selectedItem == null) {
                    return;
                }

                // ذخیره اطلاعات قرارداد
                ledgerToken = selectedItem.getToken();
                // These three fields feed later requests, the total's unit and the PDF header.
                ledgerTitle = selectedItem.getTitle();
                ledgerUnit = selectedItem.getUnit();

                // به‌روزرسانی UI
                binding.NToolbar.setLedgerText(selectedItem.getTitle());

                // ریست فیلتر
                binding.tvFilterDate.setText(getString(R.string.monthly));
                // Switches to the monthly view of the current month. updateDateLabel recomputes
                // startDate and endDate from the reset offset; the type and status filters are
                // kept.
                binding.llFilterMonthly.setVisibility(View.VISIBLE);
                binding.llFilterDate.setVisibility(View.GONE);
                monthOffset = 0;
                updateDateLabel();

                // بارگذاری چک‌های قرارداد جدید
                loadChecks(0);
            }

            @Override
            public void onCancel() {
                // دیالوگ بسته شد
            }
        });

        ledgerListDialog.show();
    }

    /**
     * نمایش دیالوگ فیلتر تاریخ
     */
    private void showDateFilterOptions() {
        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        // Row order must match the cases in onDateFilterSelected: 0 is all, 1 is monthly, 2 is a
        // specific date.
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.monthly), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.date_specific), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.date_due))
                .setItems(options)
                .setSelectedIndex(0)
                .setCancelable(true)
                .setCloseOnSelect(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16))
                .setOnItemSelectedListener(this::onDateFilterSelected)
                .show();
    }

    /**
     * نمایش دیالوگ فیلتر وضعیت
     */
    private void showStatusFilterOptions() {
        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        // Row i becomes statusFilter i + 1, so this order must stay in step with the labels in
        // onStatusSelected.
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_status_during), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_status_cleared), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_status_passed), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_status_returned), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_status_mostarad), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.check_status_change))
                .setItems(options)
                .setSelectedIndex(statusFilter - 1)
                .setCancelable(true)
                .setCloseOnSelect(true)
                .setShowRadio(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16))
                .setOnItemSelectedListener(this::onStatusSelected)
                .show();
    }

    /**
     * نمایش دیالوگ فیلتر نوع
     */
    private void showTypeFilterOptions() {
        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        // onTypeSelected subtracts one from the row, so the rows give payType -1, 0 and 1.
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_pay), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.check_receive), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_transection_type))
                .setItems(options)
                .setSelectedIndex(0)
                .setCancelable(true)
                .setCloseOnSelect(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16))
                .setOnItemSelectedListener(this::onTypeSelected)
                .show();
    }

    /**
     * نمایش اکشن‌های آیتم (حذف/ویرایش)
     */
    private void showItemActions(CheckModel item, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> options = new ArrayList<>();
        // Row 0 is delete and row 1 is edit, matching onItemActionSelected.
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.delete), null));
        options.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.cost_manage))
                .setItems(options)
                .setSelectedIndex(0)
                .setCancelable(true)
                .setCloseOnSelect(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16))
                .setOnItemSelectedListener(itemIndex -> onItemActionSelected(item, position, itemIndex))
                .show();
    }

    /**
     * نمایش DatePicker
     */
    private void showDatePicker(final boolean isStartDate) {
        final PersianDateImpl persianDate = new PersianDateImpl();

        // تنظیم تاریخ فعلی
        if (isStartDate && !NHelperString.isNullOrEmpty(startDate)) {
            // The picker opens on the stored bound when one is set, and otherwise on a fresh
            // PersianDateImpl.
            persianDate.setDate(startDate);
        } else if (!isStartDate && !NHelperString.isNullOrEmpty(endDate)) {
            persianDate.setDate(endDate);
        }

        new PersianDatePickerDialog(getContext())
                .setPositiveButtonText("\u0628\u0627\u0634\u0647")
                .setNegativeButtonText("\u0628\u06cc\u062e\u06cc\u0627\u0644")
                .setTodayButtonText("\u0627\u0645\u0631\u0648\u0632")
                .setTodayButtonVisible(true)
                .setMinYear(persianDate.getYear() - 5)
                .setMaxYear(persianDate.getYear() + 5)
                .setInitDate(persianDate.getTimeInMillis())
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.text_primary))
                .setTypeface(NHelperTypeface.loadTypeface(getContext(), "fonts/iransans_fa.ttf"))
                .setTitleType(2)
                .setCancelable(true)
                .setListener(new PersianPickerListener() {
                    @Override
                    public void onDateSelected(PersianPickerDate persianDate) {
                        // Picking a start date while endDate is empty only relabels the end as
                        // today; endDate stays empty in the request.
                        if (isStartDate) {
                            startDate = persianDate.getDateString();
                            binding.tvReportDateStart.setText(
                                    !NHelperString.isNullOrEmpty(startDate) ? startDate : getString(R.string.start)
                            );
                            if (NHelperString.isNullOrEmpty(endDate)) {
                                binding.tvReportDateEnd.setText(getString(R.string.today));
                            }
                        } else {
                            // Either bound change is followed by a page-0 reload with the new
                            // range.
                            endDate = persianDate.getDateString();
                            binding.tvReportDateEnd.setText(
                                    !NHelperString.isNullOrEmpty(endDate) ? endDate : getString(R.string.end)
                            );
                        }

                        // بارگذاری مجدد
                        loadChecks(0);
                    }

                    @Override
                    public void onDismissed() {
                        // دیالوگ بسته شد
                    }
                })
                .show();
    }

    /**
     * به‌روزرسانی برچسب تاریخ ماه
     */
    private void updateDateLabel() {
        PersianDateImpl pdate = new PersianDateImpl();
        // Derives both bounds from monthOffset. Callers that change the offset must call this
        // before loadChecks, or the request uses the old range.
        DateRange dateRange = pdate.getMonthRange(monthOffset);
        startDate = dateRange.start;
        endDate = dateRange.end;

        // لاگ تاریخ‌ها
        NLog.debug(startDate + " " + endDate);

        // نمایش عنوان ماه
        pdate.setDate(startDate);
        binding.tvFilterDateTitle.setText(pdate.getMonthName() + " " + pdate.getYear());
    }


    /**
     * نمایش حالت بارگذاری
     *
     * @param page شماره صفحه
     */
    private void showLoading(int page) {
        NLog.logCallerMethod();
        // Blocks the month arrows until one of the end states runs.
        canChangeDate = false;
        // مخفی کردن لیست
        binding.rcvCost.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        // مخفی کردن state view
        binding.NStateView.setShow(false);
        // For page 0 the list is hidden because it is about to be replaced; later pages keep it
        // visible so the loaded rows stay on screen during the append.
        binding.NLoading.setLoading(true);
    }

    /**
     * نمایش حالت خالی
     *
     * @param errorMsg پیام خطا
     * @param addRefreshButton آیا دکمه رفرش اضافه شود
     */
    private void showEmptyState(String errorMsg, boolean addRefreshButton) {
        NLog.logCallerMethod();
        canChangeDate = true;
        // The title is cleared and the message goes in the description. The reload button is shown
        // for network and API errors, but not for an empty filter result.
        binding.NStateView.setState(StateView.ViewState.EMPTY);
        binding.NStateView.setDesc(errorMsg);
        binding.NStateView.setReloadButtonVisible(addRefreshButton);
        binding.NStateView.setTitle("");
        binding.NLoading.setLoading(false);
        binding.rcvCost.setVisibility(View.GONE);
    }

    @Override
    protected void stopLoading() {
        NLog.logCallerMethod();
        canChangeDate = true;
        binding.rcvCost.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    /**
     * به‌روزرسانی مجموع مبالغ چک‌ها
     */
    private void updateTotals() {
        NLog.logCallerMethod();
        // Pay checks (type 0) are subtracted and every other type is added. For example, pay 500
        // and receive 800 give 300, shown in green; a total of zero or less is shown in red.
        long totalAmount = 0;
        if (checks != null && checks.size() > 0) {
            for (CheckModel check : (ArrayList<CheckModel>) checks) {
                if (check.getType() == 0) {
                    totalAmount -= check.getPrice();
                } else {
                    totalAmount += check.getPrice();
                }
            }
        }
        // مبلغ
        binding.tvSumCost.setText(NHelperNumber.formatNumber(totalAmount));
        binding.tvSumCost
                .setTextColor(ContextCompat.getColor(getContext(),
                        totalAmount > 0 ? R.color.text_green : R.color.text_red));
        // واحد
        binding.tvSumCostUnit.setText(ledgerUnit);
        // The unit label takes the same colour rule as the amount.
        binding.tvSumCostUnit
                .setTextColor(ContextCompat.getColor(getContext(),
                        totalAmount > 0 ? R.color.text_green : R.color.text_red));

    }

    /**
     * بارگذاری مجدد داده‌ها
     */
    private void reloadData() {
        // Used by the month arrows: it recomputes the range from the new offset, restarts paging
        // and loads page 0.
        updateDateLabel();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadChecks(0);
    }

    /**
     * بررسی شبکه
     */
    private boolean isNetworkAvailable() {
        // Has a side effect when offline: the empty state with a reload button is shown, so
        // callers only need to return.
        if (NHelperNetwork.isConnected(getContext(), false)) {
            return true;
        } else {
            showEmptyState(getString(R.string.err_connect_to_network), true);
            return false;
        }
    }

    /**
     * حذف چک با API
     */
    final void deleteCheck(CheckModel item, int position) {
        if (!isNetworkAvailable()) {
            return;
        }

        // Page 0 hides the list while the delete request runs.
        showLoading(0);

        final TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String errorMsg) {
                // On failure the list is left untouched and is shown again with the error toast.
                stopLoading();
                NToster.showShort(getContext(), errorMsg);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.delete_done);
                // Removes by the position captured when the menu opened, then notifies the adapter
                // and recomputes the total from the remaining checks.
                checks.remove(position);
                adapter.notifyItemRemoved(position);
                updateTotals();
                showContent();
            }
        };
        // The delete is sent with the check id and the current ledger token.
        new CheckApiRemote(getContext()).deleteCheck(listener, item.getId(), ledgerToken);
    }

    private void loadChecks(final int page) {
        NLog.logCallerMethod();

        // بررسی شبکه
        if (!isNetworkAvailable()) {
            return;
        }

        // شروع لود
        NLog.debug("page " + page);
        // Blocks month changes until the response arrives.
        showLoading(page);

        CheckListener listener = new CheckListener() {
            @Override
            public void onChecked(ArrayList checksLocal) {
                // The list is cleared before the null check, so a null page-0 result leaves it
                // empty.
                if (page <= 0) {
                    checks.clear();
                }

                int sizeBefore = checks.size();
                int itemCount = checksLocal != null ? checksLocal.size() : 0;

                // Only a null response on page 0 counts as empty. An empty but non-null list takes
                // the content path and still shows the PDF button, and a null later page just ends
                // loading.
                if (page <= 0 && checksLocal == null) {
                    // Empty State
                    showEmptyState(getString(R.string.notfound_filter), false);
                    updateTotals();
                    binding.btnReportPdf.setVisibility(View.GONE);
                } else {
                    // ✅ اضافه کردن داده‌ها
                    if (checksLocal != null) {
                        checks.addAll(checksLocal);
                    }

                    // ✅ بروزرسانی مجموع‌ها
                    updateTotals();

                    // ✅ بروزرسانی RecyclerView با اطلاعات واحد
                    if (sizeBefore == 0) {
                        adapter.setLedgerName(ledgerUnit);
                        adapter.notifyDataSetChanged();
                    } else if (itemCount > 0) {
                        adapter.notifyItemRangeInserted(sizeBefore, itemCount);
                    }

                    // ✅ نمایش دکمه PDF
                    binding.btnReportPdf.setVisibility(View.VISIBLE);

                    stopLoading();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Any error, even on a later page, empties the list. The adapter is notified
                // before the empty state is shown.
                checks.clear();
                // ✅ بروزرسانی برای اطلاع adapter
                if (adapter != null) {
                    adapter.setLedgerName(ledgerUnit);
                    adapter.notifyDataSetChanged();
                }
                binding.btnReportPdf.setVisibility(View.GONE);
                showEmptyState(errorMsg, true);
            }
        };
        // The filters are read from the shared fields when the request is sent, so every caller
        // must update them before calling this method.
        new CheckApiRemote(getContext()).getChecks(listener,
                ledgerToken, payType, "", startDate, endDate, statusFilter, page);
    }

    /**
     * خروجی گزارش PDF
     */

    private void exportReport() {
        // ✅ بررسی شبکه
        if (!isNetworkAvailable()) {
            return;
        }

        // ✅ نمایش loading
        binding.btnReportPdf.showLoading();

        // Export collects into its own list, so the displayed checks and paging are not affected.
        final ArrayList allChecks = new ArrayList<CheckModel>();

        CheckListener listener = new CheckListener() {
            @Override
            public void onChecked(ArrayList checks) {
                // A null response means nothing matched. The progress indicator is hidden on
                // this path too.
                if (checks == null) {
                    // Inside this listener, the name checks means the response, not the activity's
                    // field.
                    binding.btnReportPdf.hideLoading();
                    NToster.showShortFromRes(getContext(), R.string.noTransectionSubmited);
                } else {
                    // اضافه کردن چک‌ها به لیست اصلی
                    allChecks.addAll(checks);

                    // آماده‌سازی داده‌های گزارش
                    String reportType = getString(R.string.report_check);
                    PersianDateImpl persianDate = new PersianDateImpl();

                    CheckReportModel checkReport = new CheckReportModel();
                    checkReport.setReportName(reportType);
                    checkReport.setReportDesc(" (" + ledgerTitle + ")");
                    checkReport.setDateReport(persianDate.getDateString());

                    ArrayList<CheckReportTransectionModel> items = new ArrayList<>();
                    long totalPay = 0;
                    long totalReceive = 0;

                    // Pay and receive are summed separately, and each row is numbered from 1 in
                    // response order.
                    for (int i = 0; i < allChecks.size(); i++) {
                        // محاسبه مجموع
                        if (((CheckModel) allChecks.get(i)).getType() == 0) {
                            totalPay += ((CheckModel) allChecks.get(i)).getPrice();
                        } else {
                            totalReceive += ((CheckModel) allChecks.get(i)).getPrice();
                        }

                        // ساخت آیتم گزارش
                        BankModel bankModel = BankModel.findById(getContext(), ((CheckModel) allChecks.get(i)).getBankId());
                        CheckStatusModel statusModel = CheckStatusModel.findById(getContext(), ((CheckModel) allChecks.get(i)).getStatus());

                        // The second argument is true for pay checks, those of type 0.
                        items.add(new CheckReportTransectionModel(i + 1,
                                ((CheckModel) allChecks.get(i)).getType() == 0,
                                ((CheckModel) allChecks.get(i)).getCustomer(),
                                (bankModel != null ? bankModel.getName() : "---"),
                                ((CheckModel) allChecks.get(i)).getPrice(), ((CheckModel) allChecks.get(i)).getDateDue(),
                                (statusModel != null ? statusModel.getLabel() : "---")
                        ));
                    }

                    // تنظیم مجموع‌ها
                    checkReport.setSumPay(totalPay);
                    checkReport.setSumRecive(totalReceive);
                    checkReport.setTransections(items);

                    NLog.debug("reportInfo " + checkReport.toJson());

                    // ارسال به Activity نمایش PDF
                    Bundle extras = new Bundle();
                    // The whole report goes as one JSON string, with the unit as a separate extra.
                    extras.putString("reportInfo", checkReport.toJson());
                    extras.putString("ledgerUnit", ledgerUnit);

                    // ✅ مخفی کردن loading
                    binding.btnReportPdf.hideLoading();

                    NHelperApp.startActivityWithExtras(
                            getActivity(),
                            ActivityReportCheckPdf.class,
                            extras,
                            false
                    );
                }
            }

            @Override
            public void onError(String errorMsg) {
                binding.btnReportPdf.hideLoading();
                NToster.showShort(getContext(), errorMsg);
            }
        };

        // ✅ بارگذاری همه چک‌ها بدون pagination
        new CheckApiRemote(getContext()).getChecks(listener,
                ledgerToken, payType, "", startDate, endDate, statusFilter, -1);
    }

    /**
     * بارگذاری اکستراهای Intent
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Both the "ledgerToken" and "isPay" keys are needed; if either is missing, the
        // active-ledger preference is used and payType stays -1.
        if (extras != null && extras.containsKey("ledgerToken") && extras.containsKey("isPay")) {

            ledgerToken = extras.getString("ledgerToken");
            ledgerTitle = extras.getString("ledgerTitle");
            ledgerUnit = extras.getString("ledgerUnit");
            binding.NToolbar.setLedgerText(
                    !NHelperString.isNullOrEmpty(ledgerTitle) ? ledgerTitle : "---"
            );

            NLog.debug(extras.toString());

            // Any int is stored as payType, but only 0 and 1 change the type label.
            payType = extras.getInt("isPay");
            switch (payType) {
                case 0:
                    binding.tvFilterType.setText(getString(R.string.check_pay));
                    break;
                case 1:
                    binding.tvFilterType.setText(getString(R.string.check_receive));
                    break;
                default:
                    break;
            }
        } else {
            ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
            ledgerTitle = ActiveLedgerManager.getInstance(getContext()).getTitle();
            ledgerUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();
            binding.NToolbar.setLedgerText(
                    !NHelperString.isNullOrEmpty(ledgerTitle) ? ledgerTitle : "---"
            );
        }

        // The PDF button stays hidden until a load returns data.
        binding.btnReportPdf.setVisibility(View.GONE);

        // تنظیم فیلتر ماهانه
        binding.tvFilterDate.setText(getString(R.string.monthly));
        // The screen always starts in the monthly view of the current month.
        binding.llFilterMonthly.setVisibility(View.VISIBLE);
        binding.llFilterDate.setVisibility(View.GONE);
        monthOffset = 0;
        updateDateLabel();

        // بارگذاری داده‌ها
        if (isNetworkAvailable()) {
            // Paging restarts before the first request.
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadChecks(0);
        }
    }


    /**
     * بارگذاری مجدد با تغییر قرارداد
     */
    private void reloadOnLedgerChange() {
        // Reloads for the ledger already held in ledgerToken; it does not read the toolbar or the
        // preference again.
        if (isNetworkAvailable()) {
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            loadChecks(0);
        }
    }

    private void reloadFirstPage() {
        loadChecks(0);
    }

    private void onTypeClick(View v) {
        showTypeFilterOptions();
    }

    private void onStatusClick(View v) {
        showStatusFilterOptions();
    }

    // ========== Callbacks ==========

    private void onFilterClick(View v) {
        showDateFilterOptions();
    }

    private void onNextDateClick(View v) {
        // Skips the click while a request is running, so the offset cannot move ahead of the data
        // shown; offset 0 becomes 1, the next month.
        if (!canChangeDate) return;
        monthOffset++;
        reloadData();
    }

    private void onPrevDateClick(View v) {
        if (!canChangeDate) return;
        monthOffset--;
        reloadData();
    }

    private void onStartDateClick(View v) {
        showDatePicker(true);
    }

    private void onEndDateClick(View v) {
        showDatePicker(false);
    }

    private void onExportClick(View v) {
        exportReport();
    }

    /**
     * پاسخ به انتخاب فیلتر تاریخ
     */
    private void onDateFilterSelected(int selectedIndex) {
        // Case 0 clears both bounds. Case 1 resets to the current month. Case 2 keeps whatever
        // range was last set, for example the monthly one, and only shows it on the labels until a
        // date is picked.
        switch (selectedIndex) {
            case 0: // همه
                binding.tvFilterDate.setText(getString(R.string.all));
                binding.llFilterDate.setVisibility(View.GONE);
                binding.llFilterMonthly.setVisibility(View.GONE);
                startDate = "";
                endDate = "";
                break;
            case 1: // ماهانه
                binding.tvFilterDate.setText(getString(R.string.monthly));
                binding.llFilterDate.setVisibility(View.GONE);
                binding.llFilterMonthly.setVisibility(View.VISIBLE);
                monthOffset = 0;
                updateDateLabel();
                break;
            case 2: // تاریخ مشخص
                binding.tvFilterDate.setText(getString(R.string.date_specific));
                binding.llFilterDate.setVisibility(View.VISIBLE);
                binding.llFilterMonthly.setVisibility(View.GONE);
                binding.tvReportDateStart.setText(
                        !NHelperString.isNullOrEmpty(startDate) ? startDate : getString(R.string.start)
                );
                binding.tvReportDateEnd.setText(
                        !NHelperString.isNullOrEmpty(endDate) ? endDate : getString(R.string.end)
                );
                break;
        }
        // Every choice, including reselecting the current one, restarts paging and reloads page 0.
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadChecks(0);
    }

    /**
     * پاسخ به انتخاب وضعیت
     */
    private void onStatusSelected(int selectedIndex) {
        // Reselecting the current status does nothing, with no reload.
        int newStatus = selectedIndex + 1;
        if (newStatus != statusFilter) {
            statusFilter = newStatus;
            switch (selectedIndex) {
                case 0:
                    binding.tvFilterStatus.setText(getString(R.string.check_status_during));
                    break;
                case 1:
                    binding.tvFilterStatus.setText(getString(R.string.check_status_cleared));
                    break;
                case 2:
                    binding.tvFilterStatus.setText(getString(R.string.check_status_passed));
                    break;
                case 3:
                    binding.tvFilterStatus.setText(getString(R.string.check_status_returned));
                    break;
                case 4:
                    binding.tvFilterStatus.setText(getString(R.string.check_status_mostarad));
                    break;
                default:
                    break;
            }
            loadChecks(0);
        }
    }

    /**
     * پاسخ به انتخاب نوع
     */
    private void onTypeSelected(int selectedIndex) {
        // Always reloads, even when the same type is chosen again.
        payType = selectedIndex - 1; // -1=همه، 0=پرداخت، 1=دریافت
        switch (payType) {
            case -1:
                binding.tvFilterType.setText(getString(R.string.all));
                break;
            case 0:
                binding.tvFilterType.setText(getString(R.string.check_pay));
                break;
            case 1:
                binding.tvFilterType.setText(getString(R.string.check_receive));
                break;
        }
        loadChecks(0);
    }

    /**
     * پاسخ به اکشن‌های آیتم
     */
    private void onItemActionSelected(CheckModel item, int position, int actionIndex) {
        if (actionIndex == 0) { // حذف
            // If the expired-account dialog is shown, the delete is abandoned before any
            // confirmation appears.
            if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                return;
            }
            new NDialogConfirm(getActivity())
                    .setTitleRes(R.string.cost_manage)
                    .setDescriptionRes(R.string.cost_delete_desc)
                    .setPositiveTextRes(R.string.delete)
                    .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                        @Override
                        public void onSelected(Boolean data) {
                            // Only a confirmed true result deletes; a cancel does nothing.
                            if (data) {
                                deleteCheck(item, position);
                            }
                        }
                    })
                    .show();
        } else if (actionIndex == 1) { // ویرایش
            Bundle extras = new Bundle();
            // Edit sends the list position along with the check JSON and the ledger token.
            extras.putInt("position", position);
            extras.putString("check", item.toJson());
            extras.putString("ledgerToken", ledgerToken);
            NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, extras, false);
        }
    }
}
