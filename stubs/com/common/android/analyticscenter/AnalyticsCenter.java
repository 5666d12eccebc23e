// Stand-in for the publisher SDK's analytics; nothing is sent. A session's events are on only
// where the activity enables them.
package com.common.android.analyticscenter;

import android.util.Log;

import com.common.android.LaunchActivity;

public class AnalyticsCenter {
    private static final AnalyticsCenter INSTANCE = new AnalyticsCenter();
    private boolean debugMode, eventsEnabled;
    private int sessionAppId;

    public static AnalyticsCenter getInstace() { return INSTANCE; }

    public void setDebugMode(boolean debug) {
        Log.i("AnalyticsCenter", "setDebugMode " + debug);
        debugMode = debug;
    }

    public void startSession(LaunchActivity activity, int appId) {
        sessionAppId = appId;
        eventsEnabled = activity.enableEvent();
        Log.i("AnalyticsCenter", "startSession " + appId + " events=" + eventsEnabled);
    }

    public void endSession() {
        Log.i("AnalyticsCenter", "endSession " + sessionAppId);
        sessionAppId = 0;
        eventsEnabled = false;
    }
}
