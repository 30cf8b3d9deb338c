/*
 * Lists the user's debts from the server in a paged RecyclerView with search and a borrow/lent
 * filter. Each fresh load (resume, search, filter, clear, reload, back while searching) resets the
 * endless-scroll listener and requests offset 0, and the callback then clears the list; scrolling
 * asks for later pages with the listener's page number as offset. filterType goes with every
 * request. The loading spinner, state view and list are switched by tasks posted to the app
 * handler, so they change in the order they were posted. Edit and return taps open ActivityDebtAdd
 * or ActivityDebtTransection with the debt as JSON.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperApp;
import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.core.ApplicationLoader;
import ir.obvaria.maso.databinding.ActivityDebtManageBinding;
import ir.obvaria.maso.debt.data.api.remote.DebtsApiRemote;
import ir.obvaria.maso.debt.data.model.DebtsModel;
import ir.obvaria.maso.debt.ui.adapter.DebtAdapterRecyclerView;
import ir.obvaria.maso.debt.ui.listeners.DebtListener;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityDebtManage extends ActivityEnhanced
{
    private ActivityDebtManageBinding binding;
    private DebtAdapterRecyclerView adapter = null;
    private EndlessRecyclerViewScrollListener scrollListener;
    private DebtAdapterRecyclerView.ListenerItemClick itemClickListener;

    /**
     * Given to the adapter in onCreate; loadDebts changes it in place and then notifies the
     * adapter.
     */
    private ArrayList debts = new ArrayList();
    /**
     * -1 is all, 0 borrow, 1 lent: the filter dialog's index minus one, so index 2 (lent) becomes
     * 1.
     */
    private int filterType = -1;
    /**
     * Set when the search field opens; decides whether back resets the search or leaves the
     * screen.
     */
    private boolean isSearching = false;

    /**
     * Checks quietly (false) and shows the error state with a reload button instead of a toast.
     */
    private boolean isNetworkConnected()
    {
        if (!NHelperNetwork.isConnected(getContext(), false))
        {
            showState(getString(R.string.err_connect_to_network), true);
            return false;
        }
        return true;
    }

    /**
     * Each call shows the spinner first; the callback then shows the list or a state.
     */
    private void loadDebts(final String searchStr, final int offset)
    {
        if (!isNetworkConnected())
            return;

        startLoading();

        DebtListener taskCompletedListener = new DebtListener()
        {
            @Override
            public void onDebtsReceived(ArrayList _debts)
            {
                // The old items are cleared only when the response arrives, so they stay in the
                // list until then.
                if (offset == 0)
                    debts.clear();

                // Size taken after any clear: a fresh load has 0 and fully refreshes; with 20
                // items and 15 new, rows 20 to 34 are reported as inserted.
                int curSize = debts.size();
                int newItemsSize = (_debts != null)? _debts.size() : 0;

                // Only a null first page shows the not-found state; an empty list shows an empty
                // list, and a null later page leaves the list unchanged.
                if (offset == 0 && _debts == null)
                {
                    showState(getString(R.string.notfound_debt), false);
                }
                else
                {
                    if (_debts != null)
                        debts.addAll(_debts);

                    if (curSize == 0) {
                        adapter.notifyDataSetChanged();
                    } else if (newItemsSize > 0) {
                        adapter.notifyItemRangeInserted(curSize, newItemsSize);
                    }

                    stopLoading();
                }
            }

            @Override
            public void onError(String message) {
                // Errors show the message with a reload button.
                showState(message, true);
            }
        };

        DebtsApiRemote debtsRemote = new DebtsApiRemote(getContext());
        debtsRemote.getDebts(taskCompletedListener, searchStr, filterType, offset);
    }

    private void setupListeners()
    {
        binding.toolbar.setTitleText(R.string.debts_manage);
        binding.toolbar.showGuideButton(getActivity(), "AcDebtManage");
        binding.toolbar.showFilterButton(this::showFilterDialog);
        binding.addAnimation.setOnClickListener((View v) -> onAddClicked(v));
        binding.toolbar.setOnKeyListener(this::onSearchSubmitted);
        binding.toolbar.setEndIconOnClickListener(this::onSearchCleared);
        binding.toolbar.setStartIconOnClickListener(this::onStartIconClicked);
        binding.toolbar.showSearchButton(this::onSearchStarted);
        binding.toolbar.showBackButton(this::handleBackPress);
        binding.stateView.setReloadListener(this::onReloadClicked);
    }

    private void onAddClicked(View v)
    {
        // No extras are passed, so ActivityDebtAdd opens in add mode.
        NHelperApp.startActivityWithExtras(getActivity(), ActivityDebtAdd.class, null, Boolean.FALSE);
    }

    /**
     * Submitting a search restarts paging and loads from offset 0 with the current filter.
     */
    private void onSearchSubmitted()
    {
        String searchText = binding.toolbar.getSearchText();
        if (scrollListener != null) scrollListener.resetState();
        loadDebts(searchText, 0);
    }

    private void onSearchCleared()
    {
        isSearching = false;
        // Clearing the search resets the filter to all (-1), like the back-press
        // path.
        filterType = -1;
        if (scrollListener != null)
            scrollListener.resetState();
        loadDebts("", 0);
    }

    /**
     * Same as submitting: current search text from offset 0.
     */
    private void onStartIconClicked()
    {
        String searchText = binding.toolbar.getSearchText();
        if (scrollListener != null)
            scrollListener.resetState();
        loadDebts(searchText, 0);
    }

    private void onSearchStarted()
    {
        isSearching = true;
    }

    private void handleBackPress()
    {
        if (isSearching)
        {
            binding.toolbar.resetSearch();
            isSearching = false;
            filterType = -1;
            if (scrollListener != null)
                scrollListener.resetState();

            loadDebts("", 0);
        }
        else
        {
            finish();
        }
    }

    private void onReloadClicked()
    {
        loadDebts("", 0);
    }

    /**
     * Dialog index 0 (all) becomes -1; the current search text is kept and paging restarts.
     */
    private void onFilterSelected(int item)
    {
        filterType = item-1;
        if (scrollListener != null)
            scrollListener.resetState();
        loadDebts(binding.toolbar.getSearchText(), 0);
    }

    private void showState(final String message, boolean isError)
    {
        // Posted like startLoading, so a loading state posted just before cannot hide it again.
        ApplicationLoader.getHandler().post(() -> {
            binding.stateView.setState(StateView.ViewState.EMPTY);
            binding.stateView.setDesc(message);
            binding.stateView.setReloadButtonVisible(isError);
            binding.stateView.setTitle("");
            binding.loading.setLoading(false);
            binding.debtList.setVisibility(View.GONE);
        });
    }

    /**
     * The selected index is filterType plus one, the reverse of onFilterSelected.
     */
    private void showFilterDialog()
    {
        // Set items
        ArrayList<NDialogSelectOptions.StructureItems> itemsArray = new ArrayList<>();
        itemsArray.add(new NDialogSelectOptions.StructureItems(getString(R.string.all), null));
        itemsArray.add(new NDialogSelectOptions.StructureItems(getString(R.string.i_borrow), null));
        itemsArray.add(new NDialogSelectOptions.StructureItems(getString(R.string.i_lent), null));

        // Show sheet
        new NDialogSelectOptions(getActivity())
                .setTitle(getString(R.string.filter_by))
                .setSelectedIndex(filterType + 1)
                .setItems(itemsArray)
                .setCloseOnSelect(true)
                .setCancelable(true)
                .setShowRadio(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16.0F))
                .setOnItemSelectedListener(this::onFilterSelected)
                .show();
    }

    /**
     * System back runs the same search reset as the toolbar back button and leaves only when no
     * search is open.
     */
    @Override
    public void onBackPressed()
    {
        if (isSearching)
        {
            binding.toolbar.resetSearch();
            isSearching = false;
            filterType = -1;
            if (scrollListener != null)
                scrollListener.resetState();

            loadDebts("", 0);
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        NLog.debug("onCreate ActivityMenu");

        binding = ActivityDebtManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        debts.clear();
        itemClickListener = new DebtAdapterRecyclerView.ListenerItemClick()
        {
            @Override
            public void onEditClick(View view, int position)
            {
                // The position is checked against the current size because a reload may have
                // shrunk the list.
                if (debts != null)
                {
                    if (position < debts.size())
                    {
                        DebtsModel debt = (DebtsModel) debts.get(position);

                        Bundle bundle = new Bundle();
                        // The list position is passed along with the debt JSON.
                        bundle.putInt("position", position);
                        bundle.putString("debt", debt.toJson());
                        NHelperApp.startActivityWithExtras(getActivity(), ActivityDebtAdd.class, bundle, Boolean.FALSE);
                    }
                }
            }

            @Override
            public void onReturnClick(View view, int position)
            {
                if (debts != null)
                {
                    if (position < debts.size())
                    {
                        DebtsModel debt = (DebtsModel) debts.get(position);

                        Bundle bundle = new Bundle();
                        bundle.putString("debt", debt.toJson());
                        NHelperApp.startActivityWithExtras(getActivity(), ActivityDebtTransection.class, bundle, Boolean.FALSE);
                    }
                }
            }
        };
        adapter = new DebtAdapterRecyclerView(getContext(), debts, itemClickListener);
        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(getContext());
        binding.debtList.setLayoutManager(mLayoutManager);
        binding.debtList.setAdapter(adapter);
        Objects.requireNonNull(binding.debtList.getLayoutManager()).scrollToPosition(debts.size() - 1);

        // pagination
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                // More pages are requested only once at least 20 items are loaded, so a first
                // page shorter than 20 never pages further.
                if (totalItemsCount >= 20) {
                    // The filter is not passed here; loadDebts reads filterType itself, so later
                    // pages use the current filter.
                    final String searchStr = binding.toolbar.getSearchText();
                    loadDebts(searchStr, page);
                }
            }
        };

        binding.debtList.addOnScrollListener(scrollListener);

        setupListeners();
    }

    /**
     * Reloads from offset 0 with an empty search on every resume, so edits made in ActivityDebtAdd
     * show up on return.
     */
    @Override
    protected void onResume()
    {
        if (scrollListener != null) scrollListener.resetState();
        loadDebts("", 0);

        super.onResume();
    }

    /**
     * Hides the list and state view while the spinner shows; posted so it runs in order with
     * showState and stopLoading.
     */
    @Override
    protected void startLoading()
    {
        ApplicationLoader.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                binding.debtList.setVisibility(View.GONE);
                binding.stateView.setShow(false);
                binding.loading.setLoading(true);
            }
        });
    }

    @Override
    protected void stopLoading()
    {
        ApplicationLoader.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                binding.debtList.setVisibility(View.VISIBLE);
                binding.stateView.setShow(false);
                binding.loading.setLoading(false);
            }
        });
    }
}
