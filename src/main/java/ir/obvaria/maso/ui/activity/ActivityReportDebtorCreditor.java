/*
 * Shows a debtor/creditor report for a ledger: it fetches the ledger's info, then that ledger's
 * per-user report rows for the chosen report type, lists them and shows the net balance. The flow
 * is a chain: loadLedgerInfo stores the ledger and calls loadLedgerUsers, which needs that ledger
 * for its token and unit. Picking another ledger or report type restarts the chain from
 * loadLedgerInfo, while the toolbar reload reuses an already loaded ledger. The PDF button turns
 * the loaded rows into a report model and hands it as JSON to ActivityReportDebtorCreditorPdf.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperNumber;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.account.data.model.AccountInfoModel;
import ir.obvaria.maso.data.api.preferences.AccountInfoManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityReportDebtorCreditorBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerApiRemote;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerInfoListener;
import ir.obvaria.maso.ledger.ui.listenes.LedgerUserListener;
import ir.obvaria.maso.report.data.model.ReportLedgerUserDebtorCreditorModel;
import ir.obvaria.maso.report.data.model.ReportLedgerUserModel;
import ir.obvaria.maso.report.ui.adapter.DebtorCreditorReportAdapterRecyclerView;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;

import java.util.ArrayList;

public class ActivityReportDebtorCreditor extends ActivityEnhanced {
    private ActivityReportDebtorCreditorBinding binding;
    private DebtorCreditorReportAdapterRecyclerView adapter = null;
    /**
     * Holds LedgerUserModel rows. The same list instance is given to the adapter, so rows are
     * refreshed by clear/addAll plus notifyDataSetChanged; assigning a new list would leave the
     * adapter showing the old one.
     */
    private ArrayList ledgerUsers = new ArrayList();
    /**
     * Set only when a ledger info request succeeds; loadLedgerUsers and the PDF builder read its
     * token, unit and store fields.
     */
    private LedgerModel ledger = null;
    /**
     * One-based report type: 1 for both, 2 for creditors, 3 for debtors. It is sent to the report
     * request and maps to the dialog index as reportType - 1.
     */
    private int reportType = 1;
    /**
     * Token used for the ledger info request, taken from the stored active ledger in initViews or
     * from a ledger picked in the dialog.
     */
    private String ledgerId = "";

    /**
     * Returns without a request when offline. On success it chains into loadLedgerUsers; an error
     * or a null model shows a toast and closes the activity.
     */
    private void loadLedgerInfo() {
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        startLoading();
        LedgerInfoListener listener = new LedgerInfoListener() {
            @Override
            public void onInfoError(String errorMessage) {
                NToster.showShort(ActivityReportDebtorCreditor.this.getContext(), errorMessage);
                ActivityReportDebtorCreditor.this.finish();
            }

            @Override
            public void onInfoLoaded(LedgerModel model) {
                if (model != null) {
                    ActivityReportDebtorCreditor.this.ledger = model;
                    ActivityReportDebtorCreditor.this.loadLedgerUsers();
                } else {
                    NToster.showShortFromRes(ActivityReportDebtorCreditor.this.getContext(), R.string.err_geting_data);
                    ActivityReportDebtorCreditor.this.finish();
                }
            }
        };
        new LedgerApiRemote(getActivity()).getLedgerInfo(listener, this.ledgerId, Boolean.FALSE);
    }

    /**
     * Must run only after ledger is set, because the request uses ledger.getToken().
     */
    private void loadLedgerUsers() {
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        startLoading();

        LedgerUserListener listener = new LedgerUserListener() {
            @Override
            public void onError(String errorMessage) {
                showEmptyState(errorMessage);
            }

            @Override
            public void onUsersLoaded(ArrayList users) {
                // Clearing before the null check means a null response leaves the list empty
                // rather than showing stale rows.
                ledgerUsers.clear();
                if (users == null) {
                    showEmptyState(getString(R.string.notFoundStr));
                    return;
                }
                ledgerUsers.addAll(users);
                // The adapter is normally built in initViews; it is still null here when initViews
                // returned early for a missing ledger id.
                if (adapter == null) {
                    adapter = new DebtorCreditorReportAdapterRecyclerView(getContext(), ledgerUsers);
                    binding.usersRecycler.setLayoutManager(new SpeedyLinearLayoutManager(getContext()));
                    binding.usersRecycler.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();

                // Example: two users with pay 300/receive 100 and pay 0/receive 500 give totalPay
                // 300 and totalReceived 600, so balance is 300 and the text reads "300" plus the
                // ledger unit; a balance of -200 is shown as "200".
                long totalPay = 0;
                long totalReceived = 0;
                for (LedgerUserModel user : (ArrayList<LedgerUserModel>) ledgerUsers) {
                    totalPay += user.getPay();
                    totalReceived += user.getReceive();
                }
                long balance = totalReceived - totalPay;
                binding.tvReportSumPrice.setText(NHelperNumber.formatNumber(balance < 0 ? balance * -1 : balance) + " " + ledger.getUnit());
                // a negative balance is shown green, a positive one red
                binding.tvReportSumPrice.setTextColor(ContextCompat.getColor(getContext(), balance < 0 ? R.color.text_green : R.color.text_red));
                // The PDF button is hidden in initViews and appears only once a load has filled
                // the list.
                binding.reportPdfButton.setVisibility(View.VISIBLE);
                stopLoading();
            }
        };
        new LedgerUserApiRemote(getActivity()).getUserReports(listener, ledger.getToken(), reportType);
    }

    /**
     * Both click listeners are wired before the ledger id check, so a ledger can still be picked
     * when none is stored.
     */
    private void initViews() {
        ledgerId = ActiveLedgerManager.getInstance(getContext()).getLedger();
        binding.tvFilterLedger.setText(ActiveLedgerManager.getInstance(getContext()).getTitle());
        binding.tvFilterLedger.setOnClickListener(v -> onLedgerSelectClick(v));
        binding.tvReportType.setOnClickListener(v -> onReportTypeClick(v));

        // Returning here skips hiding the PDF button and creating the adapter, which
        // loadLedgerUsers then handles.
        if (NHelperString.isNullOrEmpty(ledgerId)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        binding.reportPdfButton.setVisibility(View.GONE);

        ledgerUsers.clear();
        adapter = new DebtorCreditorReportAdapterRecyclerView(getContext(), ledgerUsers);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.usersRecycler.setLayoutManager(layoutManager);
        binding.usersRecycler.setAdapter(adapter);

        PersianDateImpl persianDate = new PersianDateImpl();
        // The report date label uses today's date from the Persian date helper.
        binding.tvReportDate.setText(getString(R.string.report_date, NHelperString.formatDate(persianDate.getDateString())));
    }

    private void onLedgerSelectClick(View v) {
        showLedgerListDialog();
    }

    private void onReportTypeClick(View v) {
        showReportTypeDialog();
    }

    /**
     * Toolbar reload: with a cached ledger only the user rows are fetched again; otherwise the
     * full chain runs.
     */
    private void refreshReport() {
        if (ledger != null) {
            loadLedgerUsers();
        } else {
            loadLedgerInfo();
        }
    }

    /**
     * Builds the PDF report from the rows currently in ledgerUsers; the button shows a loading
     * state while the model is assembled.
     */
    private void onReportPdfClick(View view) {
        if (ledgerUsers == null || ledgerUsers.isEmpty()) {
            NToster.showShortFromRes(this, R.string.noTransectionSubmited);
            return;
        }
        binding.reportPdfButton.showLoading();

        // Defaults: a generic user label, the ledger title (or stored title) as address, and an
        // empty phone.
        String userName = getString(R.string.user), busAddress = ledger != null ? ledger.getTitle() : ActiveLedgerManager.getInstance(getContext()).getTitle(), busPhone = "";
        AccountInfoModel infoModel = AccountInfoManager.getInstance(getContext()).getAccountInfo();
        // A ledger with a store title supplies all three header fields, its description filling
        // the phone slot. Otherwise the account name is used, with the mobile added in parentheses
        // when present, e.g. "Name (mobile)".
        if (!NHelperString.isNullOrEmpty(ledger.getStoreTitle())) {
            userName = ledger.getStoreTitle();
            busAddress = ledger.getStoreAddress();
            busPhone = ledger.getStoreDesc();
        } else {
            if (infoModel != null && !NHelperString.isNullOrEmpty(infoModel.getName())) {
                userName = infoModel.getName();
                if (!NHelperString.isNullOrEmpty(infoModel.getMobile())) {
                    userName += " (" + infoModel.getMobile() + ")";
                }
            }
        }

        PersianDateImpl persianDate = new PersianDateImpl();
        ReportLedgerUserDebtorCreditorModel reportModel = new ReportLedgerUserDebtorCreditorModel();
        String reportName = "";
        // Report name follows the type; for type 1 any "/" in the title becomes "_". Any other
        // type leaves the name empty.
        switch (reportType) {
            case 1:
                reportName = getString(R.string.report_debtor_creditor_list).replace("/", "_");
                break;
            case 2:
                reportName = getString(R.string.report_creditor_list);
                break;
            case 3:
                reportName = getString(R.string.report_debtor_list);
                break;
        }
        // The final name joins the type name and the current date with "_", dashes in the date
        // replaced by "_".
        reportModel.setReportName(reportName + "_" + persianDate.getDateString().replace("-", "_"));
        reportModel.setDateReport(persianDate.getDateString());
        reportModel.setDateReport(persianDate.getDateString());
        reportModel.setStoreTitle(userName);
        reportModel.setStoreAddress(busAddress);
        reportModel.setStoreDesc(busPhone);
        reportModel.setUnit(ledger != null ? ledger.getUnit() : ActiveLedgerManager.getInstance(getContext()).getUnit());
        reportModel.setUsersCount(ledgerUsers.size());
        NLog.print("reportInfo " + reportModel.getReportName());

        ArrayList<ReportLedgerUserModel> transactions = new ArrayList<>();
        long debttor = 0, creditor = 0;
        for (int i = 0; i < ledgerUsers.size(); i++) {
            // Net amount per user is receive minus pay. Example: receive 500, pay 200 gives 300,
            // added to debttor; receive 100, pay 400 gives -300, adding 300 to creditor. A net of
            // zero falls into the creditor branch and adds nothing.
            long receive = ((LedgerUserModel) ledgerUsers.get(i)).getReceive() - ((LedgerUserModel) ledgerUsers.get(i)).getPay();
            if (receive > 0) {
                debttor += receive;
            } else {
                creditor += receive * -1;
            }
            // Rows are numbered from 1, an empty mobile is printed as "---", and the signed net
            // amount is kept per row.
            ReportLedgerUserModel userModel = new ReportLedgerUserModel(i + 1, ((LedgerUserModel) ledgerUsers.get(i)).getName(),
                    !NHelperString.isNullOrEmpty(((LedgerUserModel) ledgerUsers.get(i)).getMobile()) ? ((LedgerUserModel) ledgerUsers.get(i)).getMobile() : "---",
                    receive, ((LedgerUserModel) ledgerUsers.get(i)).getDate());
            transactions.add(userModel);
        }
        // The debtor total is stored as the pay sum and the creditor total as the receive sum.
        reportModel.setSumPay(debttor);
        reportModel.setSumReceive(creditor);

        reportModel.setUsers(transactions);
        NLog.print("reportInfo " + reportModel.toJson());
        Bundle extras = new Bundle();
        // The whole model travels as one JSON string under the "reportInfo" key.
        extras.putString("reportInfo", reportModel.toJson());
        NHelperApp.startActivityWithExtras(getActivity(), ActivityReportDebtorCreditorPdf.class, extras, Boolean.FALSE);
        // The loading state is cleared as soon as the launch call returns.
        binding.reportPdfButton.hideLoading();
    }


    /**
     * Maps the dialog index 0..2 to report types 1..3; any other index leaves the title empty. The
     * ledger info is fetched again before the rows.
     */
    private void setReportType(int selectedIndex) {
        reportType = selectedIndex + 1;
        String reportTitle = "";
        switch (reportType) {
            case 1:
                reportTitle = getString(R.string.reports_debtor_creditor);
                break;
            case 2:
                reportTitle = getString(R.string.creditor);
                break;
            case 3:
                reportTitle = getString(R.string.debtor);
                break;
        }
        binding.tvReportType.setText(reportTitle);
        loadLedgerInfo();
    }

    /**
     * Shows an empty state with the given message and hides both the loader and the report
     * content. It is used before the first load and when a row request fails or returns null.
     */
    private void showEmptyState(String message) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(message);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.llReportContent.setVisibility(View.GONE);
    }

    private void setListeners() {
        binding.reportPdfButton.setOnClickListener(v -> onReportPdfClick(v));
    }

    /**
     * While loading, the content and the state view are hidden so only the loader shows.
     */
    @Override
    protected void startLoading() {
        binding.llReportContent.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    /**
     * Reveals the content and hides the loader and state view; it is called only after rows are
     * loaded.
     */
    @Override
    protected void stopLoading() {
        binding.llReportContent.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    /**
     * Offline, no dialog opens. Picking a ledger updates the label and token and restarts the
     * chain; ledger itself is replaced only when that info request succeeds. Cancel changes
     * nothing.
     */
    private void showLedgerListDialog() {
        if (!NHelperNetwork.isConnected(getContext(), true)) {
            return;
        }
        new LedgerListDialog(getActivity(), false).setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onItemSelected(LedgerModel model) {
                if (model != null) {
                    binding.tvFilterLedger.setText(model.getTitle());
                    ledgerId = model.getToken();
                    loadLedgerInfo();
                }
            }
        }).show();
    }

    private void showReportTypeDialog() {
        // The option order must match the report type numbering, since the chosen index becomes
        // reportType - 1.
        final ArrayList<NDialogSelectOptions.StructureItems> itemsTxt = new ArrayList<>();
        itemsTxt.add(new NDialogSelectOptions.StructureItems(getString(R.string.reports_debtor_creditor), null));
        itemsTxt.add(new NDialogSelectOptions.StructureItems(getString(R.string.creditor), null));
        itemsTxt.add(new NDialogSelectOptions.StructureItems(getString(R.string.debtor), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.report_type))
                .setItems(itemsTxt)
                .setBottomSheet(true)
                .setCloseOnSelect(true)
                .setSelectedIndex(reportType - 1)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0f))
                .setOnItemSelectedListener(i -> setReportType(i)).show();
    }

    /**
     * The binding must be inflated before anything touches the views, and initViews must run
     * before loadLedgerInfo so ledgerId is set. The empty state shows until the first load starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityMenu");
        binding = ActivityReportDebtorCreditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitleText(R.string.reports_debtors_creditors);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(() -> refreshReport());
        binding.toolbar.setGuideClickListener(getActivity(), "AcReportDebtorCreditor");

        initViews();
        setListeners();
        showEmptyState(getString(R.string.notFoundByFilter));

        loadLedgerInfo();
    }
}
