/*
 * Runs the same two-second hold countdown as FaceActivity, but on a fingerprint image and with a
 * scan animation instead of a camera. Pressing fingerIv clears the text, starts the animation and
 * schedules one-second timer ticks, which mHandler handles on the main thread. Releasing early
 * cancels the ticks and resets both the count and the animation. At zero the handler stops the
 * animation and shows a verdict, forced by an earlier icon tap through flag and otherwise random.
 * onDestroy cancels the timer and drops queued ticks.
 */
package com.qualatro.moequest.module.lie;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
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
import com.qualatro.moequest.module.lie.scaning.ScanView;
import com.qualatro.moequest.module.toutiao.TTBannerUtils;
import com.msc.liedetector.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FingerActivity extends RxBaseActivity implements View.OnClickListener, View.OnTouchListener {

    TextView titleTv;

    ImageView leftIv;

    ScanView mScanView;

    ImageView fingerIv;

    TextView lieInfoTv;

    ImageView icon1Iv;

    ImageView icon2Iv;

    private TTNativeExpressAd mTTAd;
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTRewardVideoAd mttRewardVideoAd;

    private TTAdNative mTTAdNative;

    @Override
    public int getLayoutId() {
        return R.layout.activity_finger;
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTv.setText(R.string.finger);
        leftIv.setBackgroundResource(R.mipmap.icon_back);
        leftIv.setOnClickListener(this);
        // A touch listener, so both the press and the release reach onTouch.
        fingerIv.setOnTouchListener(this);
        icon1Iv.setOnClickListener(this);
        icon2Iv.setOnClickListener(this);

        // The banner is requested only when ADutils.isshowbanner is 1.
        if (ADutils.isshowbanner == 1) {
            TTBannerUtils.initBannerAd(this,
                    mExpressContainer,
                    "YOUR_BANNER_AD_ID", 600, 150);
        }
    }

    private boolean mHasShowDownloadActive = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeftIv:
                finish();
                break;
            // The icons only set flag; the handler reads it at the next verdict and resets it to
            // 0.
            case R.id.icon1_iv:
                flag = 1;
                break;
            case R.id.icon2_iv:
                flag = 2;
                break;
            default:
                break;

        }

    }

    private TimerTask timeTask;


    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            lieInfoTv.setText("");

            mScanView.startScanAnim();

            // The first tick comes after 1000 ms, then every 1000 ms until cancelled.
            timeTimer.schedule(timeTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }, 1000, 1000);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releasing before two ticks shows no verdict; the count and animation are reset for
            // the next press.
            timeTask.cancel();
            countdownTime = 2;
            mScanView.resetView();

        }

        // Returning false leaves the event to the image view's own touch handling.
        return false;

    }

    /**
     * 0 means random, 1 forces the red string, 2 forces the green one.
     */
    private int flag = 0;

    /**
     * Two one-second ticks place the verdict two seconds after the press.
     */
    private int countdownTime = 2;
    private Timer timeTimer = new Timer(true);
    // Shows the verdict when the hold countdown ends; a chosen icon forces it, otherwise it is random
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdownTime--;
                    if (countdownTime == 0) {
                        // The scan animation stops as soon as the verdict appears, even if the
                        // finger is still down.
                        mScanView.resetView();
                        lieInfoTv.setVisibility(View.VISIBLE);
                        if (flag == 1) {
                            lieInfoTv.setText(R.string.lie_info_wrong);
                            lieInfoTv.setTextColor(getResources().getColor(R.color.red));
                        } else if (flag == 2) {
                            lieInfoTv.setText(R.string.lie_info_right);
                            lieInfoTv.setTextColor(getResources().getColor(R.color.green));
                        } else {
                            Random random = new Random();

                            if (random.nextInt(2) == 0) {
                                lieInfoTv.setText(R.string.lie_info_wrong);
                                lieInfoTv.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                lieInfoTv.setText(R.string.lie_info_right);
                                lieInfoTv.setTextColor(getResources().getColor(R.color.green));
                            }

                        }
                        // A forced result is used once, then flag goes back to random.
                        flag = 0;
                        timeTask.cancel();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Stops the daemon timer and removes queued ticks, so no tick reaches the views after
        // destruction.
        timeTimer.cancel();
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    public String getNowDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        return date;
    }

    /**
     * Assigned by FingerActivity$$ViewBinder and used as the banner's container.
     */
    FrameLayout mExpressContainer;
}
