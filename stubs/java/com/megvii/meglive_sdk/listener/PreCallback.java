// Stand-in for the MegLive SDK's preparation callback (com.megvii.meglive_sdk.listener.PreCallback).
package com.megvii.meglive_sdk.listener;

/**
 * Reports the preparation of a liveness detection; errorCode 1000 means ready.
 */
public interface PreCallback {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
