/*
 * Lists live-transaction users with search, sort and a filter value, and opens the transaction
 * screen for a tapped user. onCreate inflates the binding, and setupToolbar resets the query and
 * builds the adapter over the shared models list. bindListeners then wires the controls, and
 * loadUsers(0) fetches the first page. The sort key, the filter held in page and the search text
 * form each request. Every handler that changes them resets the scroll listener and reloads from
 * index 0, while later pages come from the scroll listener and are appended to the same list.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperPreference;
import info.bramevik.framework.helper.NLog;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityLiveUsersBinding;
import ir.obvaria.maso.ledger.ui.customview.LedgerUserSortingDialog;
import ir.obvaria.maso.liveTransections.data.api.remote.LiveUserApiRemote;
import ir.obvaria.maso.liveTransections.data.model.LiveUserModel;
import ir.obvaria.maso.liveTransections.ui.adapter.LiveUserAdapterRecyclerView;
import ir.obvaria.maso.liveTransections.ui.listeners.LiveUserListListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Live transactions customer list activity.
 *
 * <p>This screen lists live-transaction customers and opens the transaction list for the selected
 * customer.</p>
 *
 * <ul>
 *   <li>Fetches users via {@link LiveUserApiRemote#fetchLiveUsers}.</li>
 *   <li>Supports paging via {@link EndlessRecyclerViewScrollListener}, searching and sorting.</li>
 * </ul>
 */
public class ActivityLiveUsers extends ActivityEnhanced {
    private ActivityLiveUsersBinding binding;

    private LiveUserAdapterRecyclerView adapter = null;
    /**
     * Backs the adapter directly, so every change needs a notify call before the rows redraw.
     */
    private ArrayList<LiveUserModel> models = new ArrayList<>();
    private LiveUserAdapterRecyclerView.ListenerItemClick itemClickListener;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * id_desc is the default that updateFilterVisibility and showSortDialog compare against.
     */
    private String sortOrder = "id_desc";
    /**
     * Holds the filter value from the sort dialog, not the scroll page; it is sent with every
     * request next to the page index argument of loadUsers.
     */
    private int page = 1;
    private boolean filtered = false;

    /**
     * The reset text appears when the filter is above 1, the sort is not id_desc, or the search
     * box has text.
     */
    private void updateFilterVisibility() {
        String search = binding.searchUserInput.getText().toString().trim();
        boolean show = page > 1 || !sortOrder.equals("id_desc") || !search.isEmpty();
        binding.filterDeleteText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Option numbers map as in the sort dialog: 2 id_asc, 3 name_desc, 4 name_asc, anything else
     * id_desc. Only options 2 to 4 set filtered; the default branch leaves it as it was.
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
     * Loads live-transaction users from the server.
     *
     * @param page The page number to fetch; pass 0 to reset to the first page.
     */
    private void loadUsers(int page) {
        // When offline, the method returns before startLoading, so no spinner starts and no empty
        // state is shown.
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        startLoading();
        String search = binding.searchUserInput.getText().toString().trim();
        LiveUserListListener listener = new LiveUserListListener() {
            @Override
            public void onUsersLoaded(ArrayList argModels) {
                // The parameter page shadows the field inside this listener; index 0 means a fresh
                // query, so the old rows are cleared first.
                if (page == 0) models.clear();

                // oldSize is read after the clear, so a fresh query redraws all rows while a later
                // page inserts only its own. Example: 40 rows plus 20 new ones give
                // notifyItemRangeInserted(40, 20).
                int oldSize = models.size();
                int added = (argModels != null) ? argModels.size() : 0;

                // Only a null fresh result shows notFoundStr; an empty non-null list keeps the
                // list view visible with no rows.
                if (page == 0 && argModels == null) {
                    showEmptyState(getString(R.string.notFoundStr), false);
                } else {
                    if (argModels != null) models.addAll(argModels);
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
                // A fresh-query error shows the message with a reload button; a later-page error
                // keeps the rows already shown.
                if (page == 0) {
                    showEmptyState(message, true);
                } else {
                    stopLoading();
                }
            }
        };
        // Sends search text, sort key, the filter field and the page index; the result arrives in
        // the listener above.
        new LiveUserApiRemote(getActivity()).fetchLiveUsers(listener, search, sortOrder, this.page, page);
    }

    /**
     * Also resets the query to its defaults and builds the recycler view, which must happen before
     * the first load because the load callback uses the adapter. The guide button is keyed by
     * AcLiveUsers.
     */
    private void setupToolbar() {
        binding.toolbar.setTitleText(R.string.live_transections);
        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(this::refreshList);
        binding.toolbar.setGuideClickListener(getActivity(), "AcLiveUsers");

        binding.filterDeleteText.setVisibility(View.GONE);
        page = 1;
        filtered = false;
        applySortOption(0);
        updateFilterVisibility();

        setupRecyclerView();
    }

    /**
     * The toolbar reload and the state view retry both refetch index 0 with the current query.
     */
    private void refreshList() {
        loadUsers(0);
    }

    private void onSortClicked(View v) {
        showSortDialog();
    }

    private void retryLoad() {
        loadUsers(0);
    }

    /**
     * Writes 0 under livusort, restores the default sort, filter and empty search, and reloads
     * from index 0 with fresh scroll state.
     */
    private void onResetClicked(View v) {
        NHelperPreference.putInt(getContext(), "livusort", 0);
        applySortOption(0);
        page = 1;
        filtered = false;
        binding.searchUserInput.setText("");
        updateFilterVisibility();
        if (scrollListener != null) scrollListener.resetState();
        loadUsers(0);
    }

    /**
     * The scroll state is reset on every tap, but only non-empty text triggers a load and shows
     * the reset text.
     */
    private void onSearchClicked(View v) {
        String search = binding.searchUserInput.getText().toString().trim();
        if (scrollListener != null) scrollListener.resetState();
        if (search.length() > 0) {
            filtered = true;
            NLog.print("doSearch " + filtered);
            loadUsers(0);
            binding.filterDeleteText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enter behaves like the search icon; returning false lets the view keep handling the key.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String search = binding.searchUserInput.getText().toString().trim();
            if (scrollListener != null) scrollListener.resetState();
            if (search.length() > 0) {
                filtered = true;
                NLog.print("doSearch " + filtered);
                loadUsers(0);
                binding.filterDeleteText.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Reloads at once after clearing the text; sort and filter stay as they were.
     */
    private void onSearchCleared(View v) {
        binding.searchUserInput.setText("");
        updateFilterVisibility();
        if (scrollListener != null) scrollListener.resetState();
        loadUsers(0);
    }

    /**
     * Saves the chosen sort number under livusort. The second value becomes page and sets
     * filtered, replacing what applySortOption set. Example: sort 3 with filter 2 gives name_desc
     * with filtered true, while sort 3 with filter 1 leaves filtered false.
     */
    private void onSortSelected(int userPickedSort, int pageIndex) {
        NHelperPreference.putInt(getContext(), "livusort", userPickedSort);
        applySortOption(userPickedSort);
        page = pageIndex;
        filtered = page > 1;
        if (scrollListener != null) scrollListener.resetState();
        loadUsers(0);
        updateFilterVisibility();
    }

    /**
     * Hides the list and spinner and shows the message; the search bar stays visible so the query
     * can be changed.
     */
    private void showEmptyState(String title, boolean showReload) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(title);
        binding.stateView.setReloadButtonVisible(showReload);
        binding.stateView.setTitle("");
        binding.loadingView.setLoading(false);
        binding.usersList.setVisibility(View.GONE);
    }

    private void bindListeners() {
        binding.imgFilter.setOnClickListener(this::onSortClicked);
        binding.stateView.setReloadListener(this::retryLoad);
        binding.filterDeleteText.setOnClickListener(this::onResetClicked);
        binding.searchUserLayout.setStartIconOnClickListener(this::onSearchClicked);
        binding.searchUserInput.setOnKeyListener(this::onSearchKey);
        binding.searchUserLayout.setEndIconOnClickListener(this::onSearchCleared);
    }

    /**
     * The adapter shares models, and its single click handler opens ActivityLiveUserTransections
     * with the tapped user as JSON.
     */
    private void setupRecyclerView() {
        models.clear();
        itemClickListener = new LiveUserAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                NLog.print("onClick " + position);
                // Ignores taps on positions the list no longer holds.
                if (models == null || position >= models.size()) return;
                LiveUserModel model = models.get(position);
                Bundle b = new Bundle();
                b.putString("customer", model.toJson());
                NHelperApp.startActivityWithExtras(getActivity(), ActivityLiveUserTransections.class, b, false);
            }
        };
        adapter = new LiveUserAdapterRecyclerView(getContext(), models, itemClickListener);

        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.usersList.setLayoutManager(layoutManager);
        binding.usersList.setAdapter(adapter);
        Objects.requireNonNull(binding.usersList.getLayoutManager()).scrollToPosition(models.size() - 1);
        // Loads the next page when the list is scrolled to its end.
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int pageIndex, int totalItemsCount, RecyclerView view) {
                // Paging starts only after at least 20 items are loaded.
                if (totalItemsCount >= 20) loadUsers(pageIndex);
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
        NLog.print("selectedsort: " + sortOrder);
        // The dialog opens on the current sort, with the page field as its filter; the choice
        // returns in onSortSelected.
        new LedgerUserSortingDialog(getActivity())
                .setSelectedSort(mode)
                .setSelectedFilter(page)
                .setOnItemSelectedListener(this::onSortSelected)
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityHome");

        binding = ActivityLiveUsersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setupToolbar must run before loadUsers, since it creates the adapter that the load
        // callback notifies.
        setupToolbar();
        bindListeners();
        loadUsers(0);
    }

    @Override
    protected void onResume() {
        NLog.print("onResume ActivityHome");
        super.onResume();
    }

    /**
     * Both loading methods show the search bar and list and hide the state view; they differ only
     * in the spinner.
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
}
