// Stand-in for the MegLive action-liveness SDK (com.megvii.meglive_sdk.manager.MegLiveManager); the device camera and the liveness service can't be had.
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Prepares and runs an action-liveness detection for a server-issued biz token. The stand-in
 * device films nothing: the detection takes one plain frame as the best image and returns it in
 * a package bound to the token ({"bizToken", "imageBest": base64 JPEG}, base64-encoded), which
 * the server checks against the token it issued.
 */
public class MegLiveManager {

    /**
     * Code of a successful preparation or detection
     */
    public static final int SUCCESS = 1000;

    /**
     * Code of a preparation without a biz token
     */
    public static final int INVALID_BIZ_TOKEN = 1001;

    /**
     * Code of a detection that was not prepared
     */
    public static final int NOT_PREPARED = 1002;

    /**
     * The single instance
     */
    private static MegLiveManager instance;

    /**
     * The biz token of the last successful preparation, null when none
     */
    private String bizToken;

    public static synchronized MegLiveManager getInstance() {
        if (instance == null) {
            instance = new MegLiveManager();
        }
        return instance;
    }

    /**
     * Prepares a detection for the token. Runs on the caller's thread.
     */
    public void preDetect(Context context, String bizToken, String language, String host, PreCallback callback) {
        callback.onPreStart();
        if (bizToken == null || bizToken.isEmpty()) {
            this.bizToken = null;
            callback.onPreFinish(bizToken, INVALID_BIZ_TOKEN, "INVALID_BIZ_TOKEN");
        } else {
            this.bizToken = bizToken;
            callback.onPreFinish(bizToken, SUCCESS, "");
        }
    }

    /**
     * Runs the prepared detection. A detection is used once: a new one needs a new preparation.
     */
    public void startDetect(DetectCallback callback) {
        String token = bizToken;
        bizToken = null;
        if (token == null) {
            callback.onDetectFinish(null, NOT_PREPARED, "NOT_PREPARED", null);
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("bizToken", token);
            data.put("imageBest", Base64.encodeToString(captureFrame(), Base64.NO_WRAP));
            callback.onDetectFinish(token, SUCCESS, "", Base64.encodeToString(data.toString().getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            callback.onDetectFinish(token, NOT_PREPARED, e.getMessage(), null);
        }
    }

    /**
     * The best frame of the stand-in device: one plain JPEG frame.
     */
    private static byte[] captureFrame() {
        Bitmap frame = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(222, 184, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        frame.recycle();
        return out.toByteArray();
    }
}
