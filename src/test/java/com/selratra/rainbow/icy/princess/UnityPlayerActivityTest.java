/*
 * Robolectric tests that drive UnityPlayerActivity through its lifecycle and check what reaches
 * the stubbed SDK and Unity player. Each stub writes one log line per call under its own tag. log
 * gathers those lines, and the assertions match them exactly, by substring or by count. layers
 * counts the children of the content view: one is the bare player, and two means a cover sits over
 * it. idle advances the paused main looper, so a delayed cover removal can be timed to the
 * millisecond.
 */
package com.selratra.rainbow.icy.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static String log(String tag) {
        StringBuilder lines = new StringBuilder();
        // Each message gets its own trailing newline, so an exact match must list every call under
        // the tag, in order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.append(item.msg).append('\n');
        return lines.toString();
    }

    private static int count(String lines, String text) {
        // With limit -1, split keeps trailing empty pieces, so a match at the very end still
        // counts. For example, "x\nx\n" split on "x" gives three pieces, hence 2. text is read as
        // a regular expression.
        return lines.split(text, -1).length - 1;
    }

    private static ActivityController<UnityPlayerActivity> launch() {
        // setup runs create, start and resume, so every launch already logs one player resume and
        // counts as one resumed activity for the tracker.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    private static int layers(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    private static void idle(long ms) {
        // Runs the main looper tasks that fall due within ms of fake time; delayed tasks run
        // nowhere else.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launchesFromTheLauncher() {
        // Resolves the launcher entry from the manifest, so this fails if the activity stops being
        // the launcher target.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(32, activity.getPlatformCode());
        assertFalse(activity.getDebugMode());
        // An exact match: each call happens once per launch, with these values.
        assertEquals("setup 21 false\nsetBannerPosition 1 167\n", log("AdsManager"));
        assertTrue(log("AnalyticsCenter").contains("startSession 69"));
        assertEquals("setNeedRateUsDlg false\n", log("InternalInterfaceManager"));
        assertTrue(log("SSCIAPHelper").contains("setPublicKey MIIB"));
    }

    @Test
    public void missingSettingsReadAsReleaseWithNoKey() {
        // Emptying the package meta-data before launch shows that the settings come from there and
        // what the activity falls back to.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.clear();

        UnityPlayerActivity activity = launch().get();

        assertEquals(0, activity.getPlatformCode());
        assertFalse(activity.getDebugMode());
        assertTrue(activity.enableEvent());
        assertFalse(log("SSCIAPHelper").contains("setPublicKey"));
    }

    @Test
    public void billingSetupSucceedsOnlyWithTheStoresService() {
        launch();
        // No store service is registered yet, so the stub's service query is empty and setup
        // reports response 3.
        assertTrue(log("SSCIAPHelper").contains("SSCIAPHelperIapResult: Billing unavailable (response 3)"));

        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(app.getPackageManager()).addIntentFilterForService(billing, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // The log still holds the first launch's lines, so only contains can pick out the second
        // result.
        launch();
        assertTrue(log("SSCIAPHelper").contains("SSCIAPHelperIapResult: Setup successful (response 0)"));
    }

    @Test
    public void messagesReachUnityOnlyWithObjectAndMethod() {
        UnityMessageListener listener = ReflectionHelpers.getField(launch().get(), "unityMessageListener");

        listener.sendMessage("Shop", "OnPurchase", "gems");
        listener.sendMessage(null, "OnPurchase", "gems");
        listener.sendMessage("Shop", null, "gems");

        // Only the call with both names reaches the player; the leading resume comes from setup.
        assertEquals("resume\nUnitySendMessage Shop OnPurchase gems\n", log("UnityPlayer"));
        // Each call with a null name logs this error under LaunchActivity instead.
        assertEquals(2, count(log("LaunchActivity"), "Unity message was sended with errors"));
    }

    @Test
    public void coverAfterEnterGameLeaves1500msAfterAReturnFromOutside() {
        ActivityController<UnityPlayerActivity> game = launch();
        game.pause().resume();
        assertEquals(1, layers(game.get()));

        game.get().sendEnterGame();
        game.pause();
        assertEquals(2, layers(game.get()));
        // No other activity has resumed since the game, so the tracker sees a return from outside;
        // the foreground message carries an empty text.
        game.resume();
        assertTrue(log("UnityPlayer").contains("UnitySendMessage [GlobalManager] OnApplicationWillEnterForeground \n"));
        idle(1499);
        assertEquals(2, layers(game.get()));
        // The cover is removed exactly 1500 ms after the resume.
        idle(1);
        assertEquals(1, layers(game.get()));

        game.pause().resume();
        idle(1000);
        game.pause();
        // The removal scheduled by the last resume falls due 500 ms into this wait, yet the cover
        // from the second pause must stay.
        idle(1000);
        assertEquals(2, layers(game.get()));
    }

    @Test
    public void coverLeavesAtOnceAfterAnotherScreenOfTheApp() {
        ActivityController<UnityPlayerActivity> game = launch();
        game.get().sendEnterGame();
        game.pause();
        // Another activity of the app resumes while the game is paused, so the game is no longer
        // the tracker's last resumed activity.
        Robolectric.buildActivity(Activity.class).setup();

        game.resume();

        // No idle is needed here: the cover goes during the resume, and no foreground message is
        // sent.
        assertEquals(1, layers(game.get()));
        assertFalse(log("UnityPlayer").contains("UnitySendMessage"));
    }

    @Test
    public void lifecycleReachesThePlayer() {
        ActivityController<UnityPlayerActivity> game = launch();
        UnityPlayerActivity activity = game.get();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        game.pause().resume().configurationChange(landscape);
        game.windowFocusChanged(true);
        game.pause().stop().destroy();

        assertSame(activity, game.get());
        // (?s) lets .* span lines. stop adds no player line, and destroy logs quit.
        assertTrue(log("UnityPlayer").matches("(?s)resume\npause\nresume\nconfigurationChanged .*land.*\nwindowFocusChanged true\npause\nquit\n"));
    }

    @Test
    public void inputReachesThePlayerWhichConsumesIt() {
        UnityPlayerActivity activity = launch().get();
        MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);
        hover.setSource(InputDevice.SOURCE_MOUSE);

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor builds an ACTION_MULTIPLE event that carries the characters.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(activity.dispatchGenericMotionEvent(hover));

        // Each event is injected once, and every dispatch returns true because the stub player
        // consumes everything.
        assertEquals(5, count(log("UnityPlayer"), "injectEvent"));
    }

    @Test
    public void quitGameEndsTheSessionAndFinishes() {
        UnityPlayerActivity activity = launch().get();

        activity.quitGame();

        // The stub logs the id kept since startSession, so 69 shows the session began and ended
        // with the same id.
        assertTrue(log("AnalyticsCenter").contains("endSession 69"));
        assertTrue(activity.isFinishing());
    }
}
