/*
 * Robolectric tests open the lie-detector screens from MainActivity: finger, voice, face with
 * camera, the lie book, the letters and the ad banner. They also check ADutils' hour window.
 * forcedVerdicts taps one of two icons and then calls verdict, which holds the detect control
 * until lie_info_tv fills and then releases it. ADutils keeps static state, so tearDown and a
 * finally block put it back to 0.
 */
package com.qualatro.moequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.msc.liedetector.R;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.module.lie.FaceActivity;
import com.qualatro.moequest.module.lie.FingerActivity;
import com.qualatro.moequest.module.lie.LieBookActivity;
import com.qualatro.moequest.module.lie.OtherMessageActivity;
import com.qualatro.moequest.module.lie.VoiceActivity;
import com.qualatro.moequest.module.lie.faceview.RoundBorderView;
import com.qualatro.moequest.module.lie.faceview.RoundFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LieDetectorTest {

    private MainActivity main;

    @Before
    public void setUp() {
        main = AppStart.start();
    }

    @After
    public void tearDown() {
        // bannerRequestReachesTheAdSdkAndTheScreenStillOpens sets this static flag to 1, so it is
        // reset after each test.
        ADutils.isshowbanner = 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fingerHoldShowsAVerdictEachTimeThatTheIconsCanForce() throws Exception {
        FingerActivity finger = AppStart.open(main, main.findViewById(R.id.item0_btn));
        View fingerIv = finger.findViewById(R.id.finger_iv);
        View scanLine = finger.findViewById(R.id.scanview);
        int green = finger.getColor(R.color.green);
        forcedVerdicts(finger, fingerIv);

        // An unforced hold: the scan line turns green soon after the press and loses it once the
        // finger lifts.
        AppStart.touch(finger, fingerIv, MotionEvent.ACTION_DOWN);
        AppStart.idleFor(100);
        assertTrue(AppStart.shows(scanLine, green));
        Thread.sleep(1000);
        AppStart.idle();
        AppStart.touch(finger, fingerIv, MotionEvent.ACTION_UP);
        assertFalse(AppStart.shows(scanLine, green));
        // A release after about one second, before the two-second hold completes, leaves
        // lie_info_tv empty.
        Thread.sleep(1500);
        AppStart.idle();
        assertEquals("", text(finger, R.id.lie_info_tv));
    }

    @Test
    public void voiceHoldShowsAVerdictEachTime() {
        VoiceActivity voice = AppStart.open(main, main.findViewById(R.id.item2_btn));
        // The voice screen shares the finger screen's layout ids, finger_iv included, under its
        // own title.
        assertEquals(voice.getString(R.string.voice), title(voice));
        forcedVerdicts(voice, voice.findViewById(R.id.finger_iv));
    }

    @Test
    public void faceOpensAfterTheTipsAndWrapsTheCameraPreviewRound() {
        // With no camera set up, the tap only shows a tips dialog; cancelling closes it and starts
        // no activity.
        main.findViewById(R.id.item1_btn).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        tips.findViewById(R.id.dialog_cancel_tv).performClick();
        assertFalse(tips.isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Two cameras are registered, the second facing front, and camera permission is granted,
        // so the tips' next button opens FaceActivity.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.item1_btn).performClick();
        FaceActivity face = AppStart.open(main, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_next_tv));
        View preview = face.findViewById(R.id.texture_preview);
        // The preview sits inside a RoundFrameLayout, and a RoundBorderView is the second child of
        // that layout's parent.
        assertTrue(preview.getParent() instanceof RoundFrameLayout);
        assertTrue(((ViewGroup) ((View) preview.getParent()).getParent()).getChildAt(1) instanceof RoundBorderView);
        forcedVerdicts(face, face.findViewById(R.id.start_lie_btn));
    }

    @Test
    public void faceWithoutCameraPermissionAsksForItAndStartsThePreviewOnceGranted() {
        // Built directly, without camera permission granted, so it asks for CAMERA as its first
        // requested permission.
        FaceActivity face = Robolectric.buildActivity(FaceActivity.class).setup().get();
        AppStart.idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(face).getLastRequestedPermission().requestedPermissions[0]);

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once cameras exist and permission is granted, the result callback must start the preview
        // inside a RoundFrameLayout.
        face.onRequestPermissionsResult(shadowOf(face).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppStart.idle();
        assertTrue(face.findViewById(R.id.texture_preview).getParent() instanceof RoundFrameLayout);
    }

    @Test
    public void destroyingTheLieBookHidesItsMenuItem() {
        View item3 = main.findViewById(R.id.item3_btn);
        LieBookActivity book = AppStart.open(main, item3);
        book.findViewById(R.id.kill_book_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        assertFalse(book.isFinishing());
        AppStart.back();
        assertEquals(View.VISIBLE, item3.getVisibility());

        book.findViewById(R.id.kill_book_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        assertTrue(book.isFinishing());
        AppStart.back();
        assertEquals(View.GONE, item3.getVisibility());
    }

    @Test
    public void lettersShowTheirTextsAndOpenTheMarket() {
        OtherMessageActivity letter = AppStart.open(main, main.findViewById(R.id.messageinfo_ll));
        assertEquals(letter.getString(R.string.about_content11), text(letter, R.id.content_tv));
        assertEquals(View.VISIBLE, letter.findViewById(R.id.score_ll).getVisibility());
        AppStart.tap(letter, letter.findViewById(R.id.memberopen_tv));
        Intent market = shadowOf(letter).getNextStartedActivity();
        assertEquals("market://details?id=com.msc.tasker", market.getDataString());

        OtherMessageActivity letter2 = AppStart.open(main, main.findViewById(R.id.messageinfo_ll2));
        assertEquals(letter2.getString(R.string.about_content12), text(letter2, R.id.content_tv));

        OtherMessageActivity copyright = Robolectric.buildActivity(OtherMessageActivity.class).setup().get();
        assertEquals(copyright.getString(R.string.copyright), title(copyright));
        assertEquals(copyright.getString(R.string.contact_content), text(copyright, R.id.content_tv));
        assertEquals(View.GONE, copyright.findViewById(R.id.score_ll).getVisibility());
    }

    @Test
    public void bannerRequestReachesTheAdSdkAndTheScreenStillOpens() {
        ADutils.isshowbanner = 1;
        LieBookActivity book = AppStart.open(main, main.findViewById(R.id.item3_btn));
        assertEquals(book.getString(R.string.book), title(book));
        // The banner container stays empty, yet the log must show the ad SDK answering that it has
        // no ad for the banner id.
        assertEquals(0, ((FrameLayout) book.findViewById(R.id.banner_container)).getChildCount());
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps the flag true once any log message matches.
            answered |= item.msg.contains("no ad for YOUR_BANNER_AD_ID");
        }
        assertTrue(answered);
    }

    @Test
    public void adHoursPassAfterTheStartHourOrBeforeTheEndHour() {
        // With both hours at 0, hour 0 fails and hours 1 to 23 pass.
        assertFalse(ADutils.isEffectiveTime(0));
        assertTrue(ADutils.isEffectiveTime(1));
        assertTrue(ADutils.isEffectiveTime(23));
        // In the window from 22 to 7, hours 23 and 6 pass and 22 and 7 fail, so both ends are
        // excluded; finally restores 0 for later tests.
        ADutils.hwWhour = 22;
        ADutils.hwZhour = 7;
        try {
            assertTrue(ADutils.isEffectiveTime(23));
            assertTrue(ADutils.isEffectiveTime(6));
            assertFalse(ADutils.isEffectiveTime(7));
            assertFalse(ADutils.isEffectiveTime(22));
        } finally {
            ADutils.hwWhour = 0;
            ADutils.hwZhour = 0;
        }
    }

    /** Taps icon1, then icon2, each forcing the verdict of the two-second hold that follows. */
    private static void forcedVerdicts(Activity activity, View button) {
        AppStart.tap(activity, activity.findViewById(R.id.icon1_iv));
        assertEquals(activity.getString(R.string.lie_info_wrong), verdict(activity, button));
        AppStart.tap(activity, activity.findViewById(R.id.icon2_iv));
        assertEquals(activity.getString(R.string.lie_info_right), verdict(activity, button));
    }

    /** Holds the button until the verdict shows, then releases it. */
    private static String verdict(Activity activity, View button) {
        TextView info = activity.findViewById(R.id.lie_info_tv);
        AppStart.touch(activity, button, MotionEvent.ACTION_DOWN);
        // await polls until any verdict text appears, so the hold lasts only as long as needed.
        AppStart.await(() -> info.length() > 0);
        AppStart.touch(activity, button, MotionEvent.ACTION_UP);
        return info.getText().toString();
    }

    private static String title(Activity activity) {
        return text(activity, R.id.tool_title_tv);
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view, so ids in the toolbar, such as tool_title_tv, are found
        // as well.
        return AppStart.text(activity.getWindow().getDecorView(), id);
    }
}
