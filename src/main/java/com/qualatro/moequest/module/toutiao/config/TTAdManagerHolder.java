package com.qualatro.moequest.module.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qualatro.moequest.MoeQuestApp;
import com.msc.liedetector.R;

/**
 * Holds the ad SDK: init starts it once with the app's id, get hands out its manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!TTAdSdk.isInitSuccess()) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(MoeQuestApp.TOUTIAO_APP_ID)
                    .appName(context.getString(R.string.app_name))
                    .build());
        }
    }
}
