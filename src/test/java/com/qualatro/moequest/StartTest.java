/*
 * Robolectric tests that launch the app through AppStart: one checks that the main screen has five
 * labelled tabs and that tab clicks swap the shown fragment, and the other checks that the
 * application's onCreate holds back full SDK init until a first start has been recorded.
 */
package com.qualatro.moequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.msc.liedetector.R;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.module.lie.LieDetectorFragment;
import com.qualatro.moequest.module.lie.TdFragment;
import com.qualatro.moequest.utils.SPUtil;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsFiveTabsWithTheLieDetectorFirst() {
        MainActivity main = AppStart.start();
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        // Expected captions in tab order; the loop compares child i of the group with labels[i],
        // so the layout's button order must match this array.
        int[] labels = {R.string.menu_1, R.string.menu_2, R.string.menu_3, R.string.menu_4, R.string.menu_5};
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(main.getString(labels[i]), ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertTrue(AppStart.shown(main) instanceof LieDetectorFragment);

        // Moving to the fourth tab and back checks the fragment swap in both directions, not just
        // the initial state.
        AppStart.tab(main, R.id.tab_4);
        assertTrue(AppStart.shown(main) instanceof TdFragment);
        AppStart.tab(main, R.id.tab_1);
        assertTrue(AppStart.shown(main) instanceof LieDetectorFragment);
    }

    @Test
    public void fullSdkInitRunsFromTheSecondStartOn() {
        MoeQuestApp app = (MoeQuestApp) RuntimeEnvironment.getApplication();
        // isInit is a static flag that only the stub's init sets; clearing it means the next
        // assertions see only what this test's onCreate calls do.
        UMConfigure.isInit = false;
        app.onCreate();
        // While sp_first_open is not yet stored as "1", this onCreate must not run the full init.
        assertFalse(UMConfigure.isInit);

        AppStart.start();
        // Starting the app stores sp_first_open as "1" (the default "0" stands for unset), and the
        // second onCreate reads that value.
        assertEquals("1", SPUtil.get(app, "sp_first_open", "0"));
        app.onCreate();
        assertTrue(UMConfigure.isInit);
        assertTrue(TTAdSdk.isInitSuccess());
    }
}
