// Stand-in for the ad SDK (not served by any registry, and no ad network here): only the members
// the app calls. It loads no ad and says so.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
