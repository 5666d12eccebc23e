// Stand-in for the publisher SDK's platform setting.
package com.common.android.analyticscenter.utils;

import android.util.Log;

public class AppPlateform {
    private static int plateform;

    public static void setPlateform(int code) {
        Log.i("AppPlateform", "setPlateform " + code);
        plateform = code;
    }
}
