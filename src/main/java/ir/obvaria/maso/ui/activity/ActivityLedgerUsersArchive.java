/*
 * Lists archived ledger users for the active ledger and lets a selected user be restored after a
 * confirm dialog. onCreate inflates the binding. setupToolbar then resets the query state, reads
 * the active ledger and builds the adapter, all before the first loadLedgers(0), because the load
 * callback writes into that adapter. The sort key, the page field and the search box text together
 * form the query that loadLedgers sends. The sort dialog, search and reset handlers change that
 * query, reset the scroll listener and reload from index 0. Results are appended to the shared
 * models list behind the adapter, and a successful restore removes its row from that list.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.Constants;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityLedgerUsersArchiveBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerUserAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.customview.LedgerUserSortingDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerUserListener;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;
import ir.obvaria.maso.ui.listener.TaskCompletedChangeListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Archived customer list activity.
 *
 * <p>This screen shows archived ledger users and lets the user restore them.</p>
 *
 * <ul>
 *   <li>Requests archived data via {@link LedgerUserApiRemote#getLedgerUsers}.</li>
 *   <li>Restore (unarchive) operation uses {@link LedgerUserApiRemote#setArchived}.</li>
 *   <li>Supports paging via {@link EndlessRecyclerViewScrollListener}, searching and sorting.</li>
 * </ul>
 */
public class ActivityLedgerUsersArchive extends ActivityEnhanced {

    /**
     * Set in onCreate; every view access goes through it, so no handler may run before onCreate.
     */
    private ActivityLedgerUsersArchiveBinding binding;

    LedgerUserAdapterRecyclerView adapter = null;
    /**
     * The same list object is handed to the adapter, so any change here needs a notify call before
     * the rows redraw.
     */
    ArrayList<LedgerUserModel> models = new ArrayList<>();
    private LedgerUserAdapterRecyclerView.ListenerItemClick itemClickListener;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Assigned in setupToolbar; loadLedgers shows an error state instead of loading while it is
     * still null.
     */
    private ActiveLedgerManager ledgerManager = null;

    /**
     * Server sort key; id_desc is the default that updateFilterVisibility and showSortDialog
     * compare against.
     */
    private String sortOrder = "id_desc";
    /**
     * Holds the filter value chosen in the sort dialog, not the scroll page; it is sent with every
     * request next to the page index argument of loadLedgers, and 1 is its default.
     */
    private int page = 1;
    private boolean filtered = false;

    /**
     * Shows the reset control when any query part differs from its default. Example: filter 1,
     * sort name_asc and an empty search still show it, because the sort is not id_desc.
     */
    private void updateFilterVisibility() {
        String search = binding.searchUserInput.getText().toString().trim();
        boolean show = page > 1 || !sortOrder.equals("id_desc") || !search.isEmpty();
        binding.filterDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks if the network is available, showing an empty state if not.
     *
     * @return {@code true} if network is available
     */
    private boolean checkNetwork() {
        // When offline, the empty state with a reload button replaces the list, and callers stop
        // so no request starts.
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showEmptyState(getString(R.string.err_connect_to_network), true);
            return false;
        }
        return true;
    }

    /**
     * Maps the dialog's sort option number to a server key: 2 id_asc, 3 name_desc, 4 name_asc,
     * anything else (0, 1) id_desc. Options 2 to 4 raise filtered, but the default branch leaves
     * it unchanged, so resetting callers clear it themselves.
     */
    private void applySortOption(int selectedOrder) {
        switch (selectedOrder) {
            case 2:
                filtered = true;
                sortOrder = "id_asc";
                break;
            case 3:
                filtered = true;
                sortOrder = "name_desc";
                break;
            case 4:
                filtered = true;
                sortOrder = "name_asc";
                break;
            default:
                sortOrder = "id_desc";
                break;
        }

    }

    /**
     * Loads archived ledger users from the server.
     *
     * @param page The page number to fetch; pass 0 to reset to the first page.
     */
    private void loadLedgers(int page) {
        // Both guards return before startLoading, so a failed check leaves its error state in
        // place rather than a spinner.
        if (!checkNetwork()) return;
        if (ledgerManager == null) {
            showEmptyState(getString(R.string.err_geting_data), true);
            return;
        }
        startLoading();
        // The search text is read once here; editing the box later does not change this request.
        String search = binding.searchUserInput.getText().toString().trim();
        // Inside these callbacks, page is the method parameter, which shadows the field; the field
        // is reached as this.page in the call below.
        LedgerUserListener listener = new LedgerUserListener() {
            @Override
            public void onUsersLoaded(ArrayList<LedgerUserModel> argModels) {
                // Index 0 means a fresh query, so the old rows are dropped before the new ones are
                // counted.
                if (page == 0) models.clear();

                int oldSize = models.size();
                int added = (argModels != null) ? argModels.size() : 0;

                // Only a null result on a fresh query shows the not-found state; an empty but
                // non-null list falls to the else branch and leaves a visible list with no rows.
                if (page == 0 && argModels == null) {
                    showEmptyState(getString(R.string.notFoundByFilter), false);
                } else {
                    if (argModels != null) models.addAll(argModels);
                    // oldSize is taken after any clear, so a fresh query or an empty list redraws
                    // everything, while a later page only inserts its own rows. Example: 20 rows
                    // shown and 20 more arrive, giving notifyItemRangeInserted(20, 20).
                    if (oldSize == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (added > 0) {
                        adapter.notifyItemRangeInserted(oldSize, added);
                    }
                    stopLoading();
                }
            }

            @Override
            public void onError(String message) {
                // A failed fresh query replaces the list with the message and a reload button; a
                // failed later page keeps the rows already shown and only hides the spinner.
                if (page == 0) {
                    showEmptyState(message, true);
                } else {
                    stopLoading();
                }
            }
        };
        // Sends the active ledger, search text, sort key, the filter held in the page field and
        // the page index parameter; the outcome arrives in the listener above.
        new LedgerUserApiRemote(getActivity()).getUsers(listener, ledgerManager.getLedger(), search, sortOrder, this.page, true, page);
    }

    /**
     * Shows a confirmation dialog before restoring the selected user.
     *
     * @param model    The user model to restore
     * @param position The list position used for removal on success
     */
    private void confirmUnarchive(LedgerUserModel model, int position) {
        // Each check returns true when it has shown its own prompt, and the dialog is then
        // skipped; the network check runs last, so guests and expired accounts see their prompt
        // even when offline.
        if (Constants.getInstance().promptLoginIfGuest(getActivity())) return;
        if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) return;
        if (!checkNetwork()) return;

        // The restore runs only from the dialog callback, which passes the user's choice on to
        // unarchiveUser.
        new NDialogConfirm(getActivity())
                .setTitleRes(R.string.unarchive)
                .setDescriptionRes(R.string.customer_unarchive_desc)
                .setPositiveTextRes(R.string.unarchive)
                .setOnItemSelectedListener(confirm -> unarchiveUser(model, position, confirm))
                .show();
    }

    /**
     * Besides the toolbar, this resets the query state and reads the active ledger; it builds the
     * recycler view last, so the adapter exists before the first load in onCreate.
     */
    private void setupToolbar() {
        binding.toolbar.setTitleText(R.string.archived_title);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(this::refreshList);

        binding.filterDelete.setVisibility(View.GONE);
        page = 1;
        filtered = false;
        ledgerManager = ActiveLedgerManager.getInstance(getContext());
        // Option 0 takes the default branch, so sortOrder becomes id_desc and filtered stays
        // false.
        applySortOption(0);
        updateFilterVisibility();

        setupRecyclerView();
    }

    private void unarchiveUser(LedgerUserModel model, int position, Boolean confirm) {
        // Declining the confirm dialog returns here without a request.
        if (!confirm) return;

        // An id of 0 is treated the same as a missing user.
        if (model == null || model.getId() == 0) {
            NToster.showShortFromRes(getContext(), R.string.notfound_customer_info);
            return;
        }

        // The server call needs the ledger token; an empty one stops here with a toast.
        if (NHelperString.isNullOrEmpty(ledgerManager.getLedger())) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }

        TaskCompletedChangeListener resultListener = new TaskCompletedChangeListener() {
            @Override
            public void onError(String message) {
                NToster.showShort(getContext(), message);
            }

            @Override
            public void onCompleted() {
                NToster.showShortSuccess(getContext(), R.string.customer_unarchive_done);
                // position was captured when the options menu opened, so it points at the right
                // row only while models has not been reloaded or reordered since.
                models.remove(position);
                adapter.notifyItemRemoved(position);
                // Removing the last row swaps the list for the not-found state, without a reload
                // button.
                if (models.isEmpty()) showEmptyState(getString(R.string.notFoundByFilter), false);
            }
        };

        // Passes false as the archive flag, which this screen uses to restore the user; the
        // outcome arrives in resultListener.
        new LedgerUserApiRemote(getContext()).setUserArchive(resultListener, model.getId(), ledgerManager.getLedger(), false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityHome");

        // The binding must exist before setupToolbar and bindListeners, which both reach views
        // through it.
        binding = ActivityLedgerUsersArchiveBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        bindListeners();

        // Index 0 marks a fresh query: the list is cleared first, and a failure shows the reload
        // state.
        loadLedgers(0);
    }

    @Override
    protected void onResume() {
        NLog.print("onResume ActivityHome");
        // Resuming keeps the sort order picked earlier, so later pages match the rows shown.
        super.onResume();
    }

    /**
     * Both loading methods show the search bar and the list again and hide the state view; they
     * differ only in the spinner.
     */
    @Override
    protected void startLoading() {
        binding.llSearchUser.setVisibility(View.VISIBLE);
        binding.usersList.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

    @Override
    protected void stopLoading() {
        binding.llSearchUser.setVisibility(View.VISIBLE);
        binding.usersList.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    /**
     * The toolbar reload and the state view retry both refetch index 0 while keeping the current
     * sort, filter and search.
     */
    private void refreshList() {
        loadLedgers(0);
    }

    private void onSortClicked(View v) {
        showSortDialog();
    }

    private void retryLoad() {
        loadLedgers(0);
    }

    /**
     * Writes 0 under livusort, restores the default sort, filter and empty search, and reloads
     * from index 0. The scroll listener is reset first so its page count starts over with the new
     * list.
     */
    private void onResetClicked(View v) {
        NHelperPreference.putInt(getContext(), "livusort", 0);
        applySortOption(0);
        page = 1;
        filtered = false;
        binding.searchUserInput.setText("");
        updateFilterVisibility();
        if (scrollListener != null) scrollListener.resetState();
        loadLedgers(0);
    }

    /**
     * The scroll state is reset even for an empty box, but only non-empty text starts a search.
     * The reset control is then shown directly rather than through updateFilterVisibility.
     */
    private void onSearchClicked(View v) {
        String search = binding.searchUserInput.getText().toString().trim();
        if (scrollListener != null) scrollListener.resetState();
        if (search.length() > 0) {
            filtered = true;
            NLog.print("doSearch " + filtered);
            loadLedgers(0);
            binding.filterDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enter behaves like the search icon; returning false leaves the key event to the view's own
     * handling.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String search = binding.searchUserInput.getText().toString().trim();
            if (scrollListener != null) scrollListener.resetState();
            if (search.length() > 0) {
                filtered = true;
                NLog.print("doSearch " + filtered);
                loadLedgers(0);
                binding.filterDelete.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Clearing the box reloads from index 0 at once, keeping the current sort and filter.
     */
    private void onSearchCleared(View v) {
        binding.searchUserInput.setText("");
        updateFilterVisibility();
        if (scrollListener != null) scrollListener.resetState();
        loadLedgers(0);
    }

    /**
     * Hides the list and spinner and shows the message. The search bar keeps its visibility, so
     * the query can still be changed from the empty state.
     */
    final void showEmptyState(String title, boolean showReload) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(title);
        binding.stateView.setReloadButtonVisible(showReload);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.usersList.setVisibility(View.GONE);
    }

    /**
     * Wires each control to its handler; the state view's reload button goes through retryLoad.
     */
    private void bindListeners() {
        binding.imgFilter.setOnClickListener(this::onSortClicked);
        binding.stateView.setReloadListener(this::retryLoad);
        binding.filterDelete.setOnClickListener(this::onResetClicked);
        binding.searchUserLayout.setStartIconOnClickListener(this::onSearchClicked);
        binding.searchUserInput.setOnKeyListener(this::onSearchKey);
        binding.searchUserLayout.setEndIconOnClickListener(this::onSearchCleared);
    }

    /**
     * The adapter is built over the shared models list, and the scroll listener is built on the
     * same layout manager it watches.
     */
    private void setupRecyclerView() {
        models.clear();
        itemClickListener = new LedgerUserAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onStarClick(View v, int position) {
            }

            // A more-button click and a long click both open the options menu for that row.
            @Override
            public void onItemMoreClick(int position) {
                LedgerUserModel model = models.get(position);
                if (model != null) showItemOptions(model, position);
                else NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            }

            @Override
            public void onItemClick(View v, int position) {
                NLog.print("onClick " + position);
                // Ignores a tap on a position the list no longer holds.
                if (models == null || position >= models.size()) return;
                LedgerUserModel model = models.get(position);
                Bundle b = new Bundle();
                // The user screen receives the ledger token and the tapped user as JSON.
                b.putString("token", ledgerManager.getLedger());
                b.putString("customer", model.toJson());
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUser.class, b, false);
            }

            @Override
            public void onItemLongClick(View v, int position) {
                NLog.print("onLongClick " + position);
                LedgerUserModel model = models.get(position);
                if (model != null) showItemOptions(model, position);
                else NToster.showShortFromRes(getContext(), R.string.err_geting_data);
            }
        };
        adapter = new LedgerUserAdapterRecyclerView(getContext(), models, this.itemClickListener,true,false,false);

        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.usersList.setLayoutManager(layoutManager);
        binding.usersList.setAdapter(adapter);
        Objects.requireNonNull(binding.usersList.getLayoutManager()).scrollToPosition(models.size() - 1);
        // Loads the next page when the list is scrolled to its end.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageIndex, int totalItemsCount, RecyclerView view) {
                // More pages are requested only after at least 20 items have loaded, so a short
                // first page never triggers paging.
                if (totalItemsCount >= 20) loadLedgers(pageIndex);
            }
        };
        binding.usersList.addOnScrollListener(scrollListener);
    }

    private void showSortDialog() {
        // Maps the current sort order to the dialog's option number.
        int mode;
        if (Objects.equals(sortOrder, "id_asc")) mode = 2;
        else if (Objects.equals(sortOrder, "name_asc")) mode = 4;
        else if (Objects.equals(sortOrder, "name_desc")) mode = 3;
        else mode = 1;
        // The dialog opens on the current sort, with the page field as its selected filter; the
        // choice comes back in onSortSelected.
        new LedgerUserSortingDialog(getActivity())
                .setSelectedSort(mode)
                .setSelectedFilter(page)
                .setOnItemSelectedListener(this::onSortSelected)
                .show();
    }

    /**
     * The dialog's second value is stored in page and decides filtered, overriding what
     * applySortOption set. Example: option 4 with filter 1 sets filtered true, then false. The
     * query reloads from index 0, and the reset control is updated after the request starts.
     */
    private void onSortSelected(int userPickedSort, int mode) {
        applySortOption(userPickedSort);
        page = mode;
        filtered = mode > 1;
        if (scrollListener != null) scrollListener.resetState();
        loadLedgers(0);
        updateFilterVisibility();
    }

    /**
     * The menu holds a single entry, unarchive, at index 0.
     */
    private void showItemOptions(LedgerUserModel model, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> sMenu = new ArrayList<>();
        sMenu.add(new NDialogSelectOptions.StructureItems(getString(R.string.unarchive), null));

        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.customer_manage))
                .setItems(sMenu)
                .setSelectedIndex(0)
                .setCancelable(true)
                .setCloseOnSelect(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0f))
                .setOnItemSelectedListener(value -> onOptionSelected(model, position, value))
                .show();
    }

    /**
     * Only index 0 is handled; any other value does nothing.
     */
    private void onOptionSelected(LedgerUserModel model, int position, int value) {
        if (value == 0) confirmUnarchive(model, position);
    }
}
