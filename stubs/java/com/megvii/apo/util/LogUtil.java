// Stand-in for the Megvii helper logger (com.megvii.apo.util.LogUtil).
package com.megvii.apo.util;

import android.util.Log;

/**
 * Writes the SDK's messages and errors to the Android log.
 */
public class LogUtil {

    /**
     * Log tag
     */
    private static final String TAG = "megvii";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Throwable e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
