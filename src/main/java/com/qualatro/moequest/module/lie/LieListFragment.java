/*
 * Shows a paged list of essays fetched from the network, with a header row, a load-more footer and
 * a toolbar icon that opens EditLetterActivity. Loading starts 500 ms after initViews. It restarts
 * from page 1 on swipe-to-refresh or on a "com.msc.liedetector.lielist" broadcast, and continues
 * page by page when the scroll listener asks for more. Every path goes through getData, which
 * appends parsed rows to datas and calls finishTask to notify the adapter and end the refresh
 * state. The fields page, datas, mIsRefreshing, footView and flag are shared by these paths on the
 * main thread.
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

import com.qualatro.moequest.adapter.EssayAdapter;
import com.qualatro.moequest.adapter.base.AbsRecyclerViewAdapter;
import com.qualatro.moequest.base.RxBaseFragment;
import com.qualatro.moequest.model.Essay.Essay;
import com.qualatro.moequest.module.letter.EditLetterActivity;
import com.qualatro.moequest.network.RetrofitHelper;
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

public class LieListFragment extends RxBaseFragment implements View.OnClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView titleTv;
    ImageView rightIv;
    ImageView leftIv;

    /**
     * Registered in onCreate and unregistered in onDestroy on the hosting activity, so it receives
     * broadcasts for the whole life of the fragment.
     */
    MyBroadCastReceiver myBroadCastReceiver;

    private EssayAdapter mAdapter;

    private View headView;

    private View footView;

    private HeaderViewRecyclerAdapter mHeaderViewRecyclerAdapter;

    /**
     * 1-based page number sent to the server. Load-more advances it, refresh and broadcast reset
     * it to 1, and a failed load steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with each request. A reply with fewer rows than this is taken as the last
     * page.
     */
    private int pageNum = 20;

    /**
     * Rows from every loaded page accumulate here; only the refresh and broadcast paths clear it.
     */
    private List<Essay> datas = new ArrayList<>();

    private boolean mIsRefreshing = false;//is load data or refresh data

    public static LieListFragment newInstance() {
        return new LieListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lie_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        // The action string must match the one senders use, or this receiver never fires.
        myIntentFilter.addAction("com.msc.liedetector.lielist");
        getActivity().registerReceiver(myBroadCastReceiver, myIntentFilter);
    }

    @Override
    public void initViews() {
        titleTv.setText("谎言录");
        rightIv.setBackgroundResource(R.mipmap.icon_write);
        rightIv.setOnClickListener(this);
        // Order matters: initRefreshLayout schedules the first getData 500 ms later, and by then
        // initRecycleView has created mAdapter and footView, which getData and finishTask use.
        initRefreshLayout();
        initRecycleView();
    }

    public String getNowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    private void createHeadView() {
        // Inflating with the list as parent but attachToRoot false gives the header the list's
        // layout params without adding it to the list; the wrapper adapter places it.
        // mHeaderViewRecyclerAdapter must already exist.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_lielisthead, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addHeaderView(headView);
    }

    /**
     * Requests the current page and appends the parsed rows to datas. Success and failure both end
     * in finishTask, so the spinner and the touch block are always cleared.
     */
    public void getData() {
        // The request runs on the io scheduler and the reply is handled on the main thread, where
        // views and datas may be touched.
        RetrofitHelper.getEssayApi()
                .getEssayApi("1335", page + "", pageNum + "", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseObj) {
                        List<Essay> detailsList = new ArrayList<>();
                        try {
                            // Reading the body can throw IOException. That path only calls
                            // finishTask and leaves the footer as it was.
                            String str = responseObj.string();
                            try {
                                // Each element must carry id, title, text, url and createTime.
                                // getString throws when any of them is missing, and the catch
                                // below swallows it. Because addAll runs after the loop, none of
                                // that page's rows reach datas.
                                JSONArray jsonArray = new JSONObject(str).getJSONArray("reportlist");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject essayObj = jsonArray.getJSONObject(i);
                                        Essay essay = new Essay();
                                        String id = essayObj.getString("id");
                                        String reportTitle = essayObj.getString("title");
                                        String reportText = essayObj.getString("text");
                                        // The url value is discarded, but a missing url still
                                        // throws and drops the page.
                                        essayObj.getString("url");
                                        String createTime = essayObj.getString("createTime");

                                        essay.setEssayId(id);
                                        essay.setEssayTitle(reportTitle);
                                        essay.setEssayContent(reportText);
                                        // The stored time gets a leading slash; a createTime of
                                        // "12:00" becomes "/12:00".
                                        essay.setEssayTime("/" + createTime);
                                        detailsList.add(essay);
                                    }

                                    datas.addAll(detailsList);
                                }
                            } catch (Exception e) {

                            }
                            // A short page means there is nothing more to load. For example, 13
                            // rows against pageNum 20 hides the footer. A full 20-row page leaves
                            // the footer as onLoadMore set it.
                            if (detailsList.size() < pageNum) {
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
                        footView.setVisibility(View.GONE);
                        SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                        mSwipeRefreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                        // Shows a cleared list and lets touches through again; a failed next
                        // page is asked for again on the next load-more.
                        finishTask();
                        // Page 1 is never decremented, so a failed refresh stays on page 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    /**
     * Notifies the adapter, stops the spinner and clears mIsRefreshing so the touch listener from
     * setRecycleScrollBug lets events through again. Any exception inside is caught and dropped.
     */
    private void finishTask() {

        try {
            // The start index is pageNum*(page-1) - 1. Page 2 gives 19, so 20 items from index 19
            // are notified. Page 1 gives -1 and takes the else branch. Both branches end with
            // notifyDataSetChanged, so every row is rebound either way.
            if (page * pageNum - pageNum - 1 > 0) {
                mAdapter.notifyItemRangeChanged(page * pageNum - pageNum - 1, pageNum);
                mAdapter.notifyDataSetChanged();
            }else {
                mAdapter.notifyDataSetChanged();
            }

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mIsRefreshing = false;


            // This listener is set again after every load, and it does nothing, so tapping a row
            // has no effect.
            mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {

                }
            });


        } catch (Exception e) {
        }
    }



    public void initRecycleView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // datas is handed to the adapter here. Later loads only change datas and notify the
        // adapter; they never pass in a new list.
        mAdapter = new EssayAdapter(mRecyclerView, datas);

        //add header recycler adapter
        mHeaderViewRecyclerAdapter = new HeaderViewRecyclerAdapter(mAdapter);
        // Header and footer are added after the wrapper exists and before the wrapper is set on
        // the list.
        createHeadView();
        //add footView
        createFootView();

        mRecyclerView.setAdapter(mHeaderViewRecyclerAdapter);

        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                // The first load-more trigger only sets flag to 1 and fetches nothing; each later
                // trigger advances page, shows the footer and fetches. Refresh and broadcast do
                // not reset flag, so this skip happens once per fragment instance.
                if(flag ==0){
                    flag =1;
                }else {
                    page++;
                    footView.setVisibility(View.VISIBLE);
                    getData();
                }
            }
        });

        setRecycleScrollBug();
    }

    private void createFootView() {
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more_foot_layout, mRecyclerView, false);
        mHeaderViewRecyclerAdapter.addFooterView(footView);
        // The footer stays hidden until onLoadMore shows it; getData hides it again on a short
        // page or an error.
        footView.setVisibility(View.GONE);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page and clearing datas first makes the reply replace the list instead
                // of being added to old rows. mIsRefreshing blocks touches on the emptied list
                // until finishTask runs.
                page = 1;
                datas.clear();
                mIsRefreshing = true;
                getData();
            }
        });
        showRefreshProgress();
    }

    public void showRefreshProgress() {
        // Posting with a 500 ms delay lets initViews finish first. Since page starts at 1, this
        // first load fetches page 1.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                mIsRefreshing = true;
                getData();
            }
        }, 500);
    }

    private void setRecycleScrollBug() {
        mRecyclerView.setOnTouchListener(new RecyclerView.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so while a reload is in flight the cleared
                // list cannot be scrolled or tapped.
                if (mIsRefreshing)
                    return true;
                else
                    return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        if (v.getId() == R.id.ivRightIv) {
            intent = new Intent(getActivity(), EditLetterActivity.class);
            startActivity(intent);
        }
    }
    /**
     * Does the same reset as swipe-to-refresh but without turning the spinner on. Any broadcast
     * with the registered action reloads from page 1.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            datas.clear();
            mIsRefreshing = true;
            getData();
        }
    }

    /**
     * 0 until onLoadMore is first called, 1 from then on.
     */
    private int flag = 0;
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch absorbs that and any other failure here.
            getActivity().unregisterReceiver(myBroadCastReceiver);
        } catch (Exception e) {
        }
    }

}
