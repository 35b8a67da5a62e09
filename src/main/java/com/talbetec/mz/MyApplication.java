/*
 * Initializes the ad SDK holder at process start, before any activity.
 */
package com.talbetec.mz;

import android.app.Application;

public class MyApplication extends  Application{
    @Override
    public void onCreate() {
        super.onCreate();
        TTAdManagerHolder.init(this);
    }
}
