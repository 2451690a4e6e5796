package com.qualatro.moequest.module.commonality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualatro.moequest.ADutils;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.utils.SPUtil;

/**
 * The launcher: decides whether ads show this run, marks the first open, then opens the main
 * screen.
 */
public class AppSplashActivity extends Activity {

    /**
     * 1 when ads show this run (ADutils.showad for the splash key), else 0.
     */
    public static int isshowad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isshowad = ADutils.showad(ADutils.kaiping) ? 1 : 0;
        // MoeQuestApp runs its full SDK init only once this key holds another value than "0",
        // that is from the second start on.
        if ("0".equals(SPUtil.get(this, "sp_first_open", "0"))) {
            SPUtil.put(this, "sp_first_open", "1");
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
