/*
 * Shows a round preview from camera 1 and a button that, when held for two seconds, shows one of
 * two verdict strings. initViews wires the listeners. The first global layout squares the preview,
 * then starts the camera once permission is held. onCameraOpened fits the preview into a round
 * container and adds a border and a hidden seek bar, whose progress sets the corner radius.
 * Holding the button schedules one-second timer ticks that mHandler handles on the main thread. At
 * zero the handler shows a verdict, forced by an earlier icon tap through flag and otherwise
 * random. The lifecycle methods stop, restart and release the camera and cancel the timer.
 */
package com.qualatro.moequest.module.lie;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qualatro.moequest.ADutils;
import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.module.lie.faceview.CameraHelper;
import com.qualatro.moequest.module.lie.faceview.CameraListener;
import com.qualatro.moequest.module.lie.faceview.RoundBorderView;
import com.qualatro.moequest.module.lie.faceview.RoundFrameLayout;
import com.qualatro.moequest.module.lie.faceview.RoundTextureView;
import com.qualatro.moequest.module.toutiao.TTBannerUtils;
import com.msc.liedetector.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class FaceActivity extends RxBaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, CameraListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener
{


    /**
     * Package-private and non-final because FaceActivity$$ViewBinder assigns these fields
     * directly.
     */
    TextView titleTv;

    TextView startBtn;


    TextView lieInfoTv;

    ImageView leftIv;

    ImageView icon1Iv;

    ImageView icon2Iv;

    private static final String TAG = "FaceActivity";
    /**
     * Request code checked in onRequestPermissionsResult to match the answer to this request.
     */
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    /**
     * Looked up with findViewById in initViews rather than by the binder.
     */
    private RoundTextureView textureView;
    /**
     * Created only in onCameraOpened when the preview's aspect differs from its square slot; while
     * it is null, onProgressChanged rounds textureView itself.
     */
    private RoundFrameLayout insertFrameLayout;
    /**
     * Non-null once the border and seek bar overlay exist; onCameraOpened uses it to add them only
     * on the first opening.
     */
    private SeekBar radiusSeekBar;
    private RoundBorderView roundBorderView;

    private Camera.Size previewSize;
    /**
     * Passed to CameraHelper as the camera to open.
     */
    private static final int CAMERA_ID = 1;

    private CameraHelper cameraHelper;

    private TTNativeExpressAd mTTAd;
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTRewardVideoAd mttRewardVideoAd;

    private TTAdNative mTTAdNative;

    FrameLayout mExpressContainer;

    @Override
    public void initToolBar()
    {
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        titleTv.setText(R.string.face);
        leftIv.setBackgroundResource(R.mipmap.icon_back);
        leftIv.setOnClickListener(this);

        // The orientation is locked so the display rotation read in initCamera still holds while
        // the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        textureView = findViewById(R.id.texture_preview);
        // The preview's real size is known only after layout, so sizing and camera start wait for
        // onGlobalLayout.
        textureView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // A touch listener rather than a click listener, because the countdown needs both the
        // press and the release.
        startBtn.setOnTouchListener(this);

        icon1Iv.setOnClickListener(this);
        icon2Iv.setOnClickListener(this);

        // The banner is requested only when ADutils.isshowbanner is 1; the container stays empty
        // otherwise.
        if (ADutils.isshowbanner == 1) {
            TTBannerUtils.initBannerAd(this,
                    mExpressContainer,
                    "YOUR_BANNER_AD_ID", 600, 150);
        }
    }

    /**
     * Reads the width and height that onGlobalLayout wrote into the layout params, so it must run
     * after that method; both of its callers do.
     */
    void initCamera()
    {
        cameraHelper = new CameraHelper.Builder()
                .cameraListener(this)
                .specificCameraId(CAMERA_ID)
                .previewOn(textureView)
                .previewViewSize(new Point(textureView.getLayoutParams().width, textureView.getLayoutParams().height))
                .rotation(getWindowManager().getDefaultDisplay().getRotation())
                .build();
        cameraHelper.start();
    }

    private boolean mHasShowDownloadActive = false;

    /**
     * The two icons only set flag, which the handler reads at the next verdict and then resets to
     * 0.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {

            case R.id.ivLeftIv:
                finish();
                break;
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

    @Override
    public void onGlobalLayout()
    {
        // Removed first so this runs once; the setLayoutParams below triggers another layout,
        // which would otherwise call this again.
        textureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        // Three quarters of the shorter side, multiplied before dividing so integer division loses
        // less: a 1080x1440 view gives 1080*3/4 = 810, a square of 810x810.
        lp.width = Math.min(textureView.getWidth(), textureView.getHeight()) * 3/4;
        lp.height = lp.width;
        textureView.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= 21)
        {
            textureView.turnRound();
        }

        // Without permission this only asks for it, and initCamera runs once it is granted.
        if (!checkPermissions(NEEDED_PERMISSIONS))
        {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        } else
        {
            initCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera starts only if every needed permission is now granted; after a denial
        // cameraHelper stays null, so onPause and onResume skip it.
        if (requestCode == ACTION_REQUEST_PERMISSIONS && checkPermissions(NEEDED_PERMISSIONS))
        {
            initCamera();
        }
    }

    @Override
    protected void onPause()
    {
        // Null when the camera was never started, for example while permission is still pending.
        if (cameraHelper != null)
        {
            cameraHelper.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (cameraHelper != null)
        {
            cameraHelper.start();
        }
    }

    @Override
    public void onCameraOpened(Camera camera, final int cameraId, final int displayOrientation, final boolean isMirror)
    {
        // The size is read here, but the view changes below are posted with runOnUiThread.
        previewSize = camera.getParameters().getPreviewSize();
        Log.i(TAG, "onCameraOpened:  previewSize = " + previewSize.width + "x" + previewSize.height);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                int realWidth = previewParams.width;
                int realHeight;
                // At 0 or 180 degrees the preview's width maps across the view. With a width of
                // 810 and a 1280x720 preview, this gives 810*720/1280 = 455. At 90 degrees the
                // mapping swaps and gives 810*1280/720 = 1440.
                if (displayOrientation % 180 == 0)
                {
                    realHeight = previewParams.width * previewSize.height / previewSize.width;
                } else
                {
                    realHeight = previewParams.width * previewSize.width / previewSize.height;
                }
                // On a mismatch the texture keeps its full aspect size inside a square container
                // with the shorter side. For 810x1440, topMargin is -(1440-810)/2 = -315. For
                // 810x455, leftMargin is (455-810)/2 = -177. Either way the overflow is trimmed
                // evenly from both sides.
                if (realHeight != previewParams.height)
                {
                    if (Build.VERSION.SDK_INT >= 21)
                    {
                        insertFrameLayout = new RoundFrameLayout(FaceActivity.this);
                    }
                    int length = Math.min(realWidth, realHeight);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(length, length);
                    insertFrameLayout.setLayoutParams(lp);
                    FrameLayout parent = (FrameLayout) textureView.getParent();
                    // The view is detached before it is added to the new container, because a view
                    // can have only one parent.
                    parent.removeView(textureView);
                    parent.addView(insertFrameLayout);
                    insertFrameLayout.addView(textureView);
                    FrameLayout.LayoutParams textureLp = new FrameLayout.LayoutParams(realWidth, realHeight);
                    if (displayOrientation % 180 == 0)
                    {
                        textureLp.leftMargin = (realHeight - realWidth) / 2;
                    } else
                    {
                        textureLp.topMargin = -(realHeight - realWidth) / 2;
                    }
                    textureLp.gravity = Gravity.CENTER;
                    textureView.setLayoutParams(textureLp);
                }
                // Later openings, such as after onResume restarts the camera, redo only the sizing
                // above and keep the overlay already built.
                if (radiusSeekBar != null)
                {
                    return;
                }
                // The border goes into the same parent with the same layout params as whichever
                // view is rounded, so the two overlap exactly.
                View widthChangeView = insertFrameLayout != null ? insertFrameLayout : textureView;
                roundBorderView = new RoundBorderView(FaceActivity.this);
                FrameLayout par = (FrameLayout) widthChangeView.getParent();
                par.addView(roundBorderView, widthChangeView.getLayoutParams());

                radiusSeekBar = new SeekBar(FaceActivity.this);
                // Hidden, so the radius is only ever set by the setProgress call posted below.
                radiusSeekBar.setVisibility(View.GONE);

                radiusSeekBar.setOnSeekBarChangeListener(FaceActivity.this);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels / 4);
                flp.gravity = Gravity.BOTTOM;
                radiusSeekBar.setLayoutParams(flp);
                ((FrameLayout) widthChangeView.getParent()).addView(radiusSeekBar);

                // Posted so it runs after layout, when the getWidth calls in onProgressChanged
                // return real sizes. Maximum progress gives a radius of half the side:
                // 810*max/2/max = 405, a full circle.
                radiusSeekBar.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        radiusSeekBar.setProgress(radiusSeekBar.getMax());
                    }
                });

            }
        });
    }

    @Override
    public void onPreview(byte[] nv21, Camera camera)
    {
    }

    @Override
    public void onCameraClosed()
    {
    }

    @Override
    public void onCameraError(Exception e)
    {
    }

    @Override
    public void onCameraConfigurationChanged(int cameraID, int displayOrientation)
    {

    }

    @Override
    protected void onDestroy()
    {
        if (cameraHelper != null)
        {
            cameraHelper.release();
        }
        // Cancelling ends the timer's thread, and removing queued ticks keeps the handler from
        // touching views after destruction.
        timeTimer.cancel();
        mHandler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        if (insertFrameLayout != null)
        {
            // The radius is progress/max of half the shorter side, multiplied before dividing:
            // with a side of 810, progress 50 and max 100, 810*50/2/100 = 202.
            insertFrameLayout.setRadius(Math.min(insertFrameLayout.getWidth(), insertFrameLayout.getHeight()) * progress / 2 / seekBar.getMax());
            if (Build.VERSION.SDK_INT >= 21)
            {
                insertFrameLayout.turnRound();
            }
        } else
        {
            textureView.setRadius(Math.min(textureView.getWidth(), textureView.getHeight()) * progress / 2 / seekBar.getMax());
            if (Build.VERSION.SDK_INT >= 21)
            {
                textureView.turnRound();
            }
        }
        roundBorderView.setRadius(Math.min(roundBorderView.getWidth(), roundBorderView.getHeight()) * progress / 2 / seekBar.getMax());
        roundBorderView.turnRound();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    protected boolean checkPermissions(String[] neededPermissions)
    {
        // With nothing to check, permission counts as held.
        if (neededPermissions == null || neededPermissions.length == 0)
        {
            return true;
        }
        boolean allGranted = true;
        for (String neededPermission : neededPermissions)
        {
            // &= rather than an early return, so every permission is checked and any single denial
            // makes the result false.
            allGranted &= ContextCompat.checkSelfPermission(this, neededPermission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    /**
     * Replaced on each press; ACTION_UP and the handler cancel the latest one.
     */
    private TimerTask timeTask;

    /**
     * Ticks left before the verdict: two one-second ticks put it two seconds after the press.
     */
    private int countdownTime = 2;
    /**
     * 0 gives a random verdict, 1 forces the string shown in red, and 2 forces the string shown in
     * green.
     */
    private int flag = 0;

    /**
     * A daemon timer, so its thread does not keep the process alive.
     */
    private Timer timeTimer = new Timer(true);
    // Shows the verdict when the hold countdown ends; a chosen icon forces it, otherwise it is random
    Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    // Ticks arrive as messages, so this count changes only on the main thread.
                    countdownTime--;
                    if (countdownTime == 0)
                    {
                        lieInfoTv.setVisibility(View.VISIBLE);
                        if (flag == 1)
                        {
                            lieInfoTv.setText(R.string.lie_info_wrong);
                            lieInfoTv.setTextColor(getResources().getColor(R.color.red));
                        } else if (flag == 2)
                        {
                            lieInfoTv.setText(R.string.lie_info_right);
                            lieInfoTv.setTextColor(getResources().getColor(R.color.green));
                        } else
                        {
                            Random random = new Random();

                            if (random.nextInt(2) == 0)
                            {
                                lieInfoTv.setText(R.string.lie_info_wrong);
                                lieInfoTv.setTextColor(getResources().getColor(R.color.red));
                            } else
                            {
                                lieInfoTv.setText(R.string.lie_info_right);
                                lieInfoTv.setTextColor(getResources().getColor(R.color.green));
                            }

                        }
                        // Cleared so a forced result applies to a single verdict only.
                        flag = 0;

                        // Stops further ticks; countdownTime stays at 0 until ACTION_UP sets it
                        // back to 2.
                        timeTask.cancel();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            lieInfoTv.setText("");

            // The first tick comes after 1000 ms and then every 1000 ms until cancelled.
            timeTimer.schedule(timeTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                }
            }, 1000, 1000);
        } else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Releasing before the second tick cancels the countdown, so no verdict appears; the
            // count is reset for the next press.
            timeTask.cancel();
            countdownTime = 2;

        }

        // Returning false leaves the event to the view's own touch handling.
        return false;

    }

    public String getNowDate()
    {
        // Uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        return date;
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_face;
    }

}
