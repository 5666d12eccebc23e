// Stand-in for the publisher SDK's billing: setup succeeds only where the store's billing
// service is installed, and nothing is ever reported paid.
package com.common.android.iap;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SSCIAPHelper {
    private final Context context;
    private String publicKey;
    private OnSetupListener setupListener;

    public SSCIAPHelper(Context context) { this.context = context; }

    public void setPublicKey(String key) {
        Log.i("SSCIAPHelper", "setPublicKey " + key);
        publicKey = key;
    }

    public void setSetupBillingListener(OnSetupListener listener) {
        Log.i("SSCIAPHelper", "setSetupBillingListener " + listener);
        setupListener = listener;
    }

    public void onStartSetupBilling() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        boolean store = !context.getPackageManager().queryIntentServices(bind, 0).isEmpty();
        Log.i("SSCIAPHelper", "onStartSetupBilling store=" + store);
        setupListener.onIabSetupFinished(store ? new IapResult(0, "Setup successful") : new IapResult(3, "Billing unavailable"));
    }
}
