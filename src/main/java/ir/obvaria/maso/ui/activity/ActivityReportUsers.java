/*
 * Lists the users of the active ledger, fetched page by page from the remote ledger user API and
 * shown in a RecyclerView backed by the shared userList. loadUsers(offset) is the single entry
 * point for all of them: the toolbar reload, the ledger picker, the search icon, debounced search
 * typing, the sort dialog and the endless scroll listener. Offset 0 replaces the list and larger
 * offsets append to it. The ledger token, search text, sortOrder and page field are read at each
 * call and sent with the request. View states (loading, list, empty or error) are switched by
 * runnables posted to the application handler, so they apply in the order requested.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NHelperString;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NToster;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityReportUsersBinding;
import ir.obvaria.maso.ledger.data.api.remote.LedgerUserApiRemote;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.data.model.LedgerUserModel;
import ir.obvaria.maso.ledger.ui.adapter.LedgerUserAdapterRecyclerView;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.ledger.ui.customview.LedgerUserSortingDialog;
import ir.obvaria.maso.ledger.ui.listenes.LedgerUserListener;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityReportUsers extends ActivityEnhanced {

    private ActivityReportUsersBinding binding;

    //data
    private LedgerUserAdapterRecyclerView adapter = null;
    /**
     * Passed to the adapter once in setupRecyclerView. After that it is only cleared or appended
     * to in place, each time followed by an adapter notification.
     */
    private ArrayList userList = new ArrayList();

    /**
     * Kept so applySort can reset its paging state before reloading from offset 0.
     */
    private EndlessRecyclerViewScrollListener scrollListener;
    private LedgerUserAdapterRecyclerView.ListenerItemClick itemClickListener;

    /**
     * Token of the ledger whose users are listed. It is read from ActiveLedgerManager in onCreate
     * and replaced when another ledger is picked in showLedgerPicker.
     */
    private String ledgerToken;
    /**
     * Sort key sent with every request. It is one of id_desc, id_asc, name_desc or name_asc, and
     * only applySort changes it.
     */
    private String sortOrder = "id_desc";
    /**
     * Holds the filter value returned by the sorting dialog, 1 until one is chosen. It is sent as
     * the page argument of getUsers and fed back to the dialog as its selected filter. A value
     * above 1 makes an empty result show the not-found-by-filter message. Paging itself goes
     * through the offset argument of loadUsers.
     */
    private int page = 1;

    /**
     * Main-thread handler used to debounce search typing. It is created in onCreate only once a
     * ledger token has been found.
     */
    private Handler handler;
    /**
     * The last posted delayed search, kept so the next keystroke can cancel it.
     */
    private Runnable searchRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NLog.print("onCreate ActivityLedgerUsers");

        // Set layout first (needed for binding)
        binding = ActivityReportUsersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // now get ledger info
        ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();
        // Without a token nothing below runs: no toolbar, list or search listeners are set up and
        // no request is made.
        if (NHelperString.isNullOrEmpty(ledgerToken)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
            return;
        }
        // Created before setupListeners, whose text watcher posts to it on the first keystroke.
        handler = new Handler();

        // 1. Setup Ledger Info
        setupLedgerView();

        // 2. Setup RecyclerView and paging
        setupRecyclerView();

        // 3. Setup search and filter listeners
        setupListeners();

        // 4. Load first page
        loadUsers(0);
    }

    private void setupLedgerView() {
        binding.NToolbar.setLedgerText(ActiveLedgerManager.getInstance(getContext()).getTitle());
        binding.NToolbar.setReloadClickListener(this::refreshUsers);
        binding.NToolbar.setLedgerClickListener(this::showLedgerPicker);
    }

    private void setupRecyclerView() {
        userList.clear();

        itemClickListener = new LedgerUserAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                NLog.print("onClick " + position);

                if (userList != null && position < userList.size()) {
                    LedgerUserModel selectedUser = (LedgerUserModel) userList.get(position);

                    Bundle bundle = new Bundle();
                    bundle.putString("token", ledgerToken);
                    bundle.putString("customer", selectedUser.toJson());
                    NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUserReport.class, bundle, false);
                }
            }

            @Override
            public void onStarClick(View view, int position) {
                NLog.print("onFavClick " + position);
            }

            @Override
            public void onItemMoreClick(int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {
                NLog.print("onLongClick " + position);
            }
        };

        adapter = new LedgerUserAdapterRecyclerView(getContext(), userList, itemClickListener,
                false,
                false,
                false);

        SpeedyLinearLayoutManager speedyLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.rcvUsers.setLayoutManager(speedyLayoutManager);
        binding.rcvUsers.setAdapter(adapter);
        Objects.requireNonNull(binding.rcvUsers.getLayoutManager()).scrollToPosition(userList.size() - 1);

        // onLoadMore's page parameter hides the field of the same name and is passed to loadUsers
        // as the offset. Scroll paging therefore appends rather than clears.
        scrollListener = new EndlessRecyclerViewScrollListener(speedyLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Further pages are requested only once at least 20 items are shown; a shorter
                // first page never triggers paging.
                if (totalItemsCount >= 20)
                    loadUsers(page);
            }
        };
        binding.rcvUsers.addOnScrollListener(scrollListener);
    }

    /**
     * Used by the toolbar reload button and after switching ledgers. It reloads from offset 0, so
     * the current list is replaced.
     */
    private void refreshUsers() {
        loadUsers(0);
    }

    private void showLedgerPicker() {
        // When offline the picker is not opened and the current ledger stays selected.
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        new LedgerListDialog(getActivity(), true).setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(LedgerModel selectedItem) {
                if (selectedItem != null) {
                    binding.NToolbar.setLedgerText(selectedItem.getTitle());
                    // The new token is used by the refresh below and by every later request from
                    // this screen.
                    ledgerToken = selectedItem.getToken();

                    refreshUsers();
                }
            }
            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void setupListeners() {
        // Search icon
        binding.tlUserSearch.setStartIconOnClickListener(v -> loadUsers(0));
        // Search input
        binding.etUserSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending search and schedules a new one, so a reload
                // happens only once typing pauses for 2000 ms. For example, three letters typed
                // 500 ms apart give a single request 2 s after the last one.
                cancelPendingSearch();
                searchRunnable = this::reloadUsers;
                handler.postDelayed(searchRunnable, 2000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field reloads at once. The debounced reload posted by onTextChanged
                // for the same change still runs 2 s later, again with an empty search.
                if (binding.etUserSearch.getText().toString().trim().isEmpty()) loadUsers(0); // show all immediately
            }

            private void reloadUsers() {
                loadUsers(0);
            }
        });
        // Filter button
        binding.imgUserListFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns the current sortOrder into the dialog's option number so the dialog opens
                // with the active sort selected. id_desc or any unknown key is 1, id_asc is 2,
                // name_desc is 3 and name_asc is 4.
                int selectedSort = 1; //Default
                if (Objects.equals(sortOrder, "id_asc")) {
                    selectedSort = 2;
                } else if (Objects.equals(sortOrder, "name_asc")) {
                    selectedSort = 4;
                } else if (Objects.equals(sortOrder, "name_desc")) {
                    selectedSort = 3;
                }

                // The dialog calls applySort with the chosen sort option and filter value.
                new LedgerUserSortingDialog(getActivity())
                        .setSelectedSort(selectedSort)
                        .setSelectedFilter(page)
                        .setOnItemSelectedListener(this::applySort)
                        .show();
            }

            private void applySort(int selectedSort, int filter) {
                // The filter value replaces the page field and goes out with the next request.
                page = filter;
                sortOrder = "id_desc";
                // The same mapping as the one used to open the dialog (and as ActivityHome's):
                // 2 gives id_asc, 3 name_desc, 4 name_asc, any other value id_desc.
                if (selectedSort == 2) sortOrder = "id_asc";
                else if (selectedSort == 3) sortOrder = "name_desc";
                else if (selectedSort == 4) sortOrder = "name_asc";


                // reset scroll listener and reload
                if (scrollListener != null) scrollListener.resetState();
                loadUsers(0);
            }
        });
    }

    /**
     * Offset 0 starts a fresh list and any other value appends the next page. The search text is
     * read from the field at call time, so scroll, sort and reload requests all apply the current
     * search.
     */
    private void loadUsers(int offset) {
        // When offline it returns without touching the views, so whatever state was shown stays on
        // screen.
        if (!NHelperNetwork.isConnected(getContext(), true)) return;
        // Get search text
        String search = binding.etUserSearch.getText().toString().trim();

        // A null token shows the error state instead of sending a request. An empty token passes
        // this check.
        if (ledgerToken != null) {
            // Loading view
            startLoading();
            LedgerUserListener listener = new LedgerUserListener() {

                @Override
                public void onUsersLoaded(ArrayList sender) {
                    // if offset == 0, clear previous results
                    if (offset == 0) userList.clear();

                    // Check if it was empty before adding
                    int oldSize = userList.size();
                    // Worked example: with 20 users shown and a second page of 20 arriving,
                    // oldSize is 20 and newItemsCount is 20, so rows 20 to 39 are inserted. On a
                    // fresh load the list was just cleared, oldSize is 0 and the whole adapter is
                    // refreshed.
                    int newItemsCount = (sender != null) ? sender.size() : 0;

                    // Only a null result on a fresh load counts as empty. An empty non-null list
                    // takes the else branch instead, which refreshes the adapter and shows the
                    // list view with no rows. The empty message says nothing matched when a filter
                    // or search text is active, and otherwise offers adding a user.
                    if (offset == 0 && sender == null) {
                        // Show empty state
                        if (page > 1 || !NHelperString.isNullOrEmpty(search))
                            showState(getString(R.string.notFoundByFilter), false, true);
                        else
                            showState(getString(R.string.notFoundAddUser), true, false);

                    } else {
                        // A null result on a later page appends nothing but still switches back to
                        // the list view.
                        if (sender != null) {
                            userList.addAll(sender);
                        }

                        // Update adapter
                        if (oldSize == 0) adapter.notifyDataSetChanged();
                        else
                            if (newItemsCount > 0) adapter.notifyItemRangeInserted(oldSize, newItemsCount);
                        // Qualified so it reaches the activity's onUsersLoaded rather than this
                        // listener method of the same name.
                        ActivityReportUsers.this.onUsersLoaded();
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Errors reuse the empty-state view, showing the server message with the
                    // reload button visible.
                    showState(errorMsg, true, false);
                }
            };
            // Fetch users
            new LedgerUserApiRemote(getActivity()).getUsers(listener, ledgerToken, search, sortOrder, page, false, offset);
        }
        else {
            showState(getString(R.string.err_geting_data), false, false);
        }
    }

    @Override
    protected void startLoading() {
        // Posted to the application handler, where it is queued behind any view-state change
        // posted earlier.
        ApplicationLoader.getHandler().post(this::showUsersLoading);
    }

    protected void onUsersLoaded() {
        ApplicationLoader.getHandler().post(this::showUserList);
    }

    // Show main user list
    private void showUserList() {
        binding.llUserList.setVisibility(View.VISIBLE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(false);
    }

    private void showUsersLoading() {
        binding.llUserList.setVisibility(View.GONE);
        binding.NStateView.setShow(false);
        binding.NLoading.setLoading(true);
    }

    // --- [Search Logic] ---

    private void cancelPendingSearch() {
        // removeCallbacks only drops the runnable if it has not run yet. The field keeps its
        // reference afterwards.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * showAddCustomerBtn controls both the reload button and the image: empty_user when the button
     * is shown, notfound otherwise. showSearchIcon is not read here.
     */
    private void showState(String message, boolean showAddCustomerBtn, boolean showSearchIcon) {
        // Posted like startLoading, so a loading state posted just before cannot hide it again.
        ApplicationLoader.getHandler().post(() -> {
            binding.NStateView.setState(StateView.ViewState.EMPTY);
            binding.NStateView.setDesc(message);
            binding.NStateView.setTitle("");
            binding.NStateView.setReloadButtonVisible(showAddCustomerBtn);
            binding.NStateView.setImageDrawable(showAddCustomerBtn ? R.drawable.empty_user : R.drawable.notfound);
            binding.NLoading.setLoading(false);
            binding.llUserList.setVisibility(View.GONE);
        });
    }
}
