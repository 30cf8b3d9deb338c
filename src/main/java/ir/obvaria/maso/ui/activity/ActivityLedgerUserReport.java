/*
 * Shows one ledger customer's transactions for a chosen date range, with totals, and builds a
 * report from them for a PDF screen. onCreate reads the customer and ledger token from the intent,
 * sets up the list and listeners, then calls loadLedgerInfo. A successful ledger fetch chains into
 * loadTransections, whose callback refills the shared transaction list and calls updateSummary.
 * The date filter and date pickers change fromDate and toDate and restart that chain. The report
 * button reads the list, the loaded ledger and the totals that updateSummary left behind.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NHelperTypeface;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityLedgerUserReportBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.api.remote.LedgerTransectionApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserReportInfoModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserReportTransectionModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerUserTransectionAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.listenes.LedgerInfoListener;
import ir.obvaria.maso.ledger.ui.listenes.LedgerTransectionListener;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.widget.persiandatepicker.PersianDatePickerDialog;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerDate;
import ir.obvaria.maso.widget.persiandatepicker.api.PersianPickerListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityLedgerUserReport extends ActivityEnhanced {

    /**
     * View binding inflated in onCreate; every UI method below reads it, so none may run before
     * setContentView.
     */
    private ActivityLedgerUserReportBinding binding;

    /**
     * Ledger token from the "token" extra, sent with both the ledger-info and the transaction
     * requests.
     */
    private String ledgerToken;

    /**
     * Built in initViews over the same list object as transections, so refilling that list plus
     * notifyDataSetChanged is how the screen updates.
     */
    private LedgerUserTransectionAdapterRecyclerView adapter = null;

    /**
     * Raw list of LedgerTransectionModel items; it is cleared and refilled in place, never
     * replaced, because the adapter holds this same instance.
     */
    private ArrayList transections = new ArrayList();

    /**
     * Built from the "customer" extra; readIntentExtras finishes the activity unless it exists
     * with a non-zero id.
     */
    private LedgerUserModel customer = null;

    /**
     * Stays null until the first successful ledger fetch; reloadData uses this to decide whether
     * the ledger must be fetched again.
     */
    private LedgerModel ledger = null;

    /**
     * Lower bound of the filter; an empty string is what the "all" option sends to the transaction
     * request.
     */
    private String fromDate = "";

    private String toDate = "";
    /**
     * Running totals written by updateSummary and later copied into the report, so the report
     * reflects the last summary computed.
     */
    private long totalReceived = 0L;
    private long totalPaid = 0L;
    /**
     * Index of the chosen filter option, matching the order of the items in showFilterDialog: 0
     * all, 1 this week, 2 this month, 3 specific dates.
     */
    private int dateFilter = 0;

    /**
     * Returns false and shows the no-network message in the state view when offline; callers then
     * skip the request entirely.
     */
    private boolean checkNetwork() {
        if (NHelperNetwork.isConnected(getContext(), false))
            return true;
        else {
            // Posted like startLoading, so that a loading state posted before it does not hide it.
            ApplicationLoader.getHandler().post(() -> showEmptyState(getString(R.string.err_connect_to_network)));
            return false;
        }
    }

    /**
     * First step of every reload. Failure here closes the screen instead of showing an empty
     * state, since the report header needs the ledger.
     */
    private void loadLedgerInfo() {
        if (!checkNetwork())
            return;

        startLoading();

        LedgerInfoListener ledgerInfoListener = new LedgerInfoListener() {
            @Override
            public void onInfoError(String error) {
                NToster.showShort(getContext(), error);
                finish();
            }

            @Override
            public void onInfoLoaded(LedgerModel ledgerModel) {
                if (ledgerModel != null) {
                    ledger = ledgerModel;
                    loadTransections();
                } else {
                    NToster.showShortFromRes(getContext(), R.string.err_geting_data);
                    finish();
                }
            }
        };

        // The trailing false is passed through as given; the result arrives in the listener above.
        new LedgerApiRemote(getActivity()).getLedgerInfo(ledgerInfoListener, ledgerToken, false);
    }

    /**
     * Requests the customer's transactions for the current token, customer id and fromDate/toDate
     * bounds; -1 is passed as given.
     */
    private void loadTransections() {
        if (!checkNetwork())
            return;

        startLoading();

        LedgerTransectionListener listener = new LedgerTransectionListener() {
            @Override
            public void onError(String error) {
                showEmptyState(error);
            }

            @Override
            public void onTransectionsLoaded(LedgerUserModel ledgerUser, ArrayList arrayList) {
                // The server's receive and pay figures for the customer are stored, but the
                // on-screen totals are recomputed from the list in updateSummary.
                if (ledgerUser != null) {
                    customer.setReceive(ledgerUser.getReceive());
                    customer.setPay(ledgerUser.getPay());
                }

                // A non-null list, even an empty one, shows the list view; only a null list gives
                // the "no transactions" empty state and zeroes the customer's figures.
                if (arrayList != null) {
                    transections.clear();
                    transections.addAll(arrayList);
                    adapter.notifyDataSetChanged();
                    stopLoading();
                } else {
                    transections.clear();
                    customer.setReceive(0);
                    customer.setPay(0);
                    showEmptyState(getString(R.string.noTransectionSubmited));
                }

                // Runs on both branches so the totals always match the list just stored.
                updateSummary();
            }
        };
        new LedgerTransectionApiRemote(getActivity()).getTransection(listener, ledgerToken, customer.getId(), fromDate, toDate, -1);
    }

    /**
     * Must run after readIntentExtras, since the title uses customer's name.
     */
    private void initViews() {
        binding.toolbar.setTitleText(getString(R.string.report) + " " + customer.getName());

        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setGuideClickListener(getActivity(), "AcLedgerUserReport");
        binding.toolbar.setReloadClickListener(() -> {
            loadLedgerInfo();
        });

        binding.reportDateSelect.setOnClickListener(this::onFilterClick);
        // The custom date-range row stays hidden until the "specific dates" filter is chosen.
        binding.llReportDateRange.setVisibility(View.GONE);

        startLoading();
        transections.clear();
        // Casts the raw list to hand the adapter the very instance that loadTransections refills.
        adapter = new LedgerUserTransectionAdapterRecyclerView(getContext(), (ArrayList<LedgerTransectionModel>) transections, null);

        binding.transectionList.setLayoutManager(new SpeedyLinearLayoutManager(getContext()));
        binding.transectionList.setAdapter(adapter);
    }

    /**
     * Validates the intent: a missing bundle or "customer" key, an empty token, or a customer with
     * id 0 all show an error and call finish, which onCreate detects through isFinishing.
     */
    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();

        if (b == null || !b.containsKey("customer")) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            finish();
            return;
        }

        if (b.containsKey("token")) {
            ledgerToken = b.getString("token");
            NLog.debug("ledgerToken " + ledgerToken);
        }

        if (b.containsKey("customer")) {
            String customerName = b.getString("customer");
            NLog.debug("customer " + customerName);

            // An empty name leaves customer null, which the check below then rejects.
            if (!NHelperString.isNullOrEmpty(customerName))
                customer = new LedgerUserModel(customerName);
        }

        if (NHelperString.isNullOrEmpty(ledgerToken) || customer == null || customer.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            finish();
            return;
        }
    }

    private void onFilterClick(View view) {
        showFilterDialog();
    }

    private void onFromDateClick(View view) {
        showDatePicker(true);
    }

    private void onToDateClick(View view) {
        showDatePicker(false);
    }

    /**
     * Used by the state view's reload button: when the ledger is already loaded only the
     * transactions are fetched again, otherwise the full chain restarts.
     */
    private void reloadData() {
        if (ledger != null) {
            loadTransections();
        } else {
            loadLedgerInfo();
        }
    }

    /**
     * Builds the report model and opens the PDF screen with it as JSON; with no transactions it
     * only shows a message.
     */
    private void onReportClick(View view) {

        if (transections != null && transections.size() > 0) {

            // Header fallback order: the ledger's store title, description and address win;
            // failing that, the account name with its entry in parentheses; failing both, the
            // generic "user" label and the active ledger's phone.
            String ledgerUserName = getString(R.string.user);
            String ledgerUserPhone = ActiveLedgerManager.getInstance(getContext()).getPhone();
            String ledgerCode = "";
            AccountInfoModel accountInfoModel = AccountInfoManager.getInstance(getContext()).getAccountInfo();
            if (!NHelperString.isNullOrEmpty(ledger.getStoreTitle())) {
                ledgerUserName = ledger.getStoreTitle();
                ledgerUserPhone = ledger.getStoreDesc();
                ledgerCode = ledger.getStoreAddress();
            } else if (accountInfoModel != null) {
                if (!NHelperString.isNullOrEmpty(accountInfoModel.getName())) {
                    ledgerUserName = accountInfoModel.getName();

                    if (!NHelperString.isNullOrEmpty(accountInfoModel.getEntry())) {
                        ledgerUserName += " (" + accountInfoModel.getEntry() + ")";
                    }
                }
            }

            PersianDateImpl persianDate = new PersianDateImpl();

            LedgerUserReportInfoModel model = new LedgerUserReportInfoModel();
            // Report name is the customer name, an underscore and today's short date with every
            // slash turned into an underscore.
            model.setReportName(customer.getName() + "_" + persianDate.getShortDate().replace("/", "_"));
            model.setDateStart(fromDate);
            model.setDateEnd(toDate);
            model.setDateReport(persianDate.getShortDate());
            model.setCustomerName(customer.getName());
            model.setCustomerMobile(customer.getMobile());
            model.setStoreTitle(ledgerUserName);
            model.setStoreDesc(ledgerUserPhone);
            model.setStoreAddress(ledgerCode);
            model.setTransectionCount(transections.size());
            model.setSumPay(totalPaid);
            model.setSumReceive(totalReceived);

            ArrayList reportTrans = new ArrayList();
            long remainingAmount = 0;
            // Starts from the overall balance, which belongs to the first list entry. Example:
            // entries receive 100, pay 30, receive 50 give totals 150 and 30, so the start is 120.
            // Entry 0 gets 120 and number 3; undoing the receive of 100 gives entry 1 20 and
            // number 2; undoing the pay of 30 gives entry 2 50 and number 1.
            remainingAmount = totalReceived - totalPaid;

            // Balance after each transaction, undoing the previous one step by step from the overall total
            for (int i = 0; i < transections.size(); i++) {
                // Only the text before the first space of the start date goes into the report row.
                String[] parts = ((LedgerTransectionModel) transections.get(i)).getDateStart().split(" ");

                if (i > 0) {
                    // An entry with a positive receive is undone as a receive; any other entry is
                    // undone by adding its pay, which adds nothing when pay is also zero.
                    if (((LedgerTransectionModel) transections.get(i - 1)).getReceive() > 0) {
                        remainingAmount -= ((LedgerTransectionModel) transections.get(i - 1)).getReceive();
                    } else {
                        remainingAmount += ((LedgerTransectionModel) transections.get(i - 1)).getPay();
                    }
                }

                LedgerUserReportTransectionModel reportTransectionModel = new LedgerUserReportTransectionModel(transections.size() - i, parts[0],
                        ((LedgerTransectionModel) transections.get(i)).getDesc(), ((LedgerTransectionModel) transections.get(i)).getReceive(),
                        ((LedgerTransectionModel) transections.get(i)).getPay(),
                        remainingAmount);
                reportTrans.add(reportTransectionModel);
            }

            // Reversal makes rows run from number 1 up to the highest number in the report.
            Collections.reverse(reportTrans);
            model.setTransections(reportTrans);

            NLog.debug("reportInfo " + model.toJson());

            Bundle b = new Bundle();
            b.putString("reportInfo", model.toJson());

            NHelperApp.startActivityWithExtras(getActivity(), ActivityReportUserTransectionPdf.class, b, false);
        } else
            NToster.showShortFromRes(this, R.string.noTransectionSubmited);
    }

    /**
     * Sets fromDate/toDate from the chosen option, updates the labels, then reloads everything.
     * Option 3 keeps whatever bounds were already set and only reveals the row where the user
     * picks them.
     */
    private void applyDateFilter(int which) {
        dateFilter = which;
        PersianDateImpl persianDate = new PersianDateImpl();
        switch (which) {
            case 0:
                fromDate = "";
                toDate = "";
                binding.reportDateSelect.setText(getString(R.string.all));
                break;
            case 1:
                // The range's start and end become the two filter bounds, and the same is done for
                // the month below.
                DateRange dateRange = persianDate.getWeekRange(0);
                fromDate = dateRange.start;
                toDate = dateRange.end;
                binding.reportDateSelect.setText(getString(R.string.this_week));
                break;
            case 2:
                dateRange = persianDate.getMonthRange(0);
                fromDate = dateRange.start;
                toDate = dateRange.end;
                binding.reportDateSelect.setText(getString(R.string.this_month));
                break;
            case 3:
                binding.reportDateSelect.setText(getString(R.string.date_specific));
                binding.llReportDateRange.setVisibility(View.VISIBLE);
                break;
        }

        // Empty bounds show the placeholder "start" and "end" labels instead of a blank.
        binding.reportDateStart.setText(!NHelperString.isNullOrEmpty(fromDate) ? fromDate : getString(R.string.start));
        binding.reportDateEnd.setText(!NHelperString.isNullOrEmpty(toDate) ? toDate : getString(R.string.end));
        loadLedgerInfo();
    }

    /**
     * Recomputes the totals and counts from the loaded list. An entry with a positive receive
     * counts only as a receive, even if it also has a pay; entries with neither are ignored.
     */
    private void updateSummary() {
        if (transections != null && transections.size() > 0) {
            totalReceived = 0;
            totalPaid = 0;
            int debtorCount = 0;
            int creditorCount = 0;

            for (LedgerTransectionModel trans : (ArrayList<LedgerTransectionModel>) transections) {
                if (trans.getReceive() > 0) {
                    debtorCount++;
                    totalReceived += trans.getReceive();
                } else if (trans.getPay() > 0) {
                    creditorCount++;
                    totalPaid += trans.getPay();
                }
            }

            long balance = totalReceived - totalPaid;

            binding.sumPay.setText(NHelperNumber.formatNumber(totalPaid) + " " + ActiveLedgerManager.getInstance(getContext()).getUnit());
            binding.sumReceive.setText(NHelperNumber.formatNumber(totalReceived) + " " + ActiveLedgerManager.getInstance(getContext()).getUnit());
            binding.sumPayCount.setText(getString(R.string.report_transaction_pay_count, String.valueOf(creditorCount)));
            binding.sumReceiveCount.setText(getString(R.string.report_transaction_receive_count, String.valueOf(debtorCount)));

            // A negative balance is shown as credit with its sign removed: received 200 and paid
            // 350 give -150, displayed as 150 in credit. Zero or positive balances use the debtor
            // text.
            if (balance < 0) {
                binding.reportRemain.setText(getString(R.string.report_transaction_status_credit, NHelperNumber.formatNumber(balance * -1), ActiveLedgerManager.getInstance(getContext()).getUnit()));
            } else {
                binding.reportRemain.setText(getString(R.string.report_transaction_status_deptor, NHelperNumber.formatNumber(balance), ActiveLedgerManager.getInstance(getContext()).getUnit()));
            }
        } else {
            // With no transactions the amounts show zero, the counts show "0" and the balance line
            // shows the cleared text; the stored totals are not changed here.
            String emptyText = "0" + ActiveLedgerManager.getInstance(getContext()).getUnit();
            binding.sumPay.setText(emptyText);
            binding.sumReceive.setText(emptyText);
            binding.sumPayCount.setText(getString(R.string.report_transaction_pay_count, "0"));
            binding.sumReceiveCount.setText(getString(R.string.report_transaction_receive_count, "0"));
            binding.reportRemain.setText(getString(R.string.cleared));
        }
    }

    /**
     * Opens the picker on the current bound for the chosen side, or on today when that bound is
     * empty. Years are limited to five either side of that date.
     */
    private void showDatePicker(boolean isFromDate) {
        PersianDateImpl persianDate = new PersianDateImpl();
        if (isFromDate && !NHelperString.isNullOrEmpty(fromDate)) {
            persianDate.setDate(fromDate);
        } else if (!isFromDate && !NHelperString.isNullOrEmpty(toDate)) {
            persianDate.setDate(toDate);
        }

        PersianDatePickerDialog pickerDialog = new PersianDatePickerDialog(getContext());
        pickerDialog.setPositiveButtonText("باشه")
                .setNegativeButtonText("بیخیال")
                .setTodayButtonText("امروز")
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
                    public void onDateSelected(PersianPickerDate persianPickerDate) {
                        if (isFromDate) {
                            fromDate = persianPickerDate.getShortDate();
                            binding.reportDateStart.setText(
                                    !NHelperString.isNullOrEmpty(fromDate) ? fromDate : getString(R.string.start));
                            // Choosing only a start date labels the empty end as "today", while
                            // toDate itself stays empty.
                            if (NHelperString.isNullOrEmpty(toDate))
                                binding.reportDateEnd.setText(getString(R.string.today));
                        } else {
                            toDate = persianPickerDate.getShortDate();
                            binding.reportDateEnd.setText(
                                    !NHelperString.isNullOrEmpty(toDate) ? toDate : getString(R.string.end));
                        }

                        // Any picked date switches the label to "specific dates" and restarts the
                        // full load with the new bounds.
                        binding.reportDateSelect.setText(getString(R.string.date_specific));
                        loadLedgerInfo();
                    }

                    @Override
                    public void onDismissed() {
                    }
                })
                .show();
    }

    /**
     * Called directly rather than posted, so a later startLoading or stopLoading post can replace
     * this state.
     */
    private void showEmptyState(String reason) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(reason);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.transectionList.setVisibility(View.GONE);
    }

    /**
     * Wires the range fields, the state view's reload and the report button; the filter button and
     * toolbar are wired in initViews.
     */
    private void setListeners() {
        binding.reportDateStart.setOnClickListener(this::onFromDateClick);
        binding.reportDateEnd.setOnClickListener(this::onToDateClick);
        binding.stateView.setReloadListener(this::reloadData);
        binding.btnTransectionReportView.setOnClickListener(this::onReportClick);
    }

    /**
     * Item order must match the cases in applyDateFilter, since the selected index is passed
     * straight through and also preselects the current filter.
     */
    private void showFilterDialog() {
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<NDialogSelectOptions.StructureItems>();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.this_week), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.this_month), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.date_specific), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_date))
                .setItems(items)
                .setSelectedIndex(dateFilter)
                .setCancelable(true)
                .setShowRadio(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16))
                .setOnItemSelectedListener((selectedItemIndex) -> {
                    applyDateFilter(selectedItemIndex);
                })
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.debug("onCreate ActivityLedgerUserReport");

        binding = ActivityLedgerUserReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        // readIntentExtras calls finish on bad input; returning here keeps the view setup and load
        // from running for a screen that is closing.
        if (isFinishing()) return;

        initViews();
        setListeners();

        loadLedgerInfo();
    }

    /**
     * Posted to the application handler, so it takes effect after work already queued; hides both
     * the list and the state view while loading shows.
     */
    @Override
    protected void startLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.transectionList.setVisibility(View.GONE);
                binding.stateView.setShow(false);
                binding.loadingView.setLoading(true);
            }
        });
    }

    /**
     * Also posted; shows the list and hides the loading and state views, and is called only after
     * a non-null transaction list arrives.
     */
    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            public void run() {
                binding.transectionList.setVisibility(View.VISIBLE);
                binding.stateView.setShow(false);
                binding.loadingView.setLoading(false);
            }
        });
    }
}
