/*
 * Shows a screen with a title, a back icon and a button that asks for confirmation in a dialog,
 * then stores "2" under the "sp_book_lie" preference and closes the screen. When
 * ADutils.isshowbanner is 1 it also sets up a banner in mExpressContainer. LieDetectorFragment
 * reads the stored value each time it resumes and hides the row that opens this screen.
 */
package com.qualatro.moequest.module.lie;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qualatro.moequest.ADutils;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.module.toutiao.TTBannerUtils;
import com.qualatro.moequest.utils.CommonDialog;
import com.qualatro.moequest.utils.SPUtil;
import com.msc.liedetector.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LieBookActivity extends RxBaseActivity implements View.OnClickListener {

    /**
     * These are package-private so the binder in this package can assign them. initViews
     * dereferences them, so they must be bound before it runs.
     */
    TextView titleTv;
    ImageView leftIv;
    TextView killBookBtn;
    FrameLayout mExpressContainer;

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private TTFullScreenVideoAd mttFullVideoAd;
    private boolean mHasShowDownloadActive = false;
    private TTNativeExpressAd mTTAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lie_book;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText(R.string.book);
        leftIv.setBackgroundResource(R.mipmap.icon_back);
        leftIv.setOnClickListener(this);
        killBookBtn.setOnClickListener(this);
        // The banner is set up only when the flag equals exactly 1; otherwise the container is
        // left empty.
        if(ADutils.isshowbanner==1) TTBannerUtils.initBannerAd(this, mExpressContainer, "YOUR_BANNER_AD_ID", 600, 150);
    }

    /**
     * Handles the two listeners registered in initViews. Any other id falls through with no
     * action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftIv:
                finish();
                break;
            case R.id.kill_book_btn:
                deleteDialog();
                break;
        }
    }

    /**
     * The button labelled R.string.cancel only dismisses the dialog. The button labelled
     * R.string.sure dismisses it, saves the preference and finishes the activity.
     */
    public void deleteDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.delete_feed_tip);
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // LieDetectorFragment compares against exactly "2"; any other stored value keeps
                // its menu row visible.
                SPUtil.put(LieBookActivity.this, "sp_book_lie", "2");//0默认，2销毁
                // Finishing returns to the previous screen, so a screen that re-reads the
                // preference in onResume, as LieDetectorFragment does, picks up the change.
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Formats the current time as a yyyy-MM-dd string in the device's default time zone and
     * locale.
     */
    public String getNowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }
}
