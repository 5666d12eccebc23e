// Stand-in for Unity's player: one render surface, and a log line for each call that reaches it.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        addView(new SurfaceView(context));
    }

    /**
     * Only logs in this stub; Unity's own method sends the message to the named game object's
     * method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    public View getView() { return this; }
    public void pause() { Log.i("UnityPlayer", "pause"); }
    public void resume() { Log.i("UnityPlayer", "resume"); }
    public void quit() { Log.i("UnityPlayer", "quit"); }
    public void configurationChanged(Configuration config) { Log.i("UnityPlayer", "configurationChanged " + config); }
    public void windowFocusChanged(boolean hasFocus) { Log.i("UnityPlayer", "windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event) {
        Log.i("UnityPlayer", "injectEvent " + event);
        return true;
    }
}
