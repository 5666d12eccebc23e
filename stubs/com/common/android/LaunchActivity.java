// Stand-in for the publisher SDK's base activity: it creates the billing helper and keeps the
// listener through which the SDK messages Unity.
package com.common.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.iap.SSCIAPHelper;

public abstract class LaunchActivity extends Activity {
    protected SSCIAPHelper mIAPHelper;
    private UnityMessageListener unityMessageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIAPHelper = new SSCIAPHelper(this);
    }

    public abstract int getPlatformCode();
    public abstract boolean getDebugMode();
    public abstract boolean enableEvent();

    public void setUnityMessageListener(UnityMessageListener listener) {
        Log.i("LaunchActivity", "setUnityMessageListener " + listener);
        unityMessageListener = listener;
    }

    public void setupNativeEnvironment() { Log.i("LaunchActivity", "setupNativeEnvironment"); }
    public void endSession() { AnalyticsCenter.getInstace().endSession(); }
}
