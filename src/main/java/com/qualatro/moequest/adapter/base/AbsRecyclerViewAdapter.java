/*
 * Gives list adapters a shared tap path. onBindViewHolder puts a click handler on each bound row,
 * and that handler forwards the row's bound position and its holder to the listener. Subclasses
 * that override onBindViewHolder must call super to keep taps working.
 */
package com.qualatro.moequest.adapter.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list adapters: keeps the context that onCreateViewHolder binds, and hands a tap on
 * an item to the OnItemClickListener with its position and holder.
 */
public abstract class AbsRecyclerViewAdapter extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    /**
     * The list this adapter serves, kept for subclasses to use.
     */
    protected RecyclerView mRecyclerView;

    private Context context;

    private OnItemClickListener itemClickListener;

    public AbsRecyclerViewAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * getContext returns null until this has been called.
     */
    public void bindContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after binding still gets
                // taps; with none set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, holder);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public static class ClickableViewHolder extends RecyclerView.ViewHolder {

        public ClickableViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The return type is inferred from the assignment target, so callers need no cast; a wrong
         * target type fails with ClassCastException at that assignment.
         */
        public <T extends View> T $(int id) {
            return itemView.findViewById(id);
        }
    }
}
