/*
 * Shows a paged, pull-to-refresh list of feed posts and a title-bar button that opens either the
 * publish screen or the login screen. Every load goes through getData, which requests page number
 * page with pageNum items, parses the JSON into Feed objects, appends them to datas and calls
 * finishTask to notify the adapter and end the refresh state. Pull-to-refresh and the broadcast
 * receiver reset page to 1 and clear datas first, while scrolling to the end increments page. The
 * refresh paths set mIsRefreshing, which blocks touches on the list until finishTask clears it.
 * onCreate registers the receiver, which onDestroy unregisters, and compares a stored date with
 * today's to decide whether to show a dialog.
 */
package com.qualatro.moequest.module.lie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qualatro.moequest.adapter.FeedAdapter;
import com.qualatro.moequest.base.RxBaseFragment;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.module.user.LoginActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SPUtil;
import com.qualatro.moequest.utils.ServiceDialog;
import com.qualatro.moequest.utils.SnackbarUtil;
import com.qualatro.moequest.widget.loadmore.EndlessRecyclerOnScrollListener;
import com.qualatro.moequest.widget.loadmore.HeaderViewRecyclerAdapter;
import com.msc.liedetector.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CommunityFragment extends RxBaseFragment implements View.OnClickListener
{

    /**
     * Left package-private so the view binder can assign it; null until bind runs.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    TextView titleTv;

    ImageView rightIv;
    ImageView leftIv;
    private FeedAdapter mAdapter;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    private View footView;

    /**
     * One-based page number sent with each request; finishTask uses it to work out where new items
     * start.
     */
    private int page = 1;

    /**
     * Page size sent with each request; a reply with fewer items than this hides the load-more
     * footer.
     */
    private int pageNum = 20;

    /**
     * Passed to FeedAdapter; it only grows by addAll after a parsed page and is emptied by clear
     * before a reset load.
     */
    private List<Feed> datas = new ArrayList<>();

    /**
     * While true, the touch listener consumes every touch on the list.
     */
    private boolean mIsRefreshing = false;

    MyBroadCastReceiver myBroadCastReceiver;
    private String userid;
    /**
     * Stays 0 until the first onLoadMore call, which only sets it to 1 instead of loading a page.
     */
    private int flag=0;
    public static CommunityFragment newInstance()
    {
        return new CommunityFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_feed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the fragment reloads whenever the
        // fixed action is broadcast while it exists.
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // 为BroadcastReceiver指定action，即要监听的消息名字
        intentFilter.addAction("com.msc.liedetector.lie");
        // 注册BroadcastReceiver
        getActivity().registerReceiver(myBroadCastReceiver, intentFilter);

        // The stored key defaults to "0", which never matches a "yyyy-MM-dd" string, so the dialog
        // shows when nothing is stored yet; after it shows, today's date is saved and later calls
        // on the same day skip it.
        if (AppSplashActivity.isshowad!=0) {
            if (!((String) SPUtil.get(getActivity(), "sp_first_shipad", "0")).equals(getNowDate())) {
                shipDialog();
                SPUtil.put(getActivity(), "sp_first_shipad", getNowDate());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews()
    {
        // initRefreshLayout runs before initRecycleView, but its load is posted 500 ms later, so
        // mAdapter and footView already exist when getData and finishTask use them.
        titleTv.setText(R.string.menu_2);
        rightIv.setBackgroundResource(R.mipmap.icon_write);
        rightIv.setOnClickListener(this);
        initRefreshLayout();
        initRecycleView();
    }


    /**
     * 网络请求
     */
    public void getData()
    {
        // With no user id set, a fixed default id is sent instead.
        if (RetrofitHelper.userid.equals("")) {
            userid = "139651";
        } else
        {
            userid = RetrofitHelper.userid;
        }
        // The request runs on the io scheduler and both callbacks run on the main thread, which
        // they need because they touch views and the adapter.
        RetrofitHelper.getEssayApi().getFeedApi(userid, "1335", "0", "1",page+"", pageNum+"").subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseBody>() {
            @Override
            public void call(ResponseBody body) {
                List<Feed> lists = new ArrayList<Feed>();
                Feed mfeed = null;
                try {
                    String response = body.string();
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONArray array = json.optJSONArray("feedInfoList");
                        // Only a non-empty array adds to datas; an empty one still reaches the
                        // footer check and finishTask below.
                        if (array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                mfeed = new Feed();
                                String feedid = js.getString("id");
                                String userid = js.getString("userid");
                                String username = js.getString("username");
                                String headimage = js.getString("headimage");
                                String content = js.getString("content");
                                String picurl = "";
                                // A missing picurl or the literal text "null" leaves picurl empty.
                                if (js.optString("picurl") != null
                                        && !"null".equals(js.optString("picurl"))) {
                                    picurl = js.optString("picurl");
                                }
                                String timeline = js.getString("timeline");

                                String pmax = "0";
                                try {
                                    pmax = js.getString("pmax");

                                } catch (Exception e) {
                                    // pmax is optional, keep "0"
                                }
                                // isPraise becomes "1" only for an integer value of 1; a missing
                                // or non-integer value gives "0".
                                try {
                                    if (js.getInt("isPraise") == 1) {
                                        mfeed.setIsPraise("1");
                                    } else {
                                        mfeed.setIsPraise("0");
                                    }
                                } catch (Exception e) {
                                    mfeed.setIsPraise("0");
                                }

                                // width and height are read with getInt, so a missing or
                                // non-numeric value throws to the outer catch before datas.addAll,
                                // and none of this page's items reach datas.
                                String width = "" + js.getInt("width");
                                String height = "" + js.getInt("height");
                                mfeed.setChoice1(width);
                                mfeed.setChoice2(height);
                                mfeed.setFeedId(feedid);
                                mfeed.setUserId(userid);
                                mfeed.setUserName(username);
                                // A non-empty path without "://" is treated as relative and
                                // prefixed with the fixed image host; empty values and values that
                                // already have a scheme are kept as they are.
                                if (!headimage.equals("") && !headimage.contains("://")) {
                                    headimage = "http://pic.feedhost.example/" + headimage;
                                }
                                if (!picurl.equals("") && !picurl.contains("://")) {
                                    picurl = "http://pic.feedhost.example/" + picurl;
                                }
                                mfeed.setHeadimage(headimage);
                                mfeed.setContent(content);
                                mfeed.setImageContent(picurl);
                                mfeed.setCreateTime(timeline);
                                mfeed.setPraiseNum(pmax);
                                lists.add(mfeed);
                            }
                            datas.addAll(lists);
                        }
                    } catch (Exception e) {
                        // a malformed response drops this page; the list state is still reset below
                    }
                    // For example, a reply of 12 items with pageNum 20 hides the footer, since no
                    // further page is expected.
                    if (lists.size() < pageNum) {
                        footView.setVisibility(View.GONE);
                    }
                    finishTask();
                } catch (IOException e) {
                    e.printStackTrace();
                    finishTask();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Hides the footer, reports the failure on the list, and stops the spinner through
                // post so the call runs on the view's message queue.
                footView.setVisibility(View.GONE);
                SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                });
                // Shows a cleared list and lets touches through again; a failed next page is
                // asked for again on the next load-more.
                finishTask();
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    private void finishTask()
    {
        // Start of the new page. For page 3: 3*20-20 = 40, so the items from 40 on are inserted.
        // Page 1 gives 0 and falls back to a full refresh.
        if (page * pageNum - pageNum > 0)
        {
            mAdapter.notifyItemRangeInserted(page * pageNum - pageNum, datas.size() - (page * pageNum - pageNum));
        } else
        {
            mAdapter.notifyDataSetChanged();
        }
        // Only stops the spinner when it is showing, which covers load-more calls that never
        // started it.
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Clearing the flag lets the touch listener pass touches through again.
        mIsRefreshing = false;
    }


    public void initRecycleView()
    {
        // The wrapping adapter adds the footer row around FeedAdapter's items; createFootView must
        // run after it exists because it calls addFooterView on it.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new FeedAdapter(mRecyclerView, datas, getActivity());
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        createFootView();
        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager)
        {
            @Override
            public void onLoadMore(int currentPage)
            {
                // The first callback is ignored, so the second end-of-list signal loads page 2,
                // the third page 3, and so on.
                if (flag==0){
                    flag=1;
                }else {
                    page++;
                    // The footer stays visible until a short page or a failure hides it.
                    footView.setVisibility(View.VISIBLE);
                    getData();
                }


            }
        });
        // Installs the touch blocker that works with mIsRefreshing.
        setRecycleScrollBug();

    }

    private void createFootView()
    {
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_foot_layout, mRecyclerView,
                false);
        mHeaderViewRecyclerAdapter.addFooterView(footView);
        footView.setVisibility(View.GONE);
    }


    private void initRefreshLayout()
    {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting page to 1 makes finishTask take the full-refresh branch after the
                // reload.
                page = 1;
                datas.clear();
                mIsRefreshing = true;
                getData();
            }
        });
        showRefreshProgress();
    }


    public void showRefreshProgress()
    {
        // After 500 ms the spinner is shown, touches are blocked and page 1 is fetched; page is
        // not reset here, so it loads whatever page holds, which is 1 on first use.
        mSwipeRefreshLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mSwipeRefreshLayout.setRefreshing(true);
                mIsRefreshing = true;
                getData();
            }
        }, 500);
    }


    private void setRecycleScrollBug()
    {
        mRecyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // until finishTask clears mIsRefreshing.
                if (mIsRefreshing)
                {
                    return true;
                } else
                {
                    return false;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivRightIv) {//发布动态
            // A non-empty user id counts as logged in and opens the publish screen; otherwise the
            // login screen opens.
            if (!RetrofitHelper.userid.equals("")) {
                Intent intent = new Intent(getActivity(), LiePublishActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 自定义广播接收者
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            {
                // Same reset as pull-to-refresh, but the spinner is not shown.
                page = 1;
                datas.clear();
                mIsRefreshing = true;
                getData();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(myBroadCastReceiver);
        }catch (Exception e){
            // receiver may already be unregistered
        }
    }

    public void shipDialog() {
        // Both listed buttons only dismiss the dialog.
        final ServiceDialog dialog = new ServiceDialog(getActivity(), R.layout.ship_dialog_layout,
                new
                        int[]{R.id.dialog_next_tv, R.id.dialog_cancel_tv}, false);
        dialog.setOnCenterItemClickListener(new ServiceDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(ServiceDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialog_next_tv:
                        dialog.dismiss();
                        break;
                    case R.id.dialog_cancel_tv:
                        dialog.dismiss();
                        break;

                }
            }
        });
        dialog.show();
    }

    public String getNowDate() {
        // Formats the current time with the default locale and time zone, so every call on the
        // same day returns the same key and the first call on a new day returns a different one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date();
        String date = formatter.format(nowDate);
        return date;
    }
}
