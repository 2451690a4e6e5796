// Stand-in for the ad SDK (not served by any registry, and no ad network here): only the members
// the app calls. It loads no ad and says so.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {

    public static final int NO_AD = 20001;

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, "no ad for " + adSlot.getCodeId() + ": the stand-in SDK has no ad network");
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
