/*
 * Keeps one process-wide TTAdManager, built by the first init with AD_APP_ID. Later init calls
 * keep it, and get returns null before init.
 */
package com.talbetec.mz;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

public class TTAdManagerHolder {
    public static final String AD_APP_ID = "YOUR_PANGLE_APP_ID";
    private static TTAdManager ttAdManager;

    public static void init(Context context) {
        if (ttAdManager == null) {
            ttAdManager = new TTAdManager(context, AD_APP_ID);
        }
    }

    public static TTAdManager get() {
        return ttAdManager;
    }
}
