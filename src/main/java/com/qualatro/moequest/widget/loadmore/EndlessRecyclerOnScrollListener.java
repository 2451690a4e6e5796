package com.qualatro.moequest.widget.loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore each time the list's last item comes into view, and again when the item count
 * grows while it is in view. So a page that brings nothing new is asked for again only after the
 * list has left its end and come back to it, for instance after a reload.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLinearLayoutManager;

    private int currentPage = 1;

    private int previousTotal = -1;

    private boolean atEnd = false;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = mLinearLayoutManager.getItemCount();
        boolean wasAtEnd = atEnd;
        atEnd = mLinearLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1;
        if (atEnd && (!wasAtEnd || totalItemCount > previousTotal)) {
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int currentPage);
}
