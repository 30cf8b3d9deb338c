/*
 * Lists the account's balance history page by page from PaymentApiRemote, filtered by filterType.
 * loadHistory checks the network, shows the spinner and requests one page. Its callback clears the
 * shared entries list for page 0, or appends for later pages, and tells the adapter what changed.
 * Page 0 is requested on create, on refresh, on retry and on a filter change. Later pages come
 * from the endless scroll listener.
 */
package ir.obvaria.maso.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.bramevik.framework.helper.NHelperNetwork;
import info.bramevik.framework.helper.NLog;
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.databinding.ActivityBalanceHistoryBinding;
import ir.obvaria.maso.pardakht.data.api.remote.PaymentApiRemote;
import ir.obvaria.maso.pardakht.ui.adapter.BalanceHistoryAdapterRecyclerView;
import ir.obvaria.maso.pardakht.ui.listeners.BalanceHistoryListener;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityBalanceHistory extends ActivityEnhanced
{
    private ActivityBalanceHistoryBinding binding;
    /**
     * The same list the adapter was built with. It is mutated in place so the adapter's view of it
     * stays current.
     */
    private ArrayList                     entries       = new ArrayList<>();
    private BalanceHistoryAdapterRecyclerView       adapter       = null;
    private EndlessRecyclerViewScrollListener       scrollListener;
    /**
     * Index of the option picked in the filter dialog: 0 for all, 1 and 2 for the decrease and
     * increase options in dialog order. It is sent with every request.
     */
    private int filterType = 0;

    /**
     * A page of 0 or less replaces the list; a higher page appends. With no connection it shows
     * the error state and sends nothing.
     */
    private void loadHistory(int page)
    {
        // check network
        if (!NHelperNetwork.isConnected(this.getContext(), false))
        {
            this.showError(this.getString(R.string.err_connect_to_network));

        }
        else
        {
            this.startLoading();

            BalanceHistoryListener listener = new BalanceHistoryListener()
            {
                @Override
                public void onBalanceHistoryReceived(ArrayList models)
                {
                    if (page <= 0)
                        entries.clear();

                    // old_count is taken after the page-0 clear, so a first page always takes the
                    // full-refresh path. Example: with 20 rows and a page of 20 more, the call is
                    // notifyItemRangeInserted(20, 20).
                    int old_count = entries.size(), count = (models != null ? models.size() : 0);

                    // Only a null first page counts as empty. An empty non-null list goes through
                    // the normal path and shows the content with no rows.
                    if (page <= 0 && models == null)
                    {
                        showError(getString(R.string.is_empty));
                    }
                    else
                    {
                        if (models != null)
                            entries.addAll(models);

                        if (old_count == 0)
                            adapter.notifyDataSetChanged();
                        else
                        {
                            if (count > 0)
                                adapter.notifyItemRangeInserted(old_count, count);
                        }

                        // Runs after the adapter is notified, so the content is shown already
                        // filled.
                        stopLoading();
                    }

                }

                @Override
                public void onError(String err)
                {
                    showError(err);
                }

            };

            PaymentApiRemote paymentApiRemote = new PaymentApiRemote(getContext());
            paymentApiRemote.getBalanceHistory(listener, filterType, page);


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        NLog.debug("onCreate ActivityPayment");
        // set content view
        binding = ActivityBalanceHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //set title
        binding.toolbar.setTitleText(R.string.balance_history);

        binding.toolbar.setBackClickListener(getActivity());
        binding.toolbar.setReloadClickListener(() -> onRefresh());
        binding.toolbar.setFilterClickListener(() -> showFilterDialog());

        adapter        = new BalanceHistoryAdapterRecyclerView(this.getContext(), entries);

        SpeedyLinearLayoutManager mLayoutManager = new SpeedyLinearLayoutManager(this.getContext());
        binding.historyList.setLayoutManager(mLayoutManager);
        binding.historyList.setAdapter(adapter);
        Objects.requireNonNull(binding.historyList.getLayoutManager()).scrollToPosition(entries.size() - 1);

        // page and totalItemsCount come from EndlessRecyclerViewScrollListener and are passed
        // straight to loadHistory.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager)
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view)
            {
                // Paging starts only once at least 20 items are shown, so a short first page never
                // triggers another request.
                if (totalItemsCount >= 20)
                    loadHistory(page);
            }

        };

        binding.historyList.addOnScrollListener(scrollListener);

        // The error state's reload button restarts from page 0 with the current filter.
        binding.stateView.setReloadListener(() -> retryLoad());

        this.loadHistory(0);

    }

    private void onRefresh()
    {
        loadHistory(0);
    }

    private void retryLoad()
    {
        loadHistory(0);
    }

    /**
     * Stores the chosen index and reloads from page 0, so the list holds only entries for the new
     * filter.
     */
    private void setFilter(int filterType)
    {
        this.filterType = filterType;
        loadHistory(0);
    }

    /**
     * Uses the ERROR state and hides both the spinner and the content.
     */
    private void showError(String err)
    {
        binding.loadingView.setLoading(false);
        binding.llContent.setVisibility(View.GONE);
        binding.stateView.setState(StateView.ViewState.ERROR);
        binding.stateView.setDesc(err);

    }

    /**
     * The three options are added in the order that fixes the index values setFilter receives.
     * Closing on select means picking an option both reloads and dismisses the dialog.
     */
    private void showFilterDialog()
    {
        ArrayList<NDialogSelectOptions.StructureItems> items      = new ArrayList<>();

        items.add(new NDialogSelectOptions.StructureItems(this.getString(R.string.all), null));
        items.add(new NDialogSelectOptions.StructureItems(this.getString(R.string.balance_filter_dec), null));
        items.add(new NDialogSelectOptions.StructureItems(this.getString(R.string.balance_filter_inc), null));

        NDialogSelectOptions dialog = new NDialogSelectOptions(this.getActivity());
        dialog.setTitle(this.getString(R.string.filter_by))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(this.getContext() , 16))
                .setOnItemSelectedListener(filterType -> setFilter(filterType))
                .show();

    }

    /**
     * Hides the content for every page request, including appended pages.
     */
    @Override
    protected void startLoading()
    {
        binding.llContent.setVisibility(View.GONE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);

    }

    @Override
    protected void stopLoading()
    {
        binding.loadingView.setLoading(false);
        binding.stateView.setShow(false);
        binding.llContent.setVisibility(View.VISIBLE);

    }

}
