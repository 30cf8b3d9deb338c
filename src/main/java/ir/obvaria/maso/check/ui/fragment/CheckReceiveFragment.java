/*
 * Lists the checks of the active ledger in a paged RecyclerView and lets the user delete, edit or
 * change the status of each one. Every list request goes through loadChecks, which sends the
 * current search text, status filter and page to CheckApiRemote. Page 0 clears the items list
 * passed to the adapter, and later pages append to it. Typed search text is debounced through a
 * Handler runnable, while the enter key and search icon search at once. The host activity pushes
 * ledger changes and panel visibility through the two interfaces, and delete or status results
 * update items by position with matching adapter notifications.
 */
package ir.obvaria.maso.check.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.check.data.api.remote.CheckApiRemote;
import ir.obvaria.maso.check.data.model.CheckModel;
import ir.obvaria.maso.check.data.model.CheckStatusModel;
import ir.obvaria.maso.check.ui.adapter.CheckAdapterRecyclerView;
import ir.obvaria.maso.check.ui.listeners.CheckListener;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.FragmentCheckBinding;
import ir.obvaria.maso.ui.activity.ActivityCheck;
import ir.obvaria.maso.ui.activity.ActivityCheckAdd;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;
import ir.obvaria.maso.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements Refreshable and Searchable so ActivityCheck can swap the ledger through refreshData
 * and show or hide the search and filter panel through setSearchVisible.
 */
public class CheckReceiveFragment extends Fragment implements ActivityCheck.Refreshable, ActivityCheck.Searchable {

    /**
     * Set in onCreateView and nulled in onDestroyView; each UI method checks it first, so network
     * callbacks that arrive after the view is gone return early.
     */
    private FragmentCheckBinding binding;
    private Handler handler;
    /**
     * Holds the last scheduled debounced search so cancelPendingSearch can remove it before
     * posting a new one or when the view is destroyed.
     */
    private Runnable pendingSearch;

    /**
     * Read from ActiveLedgerManager in onViewCreated and replaced by refreshData; the token goes
     * with list and delete requests, and the unit is handed to the adapter as the ledger name.
     */
    private String ledgerToken = "", ledgerUnit = "";
    CheckAdapterRecyclerView adapter = null;
    /**
     * The adapter receives this list in setupRecycler and its click positions index into it, so
     * each change here must be followed by the matching notify call.
     */
    ArrayList<CheckModel> items = new ArrayList<>();

    private EndlessRecyclerViewScrollListener scrollListener;

    public static Fragment newInstance() {
        return new CheckReceiveFragment();
    }
    /**
     * 0 means no status filter; otherwise it holds the id of the CheckStatusModel picked in the
     * filter dialog and is sent with every list request.
     */
    private int statusFilter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCheckBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ledgerToken = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        ledgerUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();
        setupRecycler();
        // The filter row stays hidden until the host calls setSearchVisible(true).
        binding.llFilter.setVisibility(View.GONE);
        binding.stateView.setReloadListener(this::reloadChecks);
        binding.llFilter.setOnClickListener(this::onFilterClick);
        // Built on the main thread here, so the delayed search runs on the main thread where it
        // can read the input and touch views.
        handler = new Handler();
        binding.searchUserLayout.setStartIconOnClickListener(this::onSearchIconClick);
        binding.searchUserInput.setOnKeyListener(this::onSearchKey);
        binding.searchUserLayout.setEndIconOnClickListener(this::onClearClick);
        binding.searchUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the previous runnable and posts a new one 1000 ms later,
                // so only a one second pause sends a request; typing "abc" quickly sends one
                // search for "abc".
                cancelPendingSearch();
                pendingSearch = () ->
                {
                    String text = binding.searchUserInput.getText().toString().trim();
                    if (scrollListener != null) {
                        scrollListener.resetState();
                    }
                    // Text that is empty after trimming does not reload, so deleting characters by
                    // hand leaves the current list until the clear icon is used.
                    if (text.length() > 0) {
                        loadChecks(0);
                    }
                };
                handler.postDelayed(pendingSearch, 1000);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /* -- Fragment load -- */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so a check added or edited in ActivityCheckAdd
        // shows up on return.
        loadChecks(0);
    }

    /* -- Setup -- */
    private void setupRecycler() {
        if (binding == null || !isFragmentAttached()) return;
        CheckAdapterRecyclerView.Callback callback = new CheckAdapterRecyclerView.Callback() {
            @Override
            public void onStatusClick(int position) {
                NLog.print("FragmentCheckReceive onClickStatus " + position);
                if (!isNetworkAvailable()) return;
                // The bounds check covers a click that lands after a reload has cleared or
                // shortened items.
                if (items == null || position >= items.size()) return;
                CheckModel model = items.get(position);
                if (model != null)
                    showStatusDialog(model, position);
            }

            @Override
            public void onCardClick(int position) {
                CheckModel model = items.get(position);
                Bundle bundle = new Bundle();
                // Opens ActivityCheckAdd with only the check JSON, while the edit option in
                // handleItemAction also passes the ledger token and unit.
                bundle.putString("check", model.toJson());
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, bundle,false);
            }


            @Override
            public void onMoreClick(int position) {
                NLog.print("FragmentCheckReceive onClickMore " + position);
                if (!isNetworkAvailable()) return;
                if (items == null || position >= items.size()) return;
                CheckModel model = items.get(position);
                if (model != null)
                    showItemOptions(model, position);
            }
        };
        adapter = new CheckAdapterRecyclerView(requireContext(), items, callback);
        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(requireContext());
        binding.checkRecycler.setLayoutManager(layoutManager);
        binding.checkRecycler.setAdapter(adapter);
        Objects.requireNonNull(binding.checkRecycler.getLayoutManager()).scrollToPosition(items.size() - 1);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // More pages are requested only once at least 20 items are loaded; a first page
                // shorter than 20 is treated as the whole list.
                if (totalItemsCount >= 20) {
                    // The page number from the scroll listener is passed straight through; any
                    // value above 0 appends to the list instead of clearing it.
                    loadChecks(page);
                }
            }
        };
        binding.checkRecycler.addOnScrollListener(scrollListener);
    }

    /* -- Filters -- */
    private void showStatusFilter() {
        if (binding == null) return;
        if (!isFragmentAttached()) return;

        // Dialog row 0 is "All", so the status at list index i appears at dialog row i + 1, and
        // applyStatusFilter subtracts one to undo this.
        ArrayList<CheckStatusModel> statuses = CheckStatusModel.createAll(getContext());
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        for (CheckStatusModel status : statuses) {
            items.add(new NDialogSelectOptions.StructureItems(status.getLabel(), null));
        }
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_status))
                .setItems(items)
                .setSelectedIndex( 0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener(pos -> applyStatusFilter(statuses, pos))
                .show();
    }

    /**
     * Rows are added as delete, edit, change status, matching indices 0, 1 and 2 in
     * handleItemAction, so reordering them means changing both places.
     */
    private void showItemOptions(CheckModel model, int position) {
        if (binding == null) return;
        if (!isFragmentAttached()) return;

        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.delete), null));
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.edit), null));
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_change), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.check_delete))
                .setItems(items)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 15.0F))
                .setOnItemSelectedListener(selectedItemIndex -> handleItemAction(position, model, selectedItemIndex))
                .show();
    }

    /* -- UI state -- */
    final void showContent() {
        if (binding == null) return;
        if (!isFragmentAttached()) return;
        binding.checkRecycler.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    /**
     * On page 0 the list is hidden because loadChecks is about to clear it; on later pages the
     * existing rows stay visible under the loading indicator.
     */
    private void showLoading(int page)
    {
        if (binding == null) return;
        if (!isFragmentAttached()) return;
        binding.checkRecycler.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    /**
     * Shows desc in the EMPTY state and hides the list; hasReload decides whether the reload
     * button, wired to reloadChecks, is shown.
     */
    final void showError(String desc, boolean hasReload) {
        if (binding == null) return;
        if (!isFragmentAttached()) return;
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(desc);
        binding.stateView.setReloadButtonVisible(hasReload);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.checkRecycler.setVisibility(View.GONE);
    }

    /* -- Data load -- */
    private void loadChecks(final int page) {
        if (binding == null) return;
        if (!isFragmentAttached()) return;
        // When offline, isNetworkAvailable has already shown the network error with a reload
        // button, so returning here leaves that state on screen.
        if (!isNetworkAvailable()) return;

        showLoading(page);
        String term = binding.searchUserInput.getText().toString().trim();

        // Page 0 empties the list before the request so the response replaces the old rows instead
        // of appending to them.
        if (page <= 0) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

        CheckListener listener = new CheckListener() {
            @Override
            public void onChecked(ArrayList<CheckModel> result) {
                NLog.print("FragmentCheckPay");
                // The size before addAll is where new rows start: with 20 rows loaded and 20 more
                // arriving, rows 20 to 39 are reported inserted.
                int scrollIndex = items.size();
                int newItems = result != null ? result.size() : 0;
                // A null result on page 0 shows the not-found state without a reload button; a
                // null result on a later page adds nothing and keeps the current rows.
                if (page <= 0 && result == null ) {
                    if (binding != null && isFragmentAttached())
                        showError(getString(R.string.notfound_check), false);
                    return;
                }
                if (result != null) {
                    items.addAll(result);
                }
                // A start index of 0 means a fresh list, so the adapter gets the ledger name and a
                // full refresh; an empty non-null first page ends here with an empty list shown.
                if (scrollIndex == 0) {
                    adapter.setLedgerName(ledgerUnit);
                    adapter.notifyDataSetChanged();
                } else if(newItems > 0) {
                    NLog.print("pos " + scrollIndex);
                    NLog.print("num " + newItems);
                    adapter.notifyItemRangeInserted(scrollIndex,newItems);
                }
                showResults();
            }

            @Override
            public void onError(String error) {
                // Any load error, even on a later page, clears every row, so the reload button
                // starts again from page 0.
                items.clear();
                if (adapter != null) {
                    adapter.setLedgerName(ledgerUnit);
                    adapter.notifyDataSetChanged();
                }
                showError(error, true);
            }
        };
        // statusFilter and page are forwarded along with the search term; the other literal
        // arguments are passed as they stand.
        new CheckApiRemote(getActivity()).getChecks(listener,ledgerToken,1,term,"","",statusFilter, page);
    }

    /* -- Actions -- */
    private void handleItemAction(int itemIndex, CheckModel model, int selectedItemIndex) {
        if (selectedItemIndex == 0) {
            // delete
            if (AccountExpireManager.getInstance(requireContext()).notifyIfExpired())
                return;
            showLoading(0);
            TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String e) {
                    showError(e, true);
                }

                @Override
                public void onCompleted() {
                    if (binding == null || !isFragmentAttached()) return;
                    NToster.showShortSuccess(requireContext(),R.string.delete_done);
                    // itemIndex is the position captured when the options dialog opened, and the
                    // row at that index is removed once the server confirms.
                    items.remove(itemIndex);
                    adapter.notifyItemRemoved(itemIndex);
                    if (items.isEmpty()) {
                        showError(getString(R.string.notfound_check), false);
                    } else {
                        showContent();
                    }
                }
            };
            // The delete request is keyed by the model id together with the ledger token.
            new CheckApiRemote(getActivity()).deleteCheck(listener,model.getId(),ledgerToken);
        } else if (selectedItemIndex == 1) {
            // edit
            Bundle bundle = new Bundle();
            // Unlike a card click, edit also passes the ledger token and unit to ActivityCheckAdd.
            bundle.putString("check", model.toJson());
            bundle.putString("ledgerToken", ledgerToken);
            bundle.putString("ledgerUnit", ledgerUnit);
            NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, bundle,false);
        } else {
            // request for status change dialog
            showStatusDialog(model, itemIndex);
        }
    }

    private boolean isNetworkAvailable() {
        // Besides returning false, the offline branch replaces the screen with the network error
        // and a reload button.
        if (NHelperNetwork.isConnected(requireContext(), false)) {
            return true;
        } else {
            showError(getString(R.string.err_connect_to_network), true);
            return false;
        }
    }

    private boolean isFragmentAttached() {
        if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
            NLog.error("ConfigCalendarFragment Fragment not attached to context");
            return false;
        }
        return true;
    }

    private void reloadChecks() {
        loadChecks(0);
    }

    private void onFilterClick(View view) {
        showStatusFilter();
    }

    private void onSearchIconClick(View view) {
        cancelPendingSearch();
        String text = binding.searchUserInput.getText().toString().trim();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        if (text.length() > 0) {
            loadChecks(0);
        }
    }

    /**
     * Returning false leaves the key event to the input's default handling; only ENTER triggers an
     * immediate search.
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            cancelPendingSearch();
            String text = binding.searchUserInput.getText().toString().trim();
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            if (text.length() > 0) {
                loadChecks(0);
            }
        }
        return false;
    }

    private void onClearClick(View view) {
        cancelPendingSearch();
        // Clearing the text fires onTextChanged, but that runnable skips loading for empty text;
        // the direct loadChecks(0) below reloads the unfiltered list.
        binding.searchUserInput.setText("");
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadChecks(0);
    }

    private void cancelPendingSearch() {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
    }

    /**
     * selectedIndex from the status dialog is 0-based while check statuses are 1-based, so one is
     * added before comparing and sending.
     */
    private void changeStatus(
            CheckModel item,
            int itemIndex,
            int newStatus
    ) {
        // Picking row 2 sends status 3, and if the check already has status 3 no request is made.
        if (newStatus + 1 != item.getStatus()) {
            showLoading(0);
            TaskCompletedChangeListener listener = new TaskCompletedChangeListener() {
                @Override
                public void onError(String e) {
                    showError(e, true);
                }

                @Override
                public void onCompleted() {
                    if (binding == null || !isFragmentAttached()) return;
                    NToster.showShortSuccess(requireContext(),R.string.edit_done);
                    // The local model gets the new status only after the server confirms, then
                    // only that row is rebound.
                    items.get(itemIndex).setStatus(newStatus + 1);
                    adapter.notifyItemChanged(itemIndex);
                    showContent();
                }
            };
            new CheckApiRemote(getActivity()).changeCheckStatus(listener,item.getId(),newStatus + 1);
        }
    }

    private void applyStatusFilter(
            ArrayList<CheckStatusModel> statuses,
            int selectedIndex) {
        if (selectedIndex == 0) {
            statusFilter = 0;
            binding.filterTypeText.setText(getString(R.string.all));
            loadChecks(0);   // reload list
        } else {
            // Subtracts one because dialog row 0 is "All" and is not in statuses.
            CheckStatusModel selected = statuses.get(selectedIndex - 1);
            if (selected != null) {
                binding.filterTypeText.setText(selected.getLabel());
                statusFilter = selected.getId();
                loadChecks(0);
            }
        }
    }


    /**
     * Rows are listed in status order so that a row index plus one equals the status value that
     * changeStatus sends.
     */
    private void showStatusDialog(CheckModel item, int itemIndex) {
        if (!isFragmentAttached()) return;

        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_during), null));
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_cleared), null));
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_passed), null));
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_returned), null));
        items.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_mostarad), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.check_status_change))
                .setItems(items)
                .setSelectedIndex( item.getStatus() - 1)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setShowRadio(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 15.0F))
                .setOnItemSelectedListener(selectedItemIndex -> changeStatus(item, itemIndex, selectedItemIndex))
                .show();
    }


    @Override
    public void refreshData(String ledgerToken, String ledgerUnit) {
        // Replaces the ledger and reloads from page 0; the search text and status filter are kept.
        this.ledgerToken = ledgerToken;
        this.ledgerUnit = ledgerUnit;
        loadChecks(0);
    }

    @Override
    public void setSearchVisible(boolean visible) {
        if (binding == null) return;
        if (!isFragmentAttached()) return;
        binding.llFilter.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the panel also clears the search text and filter and reloads, so a hidden panel
        // never leaves a filter in effect.
        if (!visible) {
            cancelPendingSearch();
            binding.searchUserInput.setText("");
            statusFilter = 0;
            binding.filterTypeText.setText(getString(R.string.all));
            loadChecks(0);
        }
    }

    /**
     * Sets the same three views as showContent; loadChecks calls this after each successful page.
     */
    protected void showResults() {
        if (binding == null) return;
        if (!isFragmentAttached()) return;
        binding.checkRecycler.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending search is removed before binding is nulled because the runnable reads
        // binding directly.
        cancelPendingSearch();
        binding = null;
    }
}
