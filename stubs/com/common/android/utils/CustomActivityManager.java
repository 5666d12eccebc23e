// Stand-in for the publisher SDK's activity tracker: it tells a return from an in-app screen
// from a return from outside the app by the activities that resumed last.
package com.common.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class CustomActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final CustomActivityManager INSTANCE = new CustomActivityManager();
    private Activity current, previous;

    public static CustomActivityManager getInstance() { return INSTANCE; }

    public boolean resumeFromInAppActivity(Activity activity) {
        boolean inApp = previous != null && previous != activity;
        Log.i("CustomActivityManager", "resumeFromInAppActivity " + inApp);
        return inApp;
    }

    @Override public void onActivityResumed(Activity activity) {
        previous = current;
        current = activity;
    }
    @Override public void onActivityCreated(Activity activity, Bundle state) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
