// Stand-in for the publisher SDK's application: the SDK's activity tracker follows every activity.
package com.common.android.analyticscenter.utils;

import android.app.Application;

import com.common.android.utils.CustomActivityManager;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(CustomActivityManager.getInstance());
    }
}
