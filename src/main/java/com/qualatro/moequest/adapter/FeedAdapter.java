/*
 * Binds a list of Feed poll posts to RecyclerView rows and wires every tap in each row. Each row
 * shows text, two vote choices with a result bar, a like count, an optional image and an avatar.
 * onCreateViewHolder inflates item_feed into an ItemViewHolder, and onBindViewHolder fills it from
 * feedList and attaches listeners. Most listeners open another activity, but votes and likes
 * update the row at once, write the new counts back into the Feed, and then send a request through
 * choice and praise. RetrofitHelper.userid is read on each tap, and an empty id sends the user to
 * LoginActivity instead.
 */
package com.qualatro.moequest.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.module.commonality.SingleMeiziDetailsActivity;
import com.qualatro.moequest.module.feed.FeedDetailActivity;
import com.qualatro.moequest.module.user.LoginActivity;
import com.qualatro.moequest.module.user.TaInfoActivity;
import com.qualatro.moequest.module.user.UserInfoActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.LogUtil;
import com.qualatro.moequest.widget.RatioImageView;
import com.qualatro.moequest.widget.VoteView.MyProgress;
import com.msc.liedetector.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedAdapter extends AbsRecyclerViewAdapter
{

    /**
     * The constructor replaces this empty list with the caller's list object, so vote and like
     * changes made to Feed entries here are visible through the caller's reference too.
     */
    private List<Feed> feedList = new ArrayList<Feed>();

    /**
     * Used to start activities from the listeners; the image tap casts it to Activity, so that
     * path needs an Activity context.
     */
    private Context mContext;

    public FeedAdapter(RecyclerView recyclerView, List<Feed> feedList, Context context)
    {

        super(recyclerView);
        this.feedList = feedList;
        this.mContext = context;
    }

    @Override

    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // The parent's context is handed to bindContext before getContext() is read here for the
        // inflater and later for Glide.
        bindContext(parent.getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_feed, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position)
    {

        if (holder instanceof ItemViewHolder)
        {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mUserName.setText(feedList.get(position).userName);

            // Drops the last three characters of the creation time; a value shorter than three
            // characters makes substring throw.
            itemViewHolder.mTime.setText(
                    feedList.get(position).getCreateTime().substring(
                            0, feedList.get(position).getCreateTime().length() - 3));

            // Content is stored as text#choice1#choice2, so it must hold at least two '#'
            // separators or strings[1] and strings[2] throw ArrayIndexOutOfBoundsException.
            String[] strings = feedList.get(position).getContent().split("#");
            String content = strings[0];
            String choice1 = strings[1];
            String choice2 = strings[2];
            // A row whose Feed has isPraise "1" shows the result bar instead of the vote buttons;
            // because the like toggle also sets isPraise, liking alone hides the buttons on the
            // next bind.
            if (feedList.get(position).getIsPraise().equals("1"))
            {
                itemViewHolder.vote_result_ll.setVisibility(View.VISIBLE);
                itemViewHolder.choice_ll.setVisibility(View.GONE);
            }
            else
            {
                itemViewHolder.vote_result_ll.setVisibility(View.GONE);
                itemViewHolder.choice_ll.setVisibility(View.VISIBLE);
            }

            itemViewHolder.mContent.setText(content);
            itemViewHolder.choiceBtn1.setText(choice1);
            itemViewHolder.choiceBtn2.setText(choice2);

            // Each label is the choice text followed by its current count in parentheses.
            itemViewHolder.choiceTv1.setText(strings[1] + "(" + feedList.get(position).getChoice1() + "票)");
            itemViewHolder.choiceTv2.setText(strings[2] + "(" + feedList.get(position).getChoice2() + "票)");

            // Both counts must be integer strings or parseInt throws NumberFormatException.
            int choice1num = Integer.parseInt(feedList.get(position).getChoice1());
            int choice2num = Integer.parseInt(feedList.get(position).getChoice2());

            // The bar shows choice 1's share in percent, and 50 when nobody has voted; for counts
            // 3 and 1 the last branch gives 3 / 4 * 100 = 75.
            if (choice1num == 0 && choice2num == 0)
            {
                itemViewHolder.myProgress.updateProgress(50);
            }
            else if (choice1num == 0)
            {
                itemViewHolder.myProgress.updateProgress(0);
            }
            else if (choice2num == 0)
            {
                itemViewHolder.myProgress.updateProgress(100);
            }
            else
            {
                // The float cast keeps the division from truncating to 0 before the multiply by
                // 100.
                itemViewHolder.myProgress.updateProgress((int) ((float) choice1num / (choice1num + choice2num) * 100));
            }


            itemViewHolder.mZanTv.setText(feedList.get(position).getPraiseNum());
            // With the checkbox not clickable, taps fall through to the mZanll container, whose
            // listener is the only place the like state changes.
            itemViewHolder.mCheckZan.setClickable(false);
            if (feedList.get(position).getIsPraise().equals("1"))
            {

                itemViewHolder.mCheckZan.setChecked(true);
            }
            else
            {

                itemViewHolder.mCheckZan.setChecked(false);
            }

            // An image is shown only when the URL is neither empty nor the literal text "null";
            // otherwise the view is hidden.
            if (!feedList.get(position).getImageContent().equals("") && !feedList.get(position).getImageContent().equals("null"))
            {
                itemViewHolder.mImageContent.setVisibility(View.VISIBLE);
                // Glide's getSize callback fires once the target size is known and makes the row
                // itself visible if it is not shown.
                Glide.with(getContext())
                        .load(feedList.get(position).getImageContent())

                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder_image)
                        .into(itemViewHolder.mImageContent)
                        .getSize(new SizeReadyCallback()
                        {

                            @Override
                            public void onSizeReady(int width, int height)
                            {

                                if (!itemViewHolder.item.isShown())
                                {
                                    itemViewHolder.item.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                // Stores the image URL as a view tag under a resource-id key.
                itemViewHolder.mImageContent.setTag(com.umeng.umzid.R.string.app_name, feedList.get(position).getImageContent());
            }
            else
            {
                // Hiding it here matters because holders are recycled and may still show a
                // previous row's image.
                itemViewHolder.mImageContent.setVisibility(View.GONE);

            }

            // Listeners below capture the bind-time position and index feedList with it on each
            // tap.
            Glide.with(getContext()).load(feedList.get(position).getHeadimage()).into(itemViewHolder.mHeadimage);
            itemViewHolder.mHeadimage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent;
                    // A logged-out user goes to login; tapping someone else's avatar opens
                    // TaInfoActivity with their id, and tapping one's own opens UserInfoActivity.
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

            // Voting for the first choice swaps the buttons for the results, recomputes the bar
            // with the added vote and marks the row liked, all before any server reply.
            itemViewHolder.choiceBtn1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        itemViewHolder.vote_result_ll.setVisibility(View.VISIBLE);
                        itemViewHolder.choice_ll.setVisibility(View.GONE);

                        // Counts come from the Feed, which the vote below updates, so a later
                        // rebind shows the vote too.
                        int choice1num = Integer.parseInt(feedList.get(position).getChoice1());
                        int choice2num = Integer.parseInt(feedList.get(position).getChoice2());

                        // The new count is used for the bar and label at once and saved into the
                        // Feed as a string below.
                        int newchoice1num = choice1num + 1;

                        // For counts 2 and 2, the vote gives 3 / (2 + 3) * 100 = 60; if choice 2
                        // has no votes the bar goes to 100.
                        if (newchoice1num == 0 && choice2num == 0)
                        {
                            itemViewHolder.myProgress.updateProgress(50);
                        }
                        else if (newchoice1num == 0)
                        {
                            itemViewHolder.myProgress.updateProgress(0);
                        }
                        else if (choice2num == 0)
                        {
                            itemViewHolder.myProgress.updateProgress(100);
                        }
                        else
                        {
                            itemViewHolder.myProgress.updateProgress((int) ((float) newchoice1num / (choice2num + newchoice1num) * 100));
                        }

                        itemViewHolder.choiceTv1.setText(strings[1] + "(" + newchoice1num + "票)");
                        feedList.get(position).setChoice1(newchoice1num + "");
                        feedList.get(position).setIsPraise("1");
                        itemViewHolder.mCheckZan.setChecked(true);
                        // The like counter is read back from the TextView, incremented and saved
                        // into the Feed, so its text must parse as an integer.
                        itemViewHolder.mZanTv.setText((Integer.parseInt(itemViewHolder.mZanTv.getText().toString()) + 1) + "");
                        feedList.get(position).setPraiseNum(itemViewHolder.mZanTv.getText().toString());

                        // "0" sends the first choice and "1" the second. Each vote is followed by
                        // a praise call, so voting also sends the like request and shows the like.
                        choice(feedList.get(position).getFeedId(), "0");
                        praise(feedList.get(position).getFeedId());
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });

            // Mirrors the first button for the second choice, sending "1" as the choice.
            itemViewHolder.choiceBtn2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        itemViewHolder.vote_result_ll.setVisibility(View.VISIBLE);
                        itemViewHolder.choice_ll.setVisibility(View.GONE);


                        int choice1num = Integer.parseInt(feedList.get(position).getChoice1());
                        int choice2num = Integer.parseInt(feedList.get(position).getChoice2());

                        // Only the second count changes; the bar still shows choice 1's share.
                        int newchoice2num = choice2num + 1;

                        // For counts 1 and 3, the vote gives 1 / (1 + 4) * 100 = 20; with no votes
                        // for choice 1 the bar is 0.
                        if (choice1num == 0 && newchoice2num == 0)
                        {
                            itemViewHolder.myProgress.updateProgress(50);
                        }
                        else if (choice1num == 0)
                        {
                            itemViewHolder.myProgress.updateProgress(0);
                        }
                        else if (newchoice2num == 0)
                        {
                            itemViewHolder.myProgress.updateProgress(100);
                        }
                        else
                        {
                            itemViewHolder.myProgress.updateProgress((int) ((float) choice1num / (choice1num + newchoice2num) * 100));
                        }

                        itemViewHolder.choiceTv2.setText(strings[2] + "(" + newchoice2num + "票)");
                        feedList.get(position).setChoice2(newchoice2num + "");
                        feedList.get(position).setIsPraise("1");
                        itemViewHolder.mCheckZan.setChecked(true);
                        itemViewHolder.mZanTv.setText((Integer.parseInt(itemViewHolder.mZanTv.getText().toString()) + 1) + "");
                        feedList.get(position).setPraiseNum(itemViewHolder.mZanTv.getText().toString());

                        choice(feedList.get(position).getFeedId(), "1");
                        praise(feedList.get(position).getFeedId());
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });

            // Toggles the like: the checkbox flips and the displayed count moves by one in the
            // matching direction.
            itemViewHolder.mZanll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        if (itemViewHolder.mCheckZan.isChecked())
                        {
                            itemViewHolder.mCheckZan.setChecked(false);
                            itemViewHolder.mZanTv.setText((Integer.parseInt(itemViewHolder.mZanTv.getText().toString()) - 1) + "");

                        }
                        else
                        {
                            itemViewHolder.mCheckZan.setChecked(true);
                            itemViewHolder.mZanTv.setText((Integer.parseInt(itemViewHolder.mZanTv.getText().toString()) + 1) + "");

                        }

                        // Writing both values back into the Feed makes a rebind of this row show
                        // the toggled state and count.
                        feedList.get(position).setIsPraise(itemViewHolder.mCheckZan.isChecked() ? "1" : "0");
                        feedList.get(position).setPraiseNum(itemViewHolder.mZanTv.getText().toString());

                        // The same praise request is sent for liking and unliking; only the feed
                        // id and user id are passed.
                        praise(feedList.get(position).getFeedId());
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }


                }
            });

            // Share and comment both open FeedDetailActivity with the feed id and "from" set to
            // "FeedAdapter".
            itemViewHolder.mSharell.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("id", feedList.get(position).getFeedId());
                        intent.putExtra("from", "FeedAdapter");
                        mContext.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Opens the full image with no login check; the casts require mContext to be an
            // Activity.
            itemViewHolder.mImageContent.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = SingleMeiziDetailsActivity.LaunchActivity((Activity)
                                    mContext,
                            feedList.get(position).getImageContent(),
                            "图片"
                    );

                    // From API 21 a shared-element transition named "transitionImg" animates from
                    // this image view; older versions start the activity plainly.
                    if (Build.VERSION.SDK_INT >= 21)
                    {

                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)
                                        mContext,
                                itemViewHolder.mImageContent,
                                "transitionImg"
                        );

                        mContext.startActivity(intent, options.toBundle());
                    }
                    else
                    {

                        mContext.startActivity(intent);
                    }
                }
            });

            itemViewHolder.mCommentll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (!RetrofitHelper.userid.equals(""))
                    {
                        Intent intent = new Intent(mContext, FeedDetailActivity.class);
                        intent.putExtra("id", feedList.get(position).getFeedId());
                        intent.putExtra("from", "FeedAdapter");
                        mContext.startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        // The base class's bind runs after this row's views and listeners are set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount()
    {

        return feedList.size();
    }

    /**
     * Holds the row's views; the private fields are still read by the enclosing adapter, which
     * Java allows for inner classes.
     */
    public class ItemViewHolder extends ClickableViewHolder
    {

        public TextView mUserName;

        public TextView mTime;

        public TextView mContent;

        public CircleImageView mHeadimage;

        public CheckBox mCheckZan;

        public LinearLayout mCommentll;

        public LinearLayout mZanll;

        public LinearLayout mSharell;

        public RatioImageView mImageContent;

        public LinearLayout mItemImageTitle;

        public TextView mZanTv;

        public View item;

        private Button choiceBtn1, choiceBtn2;

        private LinearLayout choice_ll;
        private LinearLayout vote_result_ll;
        private TextView choiceTv1;
        private TextView choiceTv2;
        private MyProgress myProgress;

        public ItemViewHolder(View view)
        {
            super(view);
            item = view;
            mUserName = $(R.id.tvNickName);
            mTime = $(R.id.tvCreateTime);
            mHeadimage = $(R.id.ivHeadImg);
            mContent = $(R.id.item_content);
            mImageContent = $(R.id.item_img);
            mZanll = $(R.id.layoutZan);
            mCommentll = $(R.id.layoutComment);
            mSharell = $(R.id.layoutShare);
            mCheckZan = $(R.id.checkZam);
            mZanTv = $(R.id.tvZamNum);
            mItemImageTitle = $(R.id.item_img_title_ll);
            // Gives the RatioImageView a 400 by 200 original size.
            mImageContent.setOriginalSize(400, 200);
            myProgress = $(R.id.myprogress);

            choice_ll = $(R.id.choice_ll);
            vote_result_ll = $(R.id.vote_result_ll);

            choiceBtn1 = $(R.id.choice_btn1);
            choiceBtn2 = $(R.id.choice_btn2);

            choiceTv1 = $(R.id.choice_tv1);
            choiceTv2 = $(R.id.choice_tv2);

        }
    }

    //    点赞
    private void praise(String id)
    {
        // Sends the like request on the IO scheduler and handles the reply on the main thread. The
        // body is read and parsed as JSON; a parse error is ignored, a read failure prints its
        // stack trace, and a request error is logged.
        RetrofitHelper.getEssayApi()
                .praiseFeedApi(
                        id, RetrofitHelper.userid
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>()
                {
                    @Override
                    public void call(ResponseBody responseBody)
                    {
                        try
                        {
                            // string() reads the whole body and can throw IOException, which the
                            // outer catch handles.
                            String str = responseBody.string();

                            try
                            {

                                JSONObject jsonObject = new JSONObject(str);

                            }
                            catch (Exception e)
                            {
                            }


                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        // Network errors only reach the log; the row keeps the counts it already
                        // showed.
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }

    //    投票
    private void choice(String feedid, String choice1or2)
    {
        // Sends the vote, where choice1or2 is "0" or "1" as passed by the two buttons, with the
        // same threading and reply handling as praise.
        RetrofitHelper.getEssayApi()
                .choiceFeedApi(
                        feedid, RetrofitHelper.userid, choice1or2
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>()
                {
                    @Override
                    public void call(ResponseBody responseBody)
                    {
                        try
                        {
                            String str = responseBody.string();

                            try
                            {

                                JSONObject jsonObject = new JSONObject(str);

                            }
                            catch (Exception e)
                            {
                            }


                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        LogUtil.all(throwable.getMessage());
                    }
                });
    }


    /**
     * Writes the bitmap as a PNG named picName in dirPath, replacing any existing file, and
     * returns true on success or false if opening or writing the file throws.
     */
    public static boolean saveBitmap(Bitmap bm, String dirPath, String picName)
    {
        try
        {
            File f = new File(dirPath, picName);
            // An existing file is deleted first so the new image replaces it.
            if (f.exists())
            {
                f.delete();
            }
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 50 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.flush();
            out.close();
            return true;

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

}
