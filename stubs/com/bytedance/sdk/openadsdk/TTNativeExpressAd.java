// Stand-in for the ad SDK (not served by any registry, and no ad network here): only the members
// the app calls. It loads no ad and says so.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {

    View getExpressAdView();

    void render();
}
