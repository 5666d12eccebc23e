// Stand-in for the publisher SDK's callback through which it messages Unity.
package com.common.android.analyticscenter.listener;

public interface UnityMessageListener {
    void sendMessage(String gameObjName, String methodName, String message);
}
