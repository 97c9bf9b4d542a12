package com.cynevio.prepathon.uicomponents;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls loadMoreItems once the list shows a row within PAGE_THRESHOLD rows of its end (after a
 * scroll either way, or a layout), unless a page is already loading or there is nothing more to
 * load.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    private static final int PAGE_THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isLoading() || !hasMore()) return;

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (firstVisibleItemPosition >= 0
                && visibleItemCount + firstVisibleItemPosition + PAGE_THRESHOLD >= totalItemCount) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    public abstract boolean isLoading();

    public abstract boolean hasMore();
}
