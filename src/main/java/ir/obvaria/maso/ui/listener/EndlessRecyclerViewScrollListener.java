/*
 * Provides an abstract scroll listener for paged lists. On every scroll it compares the layout
 * manager's item count with the count it last saw, to tell a cleared list apart from a newly
 * arrived page. When no page is in flight and the last visible row comes within visibleThreshold
 * of the end, it advances currentPage, calls onLoadMore and waits for the count to grow again.
 */
package ir.obvaria.maso.ui.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page when the list is scrolled to within visibleThreshold rows
 * of its end. Pages count from 0. Call resetState when the list is cleared for a new search.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so no request is made until the first page has arrived and the item count has
     * grown above 0.
     */
    private boolean loading = true;
    private final int startingPageIndex = 0;

    /**
     * It must be the layout manager the RecyclerView actually uses, because positions and counts
     * are read from it.
     */
    private final LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // A smaller count than before means the list was cleared: start again from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // A larger count means the page being loaded has arrived.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // Example: with 20 items, a last visible position of 15 gives 15 + 5 = 20, which is not
        // above 20, so nothing happens. At position 16 the sum is 21, so page 1 is requested. The
        // first onLoadMore therefore receives page 1, since currentPage is incremented from 0.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Blocks further requests until a later scroll sees the item count grow.
            loading = true;
        }
    }

    /**
     * Returns to the state of a new listener: page 0, no known items, and waiting for the first
     * page.
     */
    public void resetState() {
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
