/*
 * Binds the comments on a feed to RecyclerView rows inside FeedDetailActivity. onCreateViewHolder
 * inflates item_feed_comment, and onBindViewHolder fills the name, trimmed time, text and avatar,
 * then wires two taps: the avatar opens a profile or login, and the reply area fills the
 * activity's comment box. The reply path casts the context to FeedDetailActivity, so the adapter
 * must be created with that activity as its context.
 */
package com.qualatro.moequest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.module.feed.FeedDetailActivity;
import com.qualatro.moequest.module.user.LoginActivity;
import com.qualatro.moequest.module.user.TaInfoActivity;
import com.qualatro.moequest.module.user.UserInfoActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.msc.liedetector.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FeedCommentAdapter extends AbsRecyclerViewAdapter
{

    /**
     * Replaced by the caller's list in the constructor; each Feed here stands for one comment.
     */
    private List<Feed> feedList = new ArrayList<>();

    private Context mContext;

    public FeedCommentAdapter(RecyclerView recyclerView, List<Feed> feedList, Context context)
    {

        super(recyclerView);
        this.feedList = feedList;
        this.mContext = context;
    }

    @Override

    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_feed_comment, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position)
    {

        if (holder instanceof ItemViewHolder)
        {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mUserName.setText(feedList.get(position).userName);

            // Drops the last three characters of the creation time, and throws if the value is
            // shorter than that.
            itemViewHolder.mTime.setText(
                    feedList.get(position).getCreateTime().substring(
                            0, feedList.get(position).getCreateTime().length() - 3));

            itemViewHolder.mContent.setText(feedList.get(position).getContent());

            // Unlike the feed list, the avatar path is joined onto a fixed base URL prefix before
            // loading.
            Glide.with(getContext()).load("http://images.example/" + feedList.get(position).getHeadimage()).into(itemViewHolder.mHeadimage);

            itemViewHolder.mHeadimage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent;
                    // Same routing as the feed avatar: login when logged out, TaInfoActivity with
                    // the id for another user, UserInfoActivity for oneself.
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        if (!feedList.get(position).getUserId().equals(RetrofitHelper.userid))
                        {
                            intent = new Intent(mContext, TaInfoActivity.class);
                            intent.putExtra("id", feedList.get(position).getUserId());
                        }
                        else
                        {
                            intent = new Intent(mContext, UserInfoActivity.class);
                        }
                    }
                    else
                    {
                        intent = new Intent(mContext, LoginActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });

            itemViewHolder.layoutReplyComment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        // This cast throws ClassCastException unless mContext is a
                        // FeedDetailActivity.
                        FeedDetailActivity feedDetailActivity = (FeedDetailActivity) mContext;
                        // The reply prefix is a fixed label, the commenter's name and a colon; the
                        // cursor is placed after it so typing continues the reply, and then the
                        // activity's commentView is called.
                        String tag = "回复" + feedList.get(position).userName + ":";
                        feedDetailActivity.etCommentText.setText(tag);
                        feedDetailActivity.etCommentText.setSelection(tag.length());
                        feedDetailActivity.commentView();
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount()
    {

        return feedList.size();
    }

    public class ItemViewHolder extends ClickableViewHolder
    {

        public TextView mUserName;

        public TextView mTime;

        public TextView mContent;

        public CircleImageView mHeadimage;

        public LinearLayout mCommentll;

        public LinearLayout layoutReplyComment;

        public View item;

        public ItemViewHolder(View view)
        {
            super(view);
            item = view;
            mUserName = $(R.id.tvNickName);
            mTime = $(R.id.tvCreateTime);
            mHeadimage = $(R.id.ivHeadImg);
            mContent = $(R.id.tvComment);
            // Both fields are bound to the same view id, so they refer to one view.
            mCommentll = $(R.id.layoutReplyComment);
            layoutReplyComment = $(R.id.layoutReplyComment);
        }
    }
}
