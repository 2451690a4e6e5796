/*
 * Binds a list of Essay records to RecyclerView rows inflated from item_essay, filling in the
 * title, the plain-text content and a date prefix. onCreateViewHolder binds the parent's context
 * before inflating, and each bind fills an ItemViewHolder and then hands off to the base class.
 */
package com.qualatro.moequest.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.Essay.Essay;
import com.msc.liedetector.R;

import java.util.ArrayList;
import java.util.List;

public class EssayAdapter extends AbsRecyclerViewAdapter {

    private List<Essay> essayList = new ArrayList<>();

    public EssayAdapter(RecyclerView recyclerView, List<Essay> essayList) {
        super(recyclerView);
        // The caller's list replaces the empty default and is kept by reference, so binding and
        // getItemCount see later changes to it.
        this.essayList = essayList;
    }

    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        bindContext(parent.getContext());
        return new ItemViewHolder(LayoutInflater.from(getContext())
                .inflate(R.layout.item_essay, parent, false));
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.mTitle.setText(essayList.get(position).essayTitle);

            // Empty content hides the view. The else branch must set VISIBLE again because a
            // recycled holder may still be GONE from an earlier row.
            if(essayList.get(position).essayContent.equals(""))
                itemHolder.mContent.setVisibility(View.GONE);
            else {
                itemHolder.mContent.setVisibility(View.VISIBLE);
                // fromHtml drops the markup and trim removes surrounding whitespace, so only plain
                // text is shown.
                itemHolder.mContent.setText(Html.fromHtml(essayList.get(position).essayContent).toString().trim());
            }
            // Keeps the first 11 characters, so essayTime must be at least that long or substring
            // throws.
            itemHolder.mTime.setText(essayList.get(position).essayTime.substring(0,11));

        }
        super.onBindViewHolder(holder, position);

    }


    @Override
    public int getItemCount()
    {
        return essayList.size();
    }


    public class ItemViewHolder extends ClickableViewHolder {

        public View item;
        /**
         * 标题
         */
        public TextView mTitle;
        /**
         * 图文
         */
        public TextView mContent;
        /**
         * 时间
         */
        public TextView mTime;


        public ItemViewHolder(View item) {
            super(item);
            this.item = item;
            mTitle = $(R.id.item_essay_title);
            mContent = $(R.id.item_essay_content);
            mTime = $(R.id.item_essay_time);
        }
    }

}
