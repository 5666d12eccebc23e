// Stand-in for the publisher SDK's ads; no ad is shown.
package com.common.android.ads;

import android.content.Context;
import android.util.Log;

public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private int appId, bannerX, bannerY;
    private boolean debugMode;

    public static AdsManager getInstance(Context context) { return INSTANCE; }

    public void setup(int id, boolean debug) {
        Log.i("AdsManager", "setup " + id + " " + debug);
        appId = id;
        debugMode = debug;
    }

    public void setBannerPosition(int x, int y) {
        Log.i("AdsManager", "setBannerPosition " + x + " " + y);
        bannerX = x;
        bannerY = y;
    }
}
