package com.qualatro.moequest.module.user;

import com.msc.liedetector.R;

/**
 * Another user's info: the user of the "id" extra.
 */
public class TaInfoActivity extends UserInfoActivity {

    @Override
    protected String getShownUserId() {
        return getIntent().getStringExtra("id");
    }

    @Override
    protected int getTitleText() {
        return R.string.ta_info;
    }
}
