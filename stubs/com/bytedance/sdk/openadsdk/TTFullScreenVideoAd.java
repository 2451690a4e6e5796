// Stand-in for the ad SDK (not served by any registry, and no ad network here): only the members
// the app calls. It loads no ad and says so.
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
