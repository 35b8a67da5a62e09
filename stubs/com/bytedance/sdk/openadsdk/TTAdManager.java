/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only what the app calls.
 * Made once by TTAdManagerHolder; it asks for no permission and serves ads from no network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    public TTAdManager(Context context, String appId) {
        Log.i("TTAdManager", "ad SDK started for app " + appId);
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
