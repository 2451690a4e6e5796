package com.qualatro.moequest.module.toutiao;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qualatro.moequest.module.toutiao.config.TTAdManagerHolder;
import com.qualatro.moequest.utils.LogUtil;

import java.util.List;

public class TTBannerUtils {

    /**
     * Asks the ad SDK for one banner of width x height for codeId and puts it into container; when
     * no ad comes, the container stays empty and the SDK's answer is logged.
     */
    public static void initBannerAd(Activity activity, final FrameLayout container, String codeId, int width, int height) {
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
                LogUtil.all("banner " + code + ": " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
                ads.get(0).render();
            }
        });
    }
}
