/*
 * Shows one user's id and a title; subclasses pick which user and which title by overriding
 * getShownUserId and getTitleText, which initViews and initToolBar call.
 */
package com.qualatro.moequest.module.user;

import android.os.Bundle;
import android.widget.TextView;

import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.network.RetrofitHelper;
import com.msc.liedetector.R;

/**
 * The logged-in user's own info.
 */
public class UserInfoActivity extends RxBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.user_id_tv)).setText(getString(R.string.user_id, getShownUserId()));
    }

    @Override
    public void initToolBar() {
        setTitleBar(getString(getTitleText()));
    }

    /**
     * The login's static field, so it is empty while logged out and the id shown is blank.
     */
    protected String getShownUserId() {
        return RetrofitHelper.userid;
    }

    protected int getTitleText() {
        return R.string.user_info;
    }
}
