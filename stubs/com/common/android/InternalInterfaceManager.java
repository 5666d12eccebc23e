// Stand-in for the publisher SDK's in-app prompts; no dialog is shown.
package com.common.android;

import android.content.Context;
import android.util.Log;

public class InternalInterfaceManager {
    private static final InternalInterfaceManager INSTANCE = new InternalInterfaceManager();
    private boolean needRateUsDlg;

    public static InternalInterfaceManager getInstance(Context context) { return INSTANCE; }

    public void setNeedRateUsDlg(boolean need) {
        Log.i("InternalInterfaceManager", "setNeedRateUsDlg " + need);
        needRateUsDlg = need;
    }
}
