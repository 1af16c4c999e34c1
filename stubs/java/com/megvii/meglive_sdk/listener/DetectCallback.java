// Stand-in for the MegLive SDK's detection callback (com.megvii.meglive_sdk.listener.DetectCallback).
package com.megvii.meglive_sdk.listener;

/**
 * Reports a finished liveness detection; data is the package to verify on the server, null when
 * the detection failed.
 */
public interface DetectCallback {

    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
