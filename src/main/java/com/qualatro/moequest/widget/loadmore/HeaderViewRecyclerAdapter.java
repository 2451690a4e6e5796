/*
 * Positions run headers first, then the wrapped items, then footers, so a wrapped position is
 * found by subtracting the header count. Each header and footer gets its own view type from a
 * reserved range, by which onCreateViewHolder finds its view again; other types go to the wrapped
 * adapter. The observer set up in the constructor forwards the wrapped adapter's changes, shifted
 * past the headers.
 */
package com.qualatro.moequest.widget.loadmore;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header views above its items and footer views below them, and forwards
 * its change notifications offset by the headers.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    /**
     * Footer types start at -1073741824; the wrapped adapter's own view types must stay out of
     * both ranges, or its holders would be taken for headers or footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter mWrappedAdapter;

    private final List<View> mHeaderViews = new ArrayList<>();

    private final List<View> mFooterViews = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        mWrappedAdapter = adapter;
        mWrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // A range past the wrapped items would mark the footers changed, and the
                // RecyclerView would then create a second holder for the same footer view.
                if (positionStart + itemCount > mWrappedAdapter.getItemCount()) {
                    notifyDataSetChanged();
                } else {
                    // With 2 headers, a change to wrapped item 3 is reported at position 5.
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than shifted.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends no notification, so a view added after the list has drawn shows only after the next
     * change.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mWrappedAdapter.getItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int items = mWrappedAdapter.getItemCount();
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER + position;
        } else if (position < mHeaderViews.size() + items) {
            return mWrappedAdapter.getItemViewType(position - mHeaderViews.size());
        }
        // With 2 headers and 5 items, position 7 is the first footer and gets TYPE_FOOTER.
        return TYPE_FOOTER + position - mHeaderViews.size() - items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One type per view means one holder per header or footer, since a view can belong to only
        // one parent.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new StaticViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        } else if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new StaticViewHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        return mWrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int item = position - mHeaderViews.size();
        // Header and footer holders are not bound; their views are shown as given.
        if (item >= 0 && item < mWrappedAdapter.getItemCount()) {
            mWrappedAdapter.onBindViewHolder(holder, item);
        }
    }

    private static class StaticViewHolder extends RecyclerView.ViewHolder {

        StaticViewHolder(View itemView) {
            super(itemView);
        }
    }
}
