/*
 * Shows a paged, searchable list of checks for the active ledger that can be filtered by status,
 * and lets the user open, delete, edit or change the status of each check. Pages are fetched by
 * loadChecks into the checks list, which the recycler adapter reads directly, and each change to
 * that list is followed by an adapter notify call. The search box debounces typing through a
 * Handler, and the filter dialog sets statusId; both restart from page 0. Delete and status
 * changes are handed to CheckDeleteListener and CheckEditListener, which reach back into checks,
 * adapter, showList and showError.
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
import ir.obvaria.maso.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Displays pay checks list with edit/delete/status actions.
 */
public class CheckPayFragment extends Fragment implements ActivityCheck.Refreshable , ActivityCheck.Searchable {

    /**
     * Token and unit of the ledger being shown. They are filled from ActiveLedgerManager in
     * onViewCreated and replaced by refreshData; the token is sent with every list and delete
     * request.
     */
    private String ledgerToken = "";
    private String ledgerUnit = "";
    /**
     * Created in setupRecycler. It is package-private, like checks, so the delete and edit
     * listeners can update rows directly.
     */
    CheckAdapterRecyclerView adapter = null;
    /**
     * Raw list of CheckModel items shared by reference with the adapter. Any addition or removal
     * must be followed by a matching adapter notify call.
     */
    ArrayList checks = new ArrayList();
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Status filter sent with each list request. 0 is the value set by the All filter option and
     * by setSearchVisible(false).
     */
    private int statusId = 0;
    /**
     * The Handler and the last posted search task form a one-second debounce for typing, and
     * cancelPendingSearch drops the pending task.
     */
    private Handler handler;
    private Runnable searchRunnable;
    /**
     * Null after onDestroyView, so most methods check it before touching views.
     */
    private FragmentCheckBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentCheckBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so changes made in ActivityCheckAdd appear on
        // return.
        loadChecks(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NLog.print("FragmentCheckPay");
        // Ledger values are read here, before onResume triggers the first load that sends them.
        this.ledgerToken = ActiveLedgerManager.getInstance(requireContext()).getLedger();
        this.ledgerUnit = ActiveLedgerManager.getInstance(requireContext()).getUnit();
        setupRecycler();
        // The filter and search bar stays hidden until the host calls setSearchVisible(true).
        binding.llFilter.setVisibility(View.GONE);

        binding.stateView.setReloadListener(this::reload);
        binding.llFilter.setOnClickListener(v -> onFilterClick(v));

        handler = new Handler();
        binding.searchUserLayout.setStartIconOnClickListener(this::onSearchIconClick);
        binding.searchUserInput.setOnKeyListener(this::onSearchKey);
        binding.searchUserLayout.setEndIconOnClickListener(this::onClearClick);
        binding.searchUserInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the previous pending search, so only the text left after
                // one second without typing triggers a load.
                cancelPendingSearch();
                searchRunnable = () -> {
                    String query = binding.searchUserInput.getText().toString().trim();
                    if (scrollListener != null) {
                        scrollListener.resetState();
                    }
                    // An emptied box only resets paging here; reloading the full list is left to
                    // the clear icon.
                    if (query.length() > 0) {
                        loadChecks(0);
                    }
                };
                handler.postDelayed(searchRunnable, 1000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });
    }

    /**
     * Loads a page of checks; page 0 clears the current list first.
     */
    private void loadChecks(int page) {
        // Returns before any UI change when the view is gone or the fragment is detached.
        // isNetworkAvailable also shows the offline error itself.
        if (binding == null || !isFragmentAttached() || !isNetworkAvailable()) {
            return;
        }
        showLoading(page);
        String query = binding.searchUserInput.getText().toString().trim();
        // A first-page request empties the list and adapter right away, so rows from a previous
        // query or filter never mix with the new results.
        if (page <= 0) {
            checks.clear();
            adapter.notifyDataSetChanged();
        }

        CheckListener listener = new CheckListener() {
            @Override
            public void onChecked(ArrayList result) {
                NLog.print("FragmentCheckPay");
                // pos is the list size when this page arrives, which is where its rows will start.
                // With 20 rows loaded and 20 returned, rows 20 to 39 are announced as inserted.
                int pos = checks.size();
                int num = (result != null) ? result.size() : 0;
                // Only a null result on the first page counts as not found. A null later page
                // leaves the list unchanged and just shows content.
                if (page <= 0 && result == null) {
                    if (binding != null && isFragmentAttached()) {
                        showError(getString(R.string.notfound_check), false);
                    }
                } else {
                    if (result != null) {
                        checks.addAll(result);
                    }
                    // When the list was empty before this page, the whole adapter is refreshed and
                    // given the ledger unit; otherwise only the new range is announced.
                    if (pos == 0) {
                        adapter.setLedgerName(ledgerUnit);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (num > 0) {
                            NLog.print("pos " + pos);
                            NLog.print("num " + num);
                            adapter.notifyItemRangeInserted(pos, num);
                        }
                    }
                    showContent();
                }
            }

            @Override
            public void onError(String message) {
                // Any load failure, even on a later page, clears the list and adapter before
                // showing the error with a reload button.
                checks.clear();
                if (adapter != null) {
                    adapter.setLedgerName(ledgerUnit);
                    adapter.notifyDataSetChanged();
                }
                showError(message, true);
            }
        };
        CheckApiRemote api = new CheckApiRemote(getActivity());
        api.getChecks(listener, ledgerToken, 0, query, "", "", statusId, page);
    }

    private boolean isFragmentAttached() {
        // Delegates to FragmentUtils.isFragmentUsable and logs when the fragment cannot be used.
        if (!FragmentUtils.isFragmentUsable(this, getActivity())) {
            NLog.error("ConfigCalendarFragment Fragment not attached to context");
            return false;
        }
        return true;
    }

    private void cancelPendingSearch() {
        // Does nothing before the first keystroke, while searchRunnable is still null.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    private void reload() {
        loadChecks(0);
    }

    private void onFilterClick(View v) {
        showFilterDialog();
    }

    /**
     * Shows filter options dialog for check status.
     */
    private void showFilterDialog() {
        if (binding == null || !isFragmentAttached()) {
            return;
        }
        ArrayList statuses = CheckStatusModel.createAll(getContext());
        // Entry 0 is a prepended All item, so dialog index i maps to statuses entry i - 1 in
        // onFilterSelected.
        ArrayList items = new ArrayList();
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        for (CheckStatusModel model : (ArrayList<CheckStatusModel>) statuses) {
            items.add(new NDialogSelectOptions.StructureItems(model.getLabel(), null));
        }
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.select_status))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16F))
                .setOnItemSelectedListener(index -> onFilterSelected(statuses, index))
                .show();
    }

    /**
     * Opens status options dialog for a check item.
     */
    private void showStatusDialog(final CheckModel checkModel, final int pos) {
        if (binding == null || !isFragmentAttached()) {
            return;
        }
        // The five entries are in status-code order, so entry i stands for status i + 1.
        // setSelectedIndex uses getStatus() - 1 to mark the current status; for example, status 3
        // highlights the third entry.
        ArrayList dataNav = new ArrayList();
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_during), null));
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_cleared), null));
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_passed), null));
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_returned), null));
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_mostarad), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.check_status_change))
                .setItems(dataNav)
                .setSelectedIndex(checkModel.getStatus() - 1)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setShowRadio(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 15F))
                .setOnItemSelectedListener(i -> changeStatus(checkModel, pos, i))
                .show();
    }

    /**
     * Opens the delete/edit/status options dialog for a check item.
     */
    private void showMoreDialog(final CheckModel checkModel, final int pos) {
        if (!isFragmentAttached()) {
            return;
        }
        // The entry order is matched by index in onMoreOptionSelected: 0 is delete, 1 is edit and
        // 2 is status change.
        ArrayList dataNav = new ArrayList();
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.delete), null));
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.edit), null));
        dataNav.add(new NDialogSelectOptions.StructureItems(requireContext().getString(R.string.check_status_change), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.check_delete))
                .setItems(dataNav)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(requireContext(), 15F))
                .setOnItemSelectedListener(i -> onMoreOptionSelected(pos, checkModel, i))
                .show();
    }

    /**
     * Shows main content and hides loading state.
     */
    final void showList() {
        // Same steps as showContent; the delete and edit listeners call this package-visible
        // version.
        if (binding != null && isFragmentAttached()) {
            binding.checkRecycler.setVisibility(View.VISIBLE);
            binding.stateView.setShow(false);
            binding.loadingView.setLoading(false);
        }
    }

    protected void showContent() {
        if (binding != null && isFragmentAttached()) {
            binding.checkRecycler.setVisibility(View.VISIBLE);
            binding.stateView.setShow(false);
            binding.loadingView.setLoading(false);
        }
    }

    final void showError(String errorMsg, boolean reloadVisible) {
        // Uses the EMPTY state of StateView for both errors and the not-found message and hides
        // the list. reloadVisible decides whether the reload button, which is wired to reload,
        // appears.
        if (binding != null && isFragmentAttached()) {
            binding.stateView.setState(StateView.ViewState.EMPTY);
            binding.stateView.setDesc(errorMsg);
            binding.stateView.setReloadButtonVisible(reloadVisible);
            binding.stateView.setTitle("");
            binding.loadingView.setLoading(false);
            binding.checkRecycler.setVisibility(View.GONE);
        }
    }

    private void showLoading(int page) {
        if (binding != null && isFragmentAttached()) {
            // A first-page load hides the list behind the spinner, while a later page keeps the
            // loaded rows visible as more are fetched.
            binding.checkRecycler.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
            binding.stateView.setShow(false);
            binding.loadingView.setLoading(true);
        }
    }

    private boolean isNetworkAvailable() {
        // Besides returning the answer, this shows the offline error with a reload button when
        // disconnected, so callers only need to return.
        if (!NHelperNetwork.isConnected(requireContext(), false)) {
            showError(getString(R.string.err_connect_to_network), true);
            return false;
        } else {
            return true;
        }
    }

    private void setupRecycler() {
        if (binding == null || !isFragmentAttached()) {
            return;
        }
        CheckAdapterRecyclerView.Callback callback = new CheckAdapterRecyclerView.Callback() {
            @Override
            public void onCardClick(int pos) {
                NLog.print("onClick " + pos);
                // Opening a check passes it as JSON, together with the ledger token and unit, to
                // ActivityCheckAdd.
                CheckModel checkModel = (CheckModel)checks.get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("check", checkModel.toJson());
                bundle.putString("ledgerToken", ledgerToken);
                bundle.putString("ledgerUnit", ledgerUnit);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, bundle, Boolean.FALSE);
            }

            @Override
            public void onMoreClick(int position) {
                NLog.print("onClickMore " + position);
                // The size check skips positions outside the current list, and no dialog opens
                // while offline because isNetworkAvailable shows the error instead.
                if (isNetworkAvailable() && checks != null && position < checks.size()) {
                    CheckModel checkModel = (CheckModel)checks.get(position);
                    if (checkModel != null) {
                        showMoreDialog(checkModel, position);
                    }
                }
            }

            @Override
            public void onStatusClick(int position) {
                NLog.print("onClickStatus " + position);
                if (isNetworkAvailable() && checks != null && position < checks.size()) {
                    CheckModel checkModel = (CheckModel)checks.get(position);
                    if (checkModel != null) {
                        showStatusDialog(checkModel, position);
                    }
                }
            }
        };
        // The adapter receives the same checks instance, so later changes made here become visible
        // after a notify call.
        adapter = new CheckAdapterRecyclerView(requireContext(), checks, callback);
        SpeedyLinearLayoutManager l = new SpeedyLinearLayoutManager(requireContext());
        binding.checkRecycler.setLayoutManager(l);
        binding.checkRecycler.setAdapter(adapter);

        Objects.requireNonNull(binding.checkRecycler.getLayoutManager());
        binding.checkRecycler.getLayoutManager().scrollToPosition(checks.size() - 1);

        // The search paths call resetState on this listener whenever they restart from page 0.
        scrollListener = new EndlessRecyclerViewScrollListener(l) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                NLog.print("page " + page + " totalItemsCount " + totalItemsCount);
                // Further pages load only when at least 20 items are already present, so a short
                // first page never triggers paging.
                if (totalItemsCount >= 20) {
                    loadChecks(page);
                }
            }
        };
        binding.checkRecycler.addOnScrollListener(scrollListener);
    }

    @Override
    public void setSearchVisible(boolean visible) {
        if (binding == null || !isFragmentAttached()) {
            return;
        }
        binding.llFilter.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the bar also drops the query and the status filter, cancels any pending search
        // and reloads page 0, so the list never stays filtered by inputs the user can no longer
        // see.
        if (!visible) {
            cancelPendingSearch();
            // setText fires the TextWatcher, which posts a new search task, but with an empty
            // query that task only resets paging.
            binding.searchUserInput.setText("");
            statusId = 0;
            binding.filterTypeText.setText(getString(R.string.all));
            loadChecks(0);
        }
    }

    @Override
    public void refreshData(String token, String name) {
        // Switches to the given ledger token and unit and restarts from page 0.
        this.ledgerToken = token;
        this.ledgerUnit = name;
        loadChecks(0);
    }

    private void changeStatus(final CheckModel checkModel, final int pos, final int index) {
        // index is zero-based and status codes are one-based, and choosing the current status
        // sends nothing. For example, status 2 with index 1 gives newState 2, so no request is
        // made.
        final int newState = index + 1;
        if (newState != checkModel.getStatus()) {
            showLoading(0);
            // The listener receives the raw index and adds 1 itself when it updates the model.
            CheckEditListener checkEditListener = new CheckEditListener(this, pos, index);
            CheckApiRemote api = new CheckApiRemote(requireActivity());
            api.changeCheckStatus(checkEditListener, checkModel.getId(), newState);
        }
    }

    private void onFilterSelected(ArrayList statuses, int index) {
        // Index 0 is the All entry and clears the filter. Other indexes are shifted by one into
        // statuses; for example, index 3 reads statuses entry 2 and uses its id as statusId.
        if (index == 0) {
            statusId = 0;
            binding.filterTypeText.setText(getString(R.string.all));
            loadChecks(0);
            return;
        }
        CheckStatusModel model = (CheckStatusModel) statuses.get(index - 1);
        if (model != null) {
            binding.filterTypeText.setText(model.getLabel());
            statusId = model.getId();
            loadChecks(0);
        }
    }

    private void onSearchIconClick(View v) {
        // Runs the search at once instead of waiting for the debounce, and an empty query only
        // resets paging.
        cancelPendingSearch();
        String query = binding.searchUserInput.getText().toString().trim();
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        if (query.length() > 0) {
            loadChecks(0);
        }
    }

    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Enter behaves like the search icon. Returning false lets the key event continue to its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            cancelPendingSearch();
            String query = binding.searchUserInput.getText().toString().trim();
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            if (query.length() > 0) {
                loadChecks(0);
            }
        }
        return false;
    }

    private void onClearClick(View v) {
        // Unlike the other search paths, clearing always reloads page 0, which restores the
        // unsearched list.
        cancelPendingSearch();
        binding.searchUserInput.setText("");
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        loadChecks(0);
    }

    private void onMoreOptionSelected(int pos, CheckModel checkModel, int index) {
        if (index == 0) {
            // Deletion stops here when notifyIfExpired returns true.
            if (AccountExpireManager.getInstance(requireContext()).notifyIfExpired()) {
                return;
            }
            // The spinner covers the list until CheckDeleteListener reports back.
            showLoading(0);
            CheckDeleteListener listener = new CheckDeleteListener(this, pos);
            CheckApiRemote api = new CheckApiRemote(getActivity());
            api.deleteCheck(listener, checkModel.getId(), ledgerToken);
            return;
        }
        if (index == 1) {
            // Editing passes only the check JSON, without the ledger token and unit that
            // onCardClick adds.
            Bundle bundle = new Bundle();
            bundle.putString("check", checkModel.toJson());
            NHelperApp.startActivityWithExtras(getActivity(), ActivityCheckAdd.class, bundle, Boolean.FALSE);
            return;
        }
        // Any other index, which in this dialog is entry 2, opens the status dialog.
        showStatusDialog(checkModel, pos);
    }

    public static Fragment newInstance() {
        return new CheckPayFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending search task reads binding directly, so it is removed before binding is set
        // to null.
        cancelPendingSearch();
        binding = null;
    }

}
