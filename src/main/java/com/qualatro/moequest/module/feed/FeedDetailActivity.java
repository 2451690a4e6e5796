/*
 * Lists the comments on one feed and posts new ones. initViews reads the feed id, wires the send
 * control, builds the adapter over the shared comments list and loads that list with getData. Both
 * getData and a post run the request on the io scheduler and handle the result on the main thread.
 * A successful post clears the field and reloads from the server, so the shown list always comes
 * from the last fetch.
 */
package com.qualatro.moequest.module.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualatro.moequest.adapter.FeedCommentAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.model.feed.Feed;
import com.qualatro.moequest.network.RetrofitHelper;
import com.qualatro.moequest.utils.SnackbarUtil;
import com.msc.liedetector.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The comments of the feed given by the "id" extra, and a field to post one as the logged-in user.
 */
public class FeedDetailActivity extends RxBaseActivity implements View.OnClickListener {

    public EditText etCommentText;

    private RecyclerView mRecyclerView;

    private FeedCommentAdapter mAdapter;

    /**
     * Shared with the adapter by reference. getData changes this list in place and then notifies,
     * so it must not be replaced with a new list object.
     */
    private List<Feed> comments = new ArrayList<>();

    private String feedId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        feedId = getIntent().getStringExtra("id");
        etCommentText = findViewById(R.id.etCommentText);
        findViewById(R.id.comment_send_tv).setOnClickListener(this);
        mRecyclerView = findViewById(R.id.comment_recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over the same list the network callbacks refill, and it also
        // receives this activity.
        mAdapter = new FeedCommentAdapter(mRecyclerView, comments, this);
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    @Override
    public void initToolBar() {
        setTitleBar(getString(R.string.comment));
    }

    public void getData() {
        RetrofitHelper.getEssayApi().getFeedCommentApi(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody body) {
                        // Items are gathered here first. If parsing stops midway, the items read
                        // so far still replace the shown list; if the body has no commentList, the
                        // list becomes empty.
                        List<Feed> lists = new ArrayList<>();
                        try {
                            // Expects an object holding a commentList array. Each entry must have
                            // all six keys, because getString throws on a missing key and that
                            // ends the loop.
                            JSONArray array = new JSONObject(body.string()).getJSONArray("commentList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject js = array.getJSONObject(i);
                                Feed comment = new Feed();
                                comment.setFeedId(js.getString("id"));
                                comment.setUserId(js.getString("userid"));
                                comment.setUserName(js.getString("username"));
                                comment.setHeadimage(js.getString("headimage"));
                                comment.setContent(js.getString("content"));
                                comment.setCreateTime(js.getString("timeline"));
                                lists.add(comment);
                            }
                        } catch (Exception e) {
                            // a malformed response shows no comments
                        }
                        // This runs on the main thread because of observeOn, so the adapter's list
                        // only changes on the thread that draws it.
                        comments.clear();
                        comments.addAll(lists);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure leaves the current list as it was and only shows a
                        // snackbar.
                        SnackbarUtil.showMessage(mRecyclerView, getString(R.string.error_message));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only input trims to an empty string and is refused before any request is
        // sent.
        String content = etCommentText.getText().toString().trim();
        if (content.equals("")) {
            Toast.makeText(this, R.string.comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The post is sent as RetrofitHelper.userid, a static value read at the moment of sending.
        RetrofitHelper.getEssayApi().feedCommentPublish(feedId, RetrofitHelper.userid, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody body) {
                        try {
                            // Only a result of exactly 1 counts as success. Any other value, a
                            // missing key or an unreadable body falls through to the failure
                            // toast.
                            if (new JSONObject(body.string()).getInt("result") == 1) {
                                etCommentText.setText("");
                                // The list is reloaded rather than changed locally, so the new
                                // comment shows with the fields the server returns.
                                getData();
                                return;
                            }
                        } catch (Exception e) {
                            // treated as a failed post
                        }
                        Toast.makeText(FeedDetailActivity.this, R.string.publish_fail, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(FeedDetailActivity.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Focuses the comment field and shows the keyboard.
     */
    public void commentView() {
        // Focus is requested first so showSoftInput has a focused target; with SHOW_IMPLICIT, the
        // system may still decline to show the keyboard.
        etCommentText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etCommentText, InputMethodManager.SHOW_IMPLICIT);
    }
}
