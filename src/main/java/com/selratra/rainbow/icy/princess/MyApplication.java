/*
 * Application subclass that inherits all behavior from BaseApplication; attachBaseContext only
 * defers to the superclass.
 */
package com.selratra.rainbow.icy.princess;

import android.content.Context;

import com.common.android.analyticscenter.utils.BaseApplication;

public class MyApplication extends BaseApplication {
    public MyApplication() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
