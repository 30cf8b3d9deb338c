/*
 * Lists the active ledger's products with paging, a delayed text search, a filter and sort dialog
 * and a ledger picker. Every refresh path (search, filter, reload, ledger change) calls
 * fetchProducts(0), which replaces the list contents, while the endless scroll listener calls it
 * with later page numbers to append. The same list object is handed to the adapter, so results are
 * written into it in place and then announced with notifyDataSetChanged or
 * notifyItemRangeInserted. showLoading, showEmptyState, showProductList and stopLoading switch the
 * list, state view and loading view between loading, empty and content.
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
import info.bramevik.framework.helper.NUtilities;

import ir.obvaria.maso.R;
import ir.obvaria.maso.data.api.preferences.AccountExpireManager;
import ir.obvaria.maso.data.api.preferences.ActiveLedgerManager;
import ir.obvaria.maso.databinding.ActivityProductsBinding;
import ir.obvaria.maso.ledger.data.model.LedgerModel;
import ir.obvaria.maso.ledger.ui.customview.LedgerListDialog;
import ir.obvaria.maso.product.data.api.remote.ProductApiRemote;
import ir.obvaria.maso.product.data.model.ProductModel;
import ir.obvaria.maso.product.ui.adapter.ProductAdapterRecyclerView;
import ir.obvaria.maso.product.ui.customview.ProductFilterDialog;
import ir.obvaria.maso.product.ui.listeners.ProductListener;
import ir.obvaria.maso.ui.customview.NDialogConfirm;
import ir.obvaria.maso.ui.customview.NDialogSelectOptions;
import ir.obvaria.maso.ui.customview.SpeedyLinearLayoutManager;
import ir.obvaria.maso.ui.customview.StateView;
import ir.obvaria.maso.ui.listener.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Objects;

public class ActivityProducts extends ActivityEnhanced {
    private ActivityProductsBinding binding;
    private ProductAdapterRecyclerView adapter = null;
    /**
     * Raw list shared by reference with the adapter; it is cleared and appended in place, never
     * replaced, so the adapter always sees the current contents.
     */
    private ArrayList products = new ArrayList();
    /**
     * Created only when a ledger token exists, in the same branch that installs the search watcher
     * which posts to it.
     */
    private Handler handler;
    /**
     * Last scheduled search, kept so a new keystroke can cancel it before it runs.
     */
    private Runnable searchRunnable;
    /**
     * Token of the ledger products are loaded for; read from ActiveLedgerManager at start and
     * replaced here by the ledger picker.
     */
    private String ledgerToken;
    private EndlessRecyclerViewScrollListener scrollListener;
    private ProductAdapterRecyclerView.ListenerItemClick itemClickListener;
    /**
     * Filter and sort codes sent with each request; applyFilter stores the filter type here and
     * the sort in filterTo.
     */
    private int filterFrom = 0;
    private int filterTo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NLog.print("onCreate ActivityProducts");

        binding = ActivityProductsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        ledgerToken = ActiveLedgerManager.getInstance(getContext()).getLedger();

        // Without a ledger nothing is wired up, so there is no list, no listeners and no fetch,
        // only a toast.
        if (NHelperString.isNullOrEmpty(ledgerToken)) {
            NToster.showShortFromRes(getContext(), R.string.notfound_ledger_info);
        } else {
            handler = new Handler();
            setupLedgerSelector();
            setupProductList();
            setupListeners();
            fetchProducts(0);
        }

    }

    /**
     * Besides returning false when offline, it switches the screen to the empty state with a
     * reload button.
     */
    private boolean isNetworkAvailable() {
        if (!NHelperNetwork.isConnected(getContext(), false)) {
            showEmptyState(getString(R.string.err_connect_to_network), true);
            return false;
        }
        return true;
    }

    /**
     * Page 0 means a fresh load that replaces the list; higher pages come from the scroll listener
     * and append.
     */
    private void fetchProducts(int page) {
        NLog.print("featchDataFromServer " + page);
        if (!isNetworkAvailable()) {
            return;
        }

        // The search text is read at call time, so every fetch, paging included, uses whatever the
        // box holds at that moment.
        final String query = binding.productSearchInput.getText().toString().trim();

        if (ledgerToken != null) {
            showLoading(page);
            ProductListener listener = new ProductListener() {
                @Override
                public void onProductsReceived(ArrayList products) {

                    // Cleared inside the reply rather than before the request, so old items stay
                    // in the list until the reply arrives.
                    if (page == 0) {
                        ActivityProducts.this.products.clear();
                    }

                    // lastSize is taken after the page-0 clear, so a fresh load always takes the
                    // notifyDataSetChanged branch; holding 20 items and receiving 20 more calls
                    // notifyItemRangeInserted(20, 20).
                    int lastSize, newSize;
                    lastSize = ActivityProducts.this.products.size();
                    newSize = products != null ? products.size() : 0;
                    // Only a null result on the first page counts as empty; an empty but non-null
                    // list still shows the list view.
                    if (page == 0 && products == null) {
                        showEmptyState(getString(R.string.notFoundByFilter), true);
                    } else {
                        if (products != null) {
                            ActivityProducts.this.products.addAll(products);
                        }
                        if (lastSize == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (newSize > 0)
                                adapter.notifyItemRangeInserted(lastSize, newSize);
                        }
                        showProductList();
                    }
                }

                @Override
                public void onError(String s) {
                    // A failing later page keeps the loaded items on screen and only hides the
                    // loader.
                    if (page == 0) {
                        showEmptyState(s, true);
                    } else {
                        stopLoading();
                    }
                }
            };

            ProductApiRemote productApiInteractor = new ProductApiRemote(getActivity());
            // The page number is passed through, and filterFrom and filterTo carry the values from
            // the last applyFilter call.
            productApiInteractor.loadProducts(listener, ledgerToken, 0, query, filterFrom, filterTo, false, page);
        } else {
            // The reload button is shown only when the attempted load was the first page.
            showEmptyState(getString(R.string.err_geting_data), page == 0);
        }
    }

    private void setupProductList() {


        // Emptied before the adapter takes the list, so it starts with zero items.
        products.clear();

        itemClickListener = new ProductAdapterRecyclerView.ListenerItemClick() {
            @Override
            public void onItemClick(int position) {

                NLog.print("onClick " + position);

                // Ignores positions past the end, which can come from a click arriving after the
                // list was cleared or shortened.
                if (products == null || position >= products.size()) {
                    return;
                }

                ProductModel product = (ProductModel) products.get(position);

                Bundle bundle = new Bundle();

                bundle.putString("token", ledgerToken);
                // The product goes out as JSON under the key "customer", together with the current
                // ledger token.
                bundle.putString("customer", product.toJson());

                NHelperApp.startActivityWithExtras(getActivity(), ActivityLedgerUserReport.class, bundle, false);
            }

            @Override
            public void onMoreClick(int position) {
                if (products == null || position >= products.size()) {
                    return;
                }

                ProductModel productModel = (ProductModel) products.get(position);
                showProductOptions(productModel, position);
            }
        };

        adapter = new ProductAdapterRecyclerView(getContext(), products, itemClickListener);

        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(getContext());

        binding.productsList.setLayoutManager(layoutManager);
        binding.productsList.setAdapter(adapter);

        RecyclerView.LayoutManager recyceLayoutManager = binding.productsList.getLayoutManager();
        Objects.requireNonNull(recyceLayoutManager).scrollToPosition(products.size() - 1);

        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                NLog.print("page " + page + " totalItemsCount" + totalItemsCount);

                // Further pages are only requested once at least 20 items are held. A shorter
                // first page never triggers paging.
                if (totalItemsCount >= 20) {
                    fetchProducts(page);
                }

            }
        };

        binding.productsList.addOnScrollListener(scrollListener);

    }

    private void setupLedgerSelector() {
        binding.toolbarLedger.setLedgerText(ActiveLedgerManager.getInstance(getContext()).getTitle());

        binding.toolbarLedger.setReloadClickListener(() -> refreshProducts());

        binding.toolbarLedger.setLedgerClickListener(() -> showLedgerPicker());
    }

    private void refreshProducts() {
        fetchProducts(0);
    }


    private void cancelPendingSearch() {
        if (searchRunnable != null) {
            // Removes the queued search so only the runnable from the latest keystroke can fire.
            handler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * Both fields are stored before fetching because fetchProducts reads them for the request.
     */
    private void applyFilter(int filterType, int filterSort) {
        this.filterTo = filterSort;
        this.filterFrom = filterType;
        fetchProducts(0); // load and reset list
    }

    /**
     * Also hides the list and the loader, so this replaces whatever state was showing before.
     */
    private void showEmptyState(String desc, boolean reloadButtonVisible) {
        binding.stateView.setState(StateView.ViewState.EMPTY);
        binding.stateView.setDesc(desc);
        binding.stateView.setTitle("");
        binding.stateView.setReloadButtonVisible(reloadButtonVisible);
        binding.stateView.setImageDrawable(R.drawable.notfound);
        binding.loadingView.setLoading(false);
        binding.productsList.setVisibility(View.GONE);
    }

    private void setupListeners() {

        binding.productSearchLayout.setStartIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchProducts(0);
            }
        });

        binding.productSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the previous runnable and schedules a new one 2000 ms out,
                // so typing "abc" quickly yields a single search for "abc".
                cancelPendingSearch();
                searchRunnable = () -> runSearch();
                handler.postDelayed(searchRunnable, 2000);
            }

            private void runSearch() {
                fetchProducts(0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box fetches at once; the runnable posted by onTextChanged for that
                // same change is still queued and fetches again after 2000 ms.
                if (binding.productSearchInput.getText().toString().trim().isEmpty()) {
                    fetchProducts(0);
                }
            }
        });

        binding.imgProductFilter.setOnClickListener(v -> onFilterClicked(v));
        binding.stateView.setReloadListener(() -> onReloadClicked());

    }

    private void onFilterClicked(View v) {

        // The dialog is seeded with the current filter and sort so it opens on the last choice.
        new ProductFilterDialog(getActivity())
                .setFilter(filterFrom)
                .setSort(filterTo)
                .setOnItemSelectedListener((filterData, sortData) -> {
                    applyFilter(filterData, sortData);
                })
                .show();

    }

    private void onReloadClicked() {
        fetchProducts(0);
    }

    private void showLedgerPicker() {
        // When offline the picker is not opened and the empty state is shown instead.
        if (!isNetworkAvailable()) {
            return;
        }
        new LedgerListDialog(getActivity(), true).setListener(new LedgerListDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(LedgerModel item) {
                // A null selection leaves the ledger title, token and list unchanged.
                if (item != null) {
                    binding.toolbarLedger.setLedgerText(item.getTitle());

                    // Only this screen's token changes; nothing here writes the new ledger to
                    // ActiveLedgerManager.
                    ledgerToken = item.getToken();
                    fetchProducts(0);
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void showProductOptions(ProductModel product, int position) {
        ArrayList<NDialogSelectOptions.StructureItems> items = new ArrayList<>();

        // Items are added in this order so index 0 is archive and index 1 is edit, matching the
        // cases in onProductOptionSelected.
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.archive), null));
        items.add(new NDialogSelectOptions.StructureItems(getString(R.string.edit), null));

        new NDialogSelectOptions(getActivity()).setTitle(getString(R.string.cost_manage))
                .setItems(items)
                .setSelectedIndex(0)
                .setCloseOnSelect(true)
                .setBottomSheet(true)
                .setTextColor(R.color.text_primary)
                .setTextSize(NUtilities.dpToPx(getContext(), 16f))
                .setOnItemSelectedListener(option -> onProductOptionSelected(position, product, option))
                .show();
    }

    private void onProductOptionSelected(int position, ProductModel product, int option) {
        switch (option) {
            case 0:
                // When showExpiredDialog returns true, the archive flow ends before the confirm
                // dialog opens.
                if (AccountExpireManager.getInstance(getContext()).showExpiredDialog(getActivity())) {
                    return;
                }

                NDialogConfirm dialog = new NDialogConfirm(getActivity());
                dialog.setTitleRes(R.string.cost_manage)
                        .setDescriptionRes(R.string.cost_delete_desc)
                        .setPositiveTextRes(R.string.delete)
                        .setOnItemSelectedListener(new NDialogConfirm.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Boolean item) {
                                if (item) {
                                }
                            }
                        })
                        .show();
                break;
            case 1:
                Bundle bundle = new Bundle();
                // The list position and the product as JSON go to ActivityCostAdd under "position"
                // and "info".
                bundle.putInt("position", position);
                bundle.putString("info", product.toJson());
                // The edit screen gets the ledger picked on this screen.
                bundle.putString("ledgerToken", ledgerToken);
                NHelperApp.startActivityWithExtras(getActivity(), ActivityCostAdd.class, bundle, false);
                break;
        }
    }


    /**
     * Makes the same view changes as stopLoading; this one is called after data arrives,
     * stopLoading after a later page fails.
     */
    protected void showProductList() {
        NLog.logCallerMethod();
        binding.productsList.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    @Override
    protected void stopLoading() {
        NLog.logCallerMethod();
        binding.productsList.setVisibility(View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(false);
    }

    /**
     * On page 0 the list is hidden while loading; on later pages it stays visible so loaded items
     * remain on screen next to the loader.
     */
    private void showLoading(int page) {
        NLog.logCallerMethod();
        binding.productsList.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        binding.stateView.setShow(false);
        binding.loadingView.setLoading(true);
    }

}
