/*
 * Hosts a Unity player as the whole content view and forwards lifecycle, configuration, focus,
 * key, touch and motion events to it. At creation it sets up messaging to Unity, ads, analytics
 * and billing, with debug mode and platform code read from manifest meta-data. Once sendEnterGame
 * has been called, pausing lays a black view over the game. Resuming removes that view at once
 * when returning from an in-app activity. Otherwise it tells Unity the app entered the foreground
 * and removes the view after 1500 ms through a Handler whose runnable onPause cancels.
 */
package com.selratra.rainbow.icy.princess;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.common.android.InternalInterfaceManager;
import com.common.android.LaunchActivity;
import com.common.android.ads.AdsManager;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.common.android.analyticscenter.utils.AppPlateform;
import com.common.android.iap.IapResult;
import com.common.android.iap.OnSetupListener;
import com.common.android.utils.CustomActivityManager;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends LaunchActivity {
    SurfaceView unitySurfaceView;
    /**
     * Black overlay over the Unity view; non-null from the pause that adds it until onResume or
     * the delayed runnable removes it.
     */
    private ImageView blackView;
    /**
     * Set together with runnable only while a delayed overlay removal is pending; both are nulled
     * when it runs or is cancelled.
     */
    private Handler handler;
    private Runnable runnable;
    private UnityPlayer mUnityPlayer;
    /**
     * Stays false until sendEnterGame is called, and only then does onPause add the overlay.
     */
    private boolean isEnterGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content view is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The player is the content view, and every input and lifecycle override below forwards to
        // it.
        mUnityPlayer = new UnityPlayer(this);

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        AppPlateform.setPlateform(4);

        UnityMessageListener unityMessageListener = new UnityMessageListener() {
            @Override
            public void sendMessage(String gameObjName, String methodName, String message) {
                // Locks on the player so sends from different threads reach Unity one at a time; a
                // null object or method name is only logged, while a null message is passed
                // through.
                synchronized (mUnityPlayer) {
                    if (gameObjName != null && methodName != null) {
                        UnityPlayer.UnitySendMessage(gameObjName, methodName, message);
                    } else {
                        Log.e("LaunchActivity", "Unity message was sended with errors");
                    }
                }
            }
        };
        setUnityMessageListener(unityMessageListener);

        AdsManager.getInstance(this).setup(21, getDebugMode());

        AdsManager.getInstance(this).setBannerPosition(1, 167);
        AnalyticsCenter.getInstace().setDebugMode(getDebugMode());
        AnalyticsCenter.getInstace().startSession(this, 69);
        // The public key is set only for platform code 32, and both it and the setup listener are
        // in place before onStartSetupBilling starts billing setup.
        if (getPlatformCode() == 32) {
            mIAPHelper.setPublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1h5z6d2gCJFmqbb7lG14ORXTr+VnC9uFgWWkVKUNyMOuHvckMtxJJGFjV1n2hz/016TYNz+vuLhEn5YwoZxhMI7yvpCF0+Ogj+eoZV+A60y5qybpmuGsTww9hpIWkGNEaV1aNA/egno7L0joNBGd/29h5LyeznQbzb5+oDElxtA8Re8GGoW5yujMAm678miFAb2OGPeQgQuFde7LKx+mZbVA5hbISC6Az+jOaNCS1b8Qm1OX/4V1Q2ry8Hb5voLsnLhyXQYcASHShiur6n3If1l5Pm1d46aX4ExeVPzee7goKftNrtdRiYT8ve2bhSsQ1RwAXFRnTcTczQT3NKugPQIDAQAB");
        }
        mIAPHelper.setSetupBillingListener(new OnSetupListener() {

            @Override
            public void onIabSetupFinished(final IapResult result) {
                // The result is always logged; the success and failure branches add a log line
                // only in debug mode.
                Log.i("SSCIAPHelper", "----------------SSCIAPHelper" + result.toString());

                if (result.isSuccess()) {
                    if (getDebugMode()) {
                        Log.i("", "=======Billing support======");
                    }
                } else {
                    if (getDebugMode()) {
                        Log.i("SSCIAPHelper", "=======Billing unsupported======");
                    }
                }
            }
        });
        mIAPHelper.onStartSetupBilling();
        setupNativeEnvironment();

        InternalInterfaceManager.getInstance(this).setNeedRateUsDlg(false);

        // Runs after setContentView so the Unity player's child views already exist when searched.
        changeSurfaceViewZOrder();
    }

    public void gameViewScaleWithBannerVisible(boolean isShow) {
        // implement this function at child class.
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
    	// Unity is shut down before the activity's own teardown.
    	mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public int getPlatformCode() {
        // 32 is returned when the package lookup throws; if meta-data lacks the key, Bundle.getInt
        // yields 0 instead.
        int code = 32;
        try {
            ApplicationInfo app = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            code = bundle.getInt("PlatformCode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    @Override
    public boolean getDebugMode() {
        // Read from manifest meta-data on every call; a missing key gives false.
        boolean debugMode = false;
        try {
            ApplicationInfo app = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            debugMode = bundle.getBoolean("DebugMode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return debugMode;
    }

    @Override
    public boolean enableEvent() {
        // Events are enabled exactly when debug mode is off.
        return !getDebugMode();
    }

    public void sendEnterGame() {
        isEnterGame = true;
    }

    @Override protected void onPause()
    {
        // The null check keeps repeated pauses from stacking overlays; the view goes into the
        // Unity view's parent so it covers the game.
        if (isEnterGame && blackView == null) {
            blackView = new ImageView(this);
            blackView.setBackgroundColor(Color.BLACK);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            blackView.setLayoutParams(params);
            ((ViewGroup) mUnityPlayer.getView().getParent()).addView(blackView);
        }

        // Cancels a removal still pending from an earlier resume, so the overlay is not taken away
        // while paused.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        super.onPause();
        mUnityPlayer.pause();
    }
    @Override protected void onResume()
    {
        super.onResume();
    	mUnityPlayer.resume();
    	// An overlay exists only if a pause after sendEnterGame added it.
    	if (blackView != null) {
            // Returning from an in-app activity removes the overlay immediately; any other resume
            // notifies Unity's [GlobalManager] and removes it after 1500 ms.
            if (CustomActivityManager.getInstance().resumeFromInAppActivity(this)) {
                ((ViewGroup)blackView.getParent()).removeView(blackView);
                blackView = null;
            } else {
                UnityPlayer.UnitySendMessage("[GlobalManager]","OnApplicationWillEnterForeground","");
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The parent is checked because the overlay may already be detached when
                        // the delayed removal runs.
                        if (blackView != null && blackView.getParent() != null) {
                            ((ViewGroup) blackView.getParent()).removeView(blackView);
                        }
                        blackView = null;
                        handler = null;
                        runnable = null;
                    }
                };
                handler.postDelayed(runnable, 1500);
            }
        }
    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events are injected here; others go through normal dispatch and
        // reach onKeyDown/onKeyUp, which inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)  { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event)         { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    public void quitGame() {
        // The analytics session is ended before the activity finishes.
        endSession();
        finish();
    }

    private void changeSurfaceViewZOrder() {
        // Only the first SurfaceView child is changed; with setZOrderOnTop(false) it stays beneath
        // the window, so views added to the window can draw above the game.
        for (int i = 0; i < mUnityPlayer.getChildCount(); i++) {
            final View child = mUnityPlayer.getChildAt(i);
            if (child instanceof SurfaceView) {
                ((SurfaceView)child).setZOrderOnTop(false);
                break;
            }
        }
    }
}
