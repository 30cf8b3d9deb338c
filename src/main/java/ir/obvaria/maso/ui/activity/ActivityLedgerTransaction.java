/*
 * Shows the active ledger's transactions in a paged list, with search, sort and date filtering,
 * and builds a PDF report from the whole matching set. Every list load goes through
 * loadTransactions, which sends a search key plus the shared sortOrder, sortIndex and date-range
 * fields to the remote API for one page; page 0 clears the shared transactions list that the
 * adapter renders. The endless scroll listener requests further pages, and most callers that
 * restart at page 0 call resetState on it first so its page counter starts over. startLoading,
 * stopLoading and showState all post to the application handler, so their view changes apply in
 * the order they are posted. generateReport repeats the query with -1 as the page argument and
 * passes the finished report as JSON to the PDF activity.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityLedgerTransactionBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerTransectionApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionModel;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionReportModel;
import ir.obvaria.maso.ledger.data.model.LedgerTransectionReportRowModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerTransectionAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ledger.ui.customview.LedgerTransectionSortingDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerTransectionListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.widget.persiandatepicker.date.PersianDateImpl;
import ir.obvaria.maso.widget.persiandatepicker.util.DateRange;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityLedgerTransaction extends ActivityEnhanced {

    private ActivityLedgerTransactionBinding binding;
    private LedgerTransectionAdapterRecyclerView adapter = null;
    /**
     * Passed to the adapter in setupRecyclerView. loadTransactions clears and extends this same
     * instance and then calls the adapter's notify methods. The item-click handler casts its
     * entries to LedgerTransectionModel.
     */
    private ArrayList transactions = new ArrayList();
    /**
     * Filled from ActiveLedgerManager in initViews and overwritten when another ledger is picked.
     * An empty token makes loadTransactions show the empty state without sending a request.
     */
    private String ledgerToken = "";
    private String ledgerUnit = "";
    private String ledgerName = "";
    /**
     * Sort and filter state, sent with every request. The reset paths restore sortOrder "id_desc"
     * and sortIndex 1. filterIndex 1 means no date range, because case 1 in showSortingDialog
     * clears both dates.
     */
    private String sortOrder = "id_desc";
    private int sortIndex = 1;
    private int filterIndex = 1;
    private String filterDateStart = "";
    private String filterDateEnd = "";
    /**
     * Set by enableSearchMode. generateReport applies the toolbar search text only while this is
     * true, and onBackPressed uses it to leave search instead of leaving the screen.
     */
    private boolean searchMode = false;
    private EndlessRecyclerViewScrollListener scrollListener;
    private LedgerTransectionAdapterRecyclerView.ListenerItemClick listenerItemClick;


    /**
     * Returns the connectivity result. When offline it also switches the screen to the error state
     * with a reload button, so callers only need to return.
     */
    private boolean isNetworkAvailable() {
        boolean isConnected = NHelperNetwork.isConnected(getContext(), false);
        if(!isConnected) {
            showState(getString(R.string.err_connect_to_network) , true);
        }
        return isConnected;
    }

    // page 0 replaces the list, later pages are appended to it
    private void loadTransactions(String searchKey, int itemCount) {
        if(!isNetworkAvailable())
            return;
        // A missing ledger token shows the empty state without a reload button and never reaches
        // the API.
        if(NHelperString.isNullOrEmpty(ledgerToken)) {
            showState(getString(R.string.noTransectionSubmited) , false);
            return;
        }
        startLoading();

        LedgerTransectionListener listener = new LedgerTransectionListener() {
            @Override
            public void onError(String message) {
                showState(message , true);
            }

            @Override
            public void onTransectionsLoaded(LedgerUserModel transection , ArrayList List) {
                // itemCount is the page number: 0 for every restart, and higher values from the
                // scroll listener.
                if(itemCount == 0)
                    transactions.clear();
                // count is taken after the clear, so it is 0 for page 0. Example: with 20 rows
                // loaded, page 1 returning 20 rows gives count 20 and addCount 20, so only
                // notifyItemRangeInserted(20, 20) runs.
                int count = transactions.size();
                int addCount = (List != null) ? List.size() : 0;

                // Only a null first page shows the empty state. A non-null empty first page falls
                // into the else branch, and a null later page just stops loading.
                if(itemCount == 0 && List == null) {
                    showState(getString(R.string.noTransectionSubmited) , false);
                }else {
                    if(List != null)
                        transactions.addAll(List);
                    // A full refresh on an empty list also pushes the ledger unit to the adapter,
                    // so a ledger switch picks up the new unit on its first page.
                    if(count == 0) {
                        adapter.setUnit(ledgerUnit);
                        adapter.notifyDataSetChanged();
                    }else {
                        if(addCount > 0)
                            adapter.notifyItemRangeInserted(count , addCount);
                    }
                    // The report button stays hidden from initViews until the first load that
                    // succeeds.
                    binding.btnReportPdf.setVisibility(View.VISIBLE);
                    stopLoading();
                }

            }
        };

        LedgerTransectionApiRemote ledgerApiRemote = new LedgerTransectionApiRemote(getActivity());
        ledgerApiRemote.getTransections(listener , ledgerToken , searchKey , sortOrder , sortIndex , filterDateStart , filterDateEnd , itemCount);

    }

    private void generateReport() {
        if(!isNetworkAvailable())
            return;

        binding.btnReportPdf.showLoading();

        // Local copy of the result that the summing loop below reads from. It is cleared at the
        // start of each callback.
        ArrayList<LedgerTransectionModel> TransectionArrayList = new ArrayList<>();
        LedgerTransectionListener listener = new LedgerTransectionListener() {
            @Override
            public void onError(String message) {
                binding.btnReportPdf.hideLoading();
                NToster.showShort(getContext() , message);
            }

            @Override
            public void onTransectionsLoaded(LedgerUserModel transection , ArrayList TransectionArrayList2) {
                TransectionArrayList.clear();
                if(TransectionArrayList2 == null) {
                    binding.btnReportPdf.hideLoading();
                    NToster.showShort(getContext() , getString(R.string.noTransectionSubmited));
                }else {
                    TransectionArrayList.addAll(TransectionArrayList2);

                    String title = getString(R.string.report_ledger_transection);
                    PersianDateImpl persianDate = new PersianDateImpl();
                    LedgerTransectionReportModel reportModel = new LedgerTransectionReportModel();
                    reportModel.setReportName(title);
                    reportModel.setReportDesc(" (" + ledgerName + ")");
                    reportModel.setDateReport(persianDate.getDateString());
                    ArrayList<LedgerTransectionReportRowModel> transectionReportRowModelArrayList = new ArrayList<>();
                    long totalDebtor = 0;
                    long totalCreditor = 0;
                    // A row with pay > 0 is added to totalDebtor, flagged true and shown with its
                    // pay amount; any other row adds its receive to totalCreditor. Example: rows
                    // (pay 500) and (pay 0, receive 300) give sums 500 and 300 and rows numbered 1
                    // and 2.
                    for(int i = 0; i < TransectionArrayList.size(); i++) {
                        if(TransectionArrayList.get(i).getPay() > 0)
                            totalDebtor = totalDebtor + TransectionArrayList.get(i).getPay();
                        else
                            totalCreditor = totalCreditor + TransectionArrayList.get(i).getReceive();
                        transectionReportRowModelArrayList.add(new LedgerTransectionReportRowModel(i+1 , TransectionArrayList.get(i).getPay() > 0 , TransectionArrayList.get(i).getUser().getName() , TransectionArrayList.get(i).getPay() > 0 ? TransectionArrayList.get(i).getPay() : TransectionArrayList.get(i).getReceive() , TransectionArrayList.get(i).getTimestamp()));
                    }
                    reportModel.setSumPay(totalDebtor);
                    reportModel.setSumReceive(totalCreditor);
                    reportModel.setTransections(transectionReportRowModelArrayList);

                    NLog.debug("reportInfo " + reportModel.toJson());
                    // The PDF activity receives the report JSON under "reportInfo" and the unit
                    // under "ledgerUnit". The button's loading state is cleared before it starts.
                    Bundle bundle = new Bundle();
                    bundle.putString("reportInfo" , reportModel.toJson());
                    bundle.putString("ledgerUnit" , ledgerUnit);
                    binding.btnReportPdf.hideLoading();
                    NHelperApp.startActivityWithExtras(getActivity() , ActivityReportLedgerTransectionPdf.class , bundle , false);
                }
            }
        };

        // Unlike the list reloads, which always read the toolbar text, the report applies that
        // text only in search mode.
        String searchKey = searchMode ? binding.NToolbar.getSearchText() : "";
        LedgerTransectionApiRemote ledgerApiRemote = new LedgerTransectionApiRemote(getActivity());
        ledgerApiRemote.getTransections(listener , ledgerToken , searchKey , sortOrder , sortIndex , filterDateStart , filterDateEnd , -1);
    }

    private void initViews() {
        // Token, unit and title are read once here. Later changes come only from showLedgerDialog,
        // and "---" is shown when there is no title.
        ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(getContext()).getUnit();
        ledgerName = ActiveLedgerManager.getInstance(getContext()).getTitle();
        binding.btnReportPdf.setVisibility(View.GONE);
        binding.tvFilterDelete.setVisibility(View.GONE);

        binding.NToolbar.showLedgerMode();
        binding.NToolbar.setLedgerClickListener(this::showLedgerDialog);
        binding.NToolbar.setLedgerText(!NHelperString.isNullOrEmpty(ledgerName)?ledgerName:"---");

        binding.NToolbar.setGuideClickListener(getActivity() , "AcTransaction");
    }

    private void onReportClick(View v) {
        generateReport();
    }

    private void reloadTransactions() {
        loadTransactions("", 0);
    }

    /**
     * Runs the same way as onSearchStartIconClick: reload page 0 with the typed text. The reset
     * view is shown only for a non-empty key.
     */
    private void onSearchKey() {
        String msUserName = binding.NToolbar.getSearchText();
        if(scrollListener != null)
            scrollListener.resetState();
        loadTransactions(msUserName, 0);
        binding.tvFilterDelete.setVisibility(msUserName.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onSearchStartIconClick() {
        String msUserName = binding.NToolbar.getSearchText();
        if(scrollListener != null)
            scrollListener.resetState();
        loadTransactions(msUserName, 0);
        binding.tvFilterDelete.setVisibility(msUserName.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Leaves search mode and restores the default sort. filterIndex and the date range are kept,
     * so a date filter stays in effect.
     */
    private void onSearchEndIconClick() {
        binding.tvFilterDelete.setVisibility(View.GONE);
        binding.NToolbar.showLedgerMode();
        binding.NToolbar.setSearchText("");
        searchMode = false;
        sortOrder = "id_desc";
        sortIndex = 1;
        if(scrollListener != null)
            scrollListener.resetState();
        loadTransactions("", 0);
    }

    private void enableSearchMode() {
        searchMode = true;
        binding.NToolbar.showSearchMode();
    }

    /**
     * Unlike the search exit, this also clears the date filter back to filterIndex 1 with empty
     * dates, then reloads page 0 with no search key.
     */
    private void onResetFilterClick(View v) {
        binding.tvFilterDelete.setVisibility(View.GONE);
        binding.NToolbar.showLedgerMode();
        binding.NToolbar.setSearchText("");
        sortOrder = "id_desc";
        sortIndex = 1;
        filterIndex = 1;
        filterDateStart = "";
        filterDateEnd = "";
        if(scrollListener != null)
            scrollListener.resetState();
        loadTransactions("", 0);
    }

    /**
     * Failures pass true so the state view offers a reload button, which setListeners wires to
     * reloadTransactions. The no-transactions cases pass false. It also hides the list and turns
     * off the loading indicator.
     */
    private void showState(String desc , boolean showReLoadRButton) {
        // Posted like startLoading, so a loading state posted just before cannot hide it again.
        ApplicationLoader.getHandler().post(() -> {
            binding.NStateView.setState(StateView.ViewState.EMPTY);
            binding.NStateView.setDesc(desc);
            binding.NStateView.setReloadButtonVisible(showReLoadRButton);
            binding.NStateView.setTitle("");
            binding.NLoading.setLoading(false);
            binding.rcvTransection.setVisibility(View.GONE);
        });
    }

    private void setListeners() {
        binding.btnReportPdf.setOnClickListener(this::onReportClick);
        binding.NStateView.setReloadListener(this::reloadTransactions);
        binding.NToolbar.setSearchOnKeyListener(this::onSearchKey);
        binding.NToolbar.setSearchStartIconOnClickListener(this::onSearchStartIconClick);
        binding.NToolbar.setSearchEndIconOnClickListener(this::onSearchEndIconClick);
        binding.NToolbar.setFilterClickListener(this::showSortingDialog);
        binding.NToolbar.setSearchClickListener(this::enableSearchMode);
        binding.tvFilterDelete.setOnClickListener(this::onResetFilterClick);
        // The refresh indicator is turned off right after the asynchronous request is issued, not
        // when the response arrives. The posted startLoading call shows the loading view instead.
        binding.swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String msUserName = binding.NToolbar.getSearchText();
                if(scrollListener != null)
                    scrollListener.resetState();
                loadTransactions(msUserName , 0);
                binding.swipeView.setRefreshing(false);
            }
        });
    }

    private void setupRecyclerView() {
        transactions.clear();
        listenerItemClick = new LedgerTransectionAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(View view, int pos) {
                NLog.debug("onClick " + pos);
                // The bounds check ignores clicks at positions the list no longer holds. The click
                // opens ActivityLedgerUser with the ledger token and the transaction's user as
                // JSON.
                if(transactions != null && pos < transactions.size()) {
                    LedgerTransectionModel transectionModel = (LedgerTransectionModel) transactions.get(pos);
                    Bundle bundle = new Bundle();
                    bundle.putString("token" , ledgerToken);
                    bundle.putString("customer" , transectionModel.toUserJson());
                    NHelperApp.startActivityWithExtras(getActivity() , ActivityLedgerUser.class , bundle , false);
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {
                NLog.debug("onLongClick " + pos);
            }
        };
        adapter = new LedgerTransectionAdapterRecyclerView(getContext(), transactions, listenerItemClick);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvTransection.setLayoutManager(layoutManager);
        binding.rcvTransection.setAdapter(adapter);
        RecyclerView.LayoutManager x = binding.rcvTransection.getLayoutManager();
        Objects.requireNonNull(x).scrollToPosition(transactions.size() - 1);
        // Pages reported by the listener are passed straight to loadTransactions as itemCount, so
        // any page other than 0 appends to the list.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Further pages are requested only once at least 20 items are loaded, so a short
                // first page never triggers paging.
                if(totalItemsCount >= 20) {
                    String msUserName = binding.NToolbar.getSearchText();
                    loadTransactions(msUserName , page);
                }
            }
        };
        binding.rcvTransection.addOnScrollListener(scrollListener);
    }

    private void showSortingDialog() {

        ArrayList<LedgerTransectionSortingDialog.StructureItems> items = new ArrayList<>();
        items.add(new LedgerTransectionSortingDialog.StructureItems(getString(R.string.newest), "id_desc"));
        items.add(new LedgerTransectionSortingDialog.StructureItems(getString(R.string.oldest), "id_asc"));

        // Index 1 stands for "id_asc", matching the item order added above. The same mapping is
        // reversed in onItemSelected, so both places must change if the item order changes.
        int selectedItem = Objects.equals(sortOrder , "id_asc") ? 1 : 0;
        new LedgerTransectionSortingDialog(getActivity())
                .setSelectedItem(selectedItem)
                .setFilterType(sortIndex)
                .setDateFilter(filterIndex)
                .setItems(items)
                .setOnItemSelectedListener(new LedgerTransectionSortingDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int selectItemId , int filterItemId , int dateFilterItemId , String rangeStart , String rangeEnd) {
                        sortIndex = filterItemId;
                        sortOrder = selectItemId == 1 ? "id_asc" : "id_desc";
                        filterIndex = dateFilterItemId;
                        PersianDateImpl persianDate = new PersianDateImpl();
                        // 1 clears the range, 2 uses today's range, 3 uses yesterday's
                        // (getDayRange(-1)) and 4 takes the custom range from the dialog. Any
                        // other value leaves the previous dates in place.
                        switch (dateFilterItemId) {
                            case 1:
                                filterDateStart = "";
                                filterDateEnd = "";
                                break;
                            case 2:
                                DateRange rangeToday = persianDate.getDayRange(0);
                                filterDateStart = rangeToday.start;
                                filterDateEnd = rangeToday.end;
                                break;
                            case 3:
                                DateRange rangeYesterday = persianDate.getDayRange(-1);
                                filterDateStart = rangeYesterday.start;
                                filterDateEnd = rangeYesterday.end;
                                break;
                            case 4:
                                filterDateStart = rangeStart;
                                filterDateEnd = rangeEnd;
                                break;
                        }

                        NLog.debug("filterDateStart " + filterDateStart);
                        NLog.debug("filterDateEnd " + filterDateEnd);
                        String msUserName = binding.NToolbar.getSearchText();
                        if(scrollListener != null)
                            scrollListener.resetState();
                        loadTransactions(msUserName , 0);
                        // The reset view is shown after any selection from the dialog, even when
                        // the defaults are chosen again.
                        binding.tvFilterDelete.setVisibility(View.VISIBLE);
                    }
                }).show();
    }

    /**
     * Needs network because the ledger dialog is only opened when connected. Offline, the screen
     * shows the error state instead.
     */
    private void showLedgerDialog() {
        if(!isNetworkAvailable())
            return;
        new LedgerListDialog(getActivity() , false)
                .setListener(new LedgerListDialog.OnItemSelectedListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onItemSelected(LedgerModel ledger) {
                        // Switching ledgers changes only the local token, unit and title.
                        if(ledger != null) {
                            binding.NToolbar.setLedgerText(ledger.getTitle());
                            ledgerName = ledger.getTitle();
                            ledgerToken = ledger.getToken();
                            ledgerUnit = ledger.getUnit();
                            loadTransactions("", 0);
                        }
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        // In search mode, back acts like the search end icon: it sets the default sort, clears the
        // text and reloads page 0, while the date filter stays. Only outside search mode does it
        // leave the activity.
        if(searchMode) {
            binding.tvFilterDelete.setVisibility(View.GONE);
            searchMode = false;
            sortOrder = "id_desc";
            sortIndex = 1;
            binding.NToolbar.showLedgerMode();
            binding.NToolbar.setSearchText("");
            if(scrollListener != null)
                scrollListener.resetState();
            loadTransactions("", 0);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, and setupRecyclerView creates the adapter and
        // scroll listener that loadTransactions relies on. The first data request is made in
        // onResume, which runs after onCreate; here only the loading view is shown.
        binding = ActivityLedgerTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        setListeners();
        setupRecyclerView();
        startLoading();
    }

    @Override
    protected void onResume() {
        // Reloads page 0 with the current search text every time the screen returns to the
        // foreground, for example after ActivityLedgerUser or the PDF report closes.
        super.onResume();
        String msUserName = binding.NToolbar.getSearchText();
        if(scrollListener != null)
            scrollListener.resetState();
        loadTransactions(msUserName, 0);
    }

    @Override
    protected void startLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.rcvTransection.setVisibility(View.VISIBLE);
                binding.NLoading.setLoading(true);
                binding.NStateView.setShow(false);
            }
        });
    }

    @Override
    protected void stopLoading() {
        ApplicationLoader.getHandler().post(new Runnable() {
            @Override
            public void run() {
                binding.rcvTransection.setVisibility(View.VISIBLE);
                binding.NStateView.setShow(false);
                binding.NLoading.setLoading(false);
            }
        });
    }
}
