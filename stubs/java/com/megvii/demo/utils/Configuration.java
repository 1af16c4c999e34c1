// Stand-in for the Megvii demo's scan settings (com.megvii.demo.utils.Configuration).
package com.megvii.demo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Scan settings for the ID-card capture (orientation, side) and the device id the licence
 * request carries, kept in the app's own preferences.
 */
public class Configuration {

    /**
     * Preferences file of these settings
     */
    private static final String FILE = "megvii_configuration";

    /**
     * Key: capture in portrait (true) or landscape
     */
    private static final String IS_VERTICAL = "isVertical";

    /**
     * Key: side to capture, 1 head (portrait side), 2 cockade (emblem side)
     */
    private static final String CARD_TYPE = "cardType";

    /**
     * Key: this installation's device id
     */
    private static final String UUID_KEY = "uuid";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setIsVertical(Context context, boolean isVertical) {
        preferences(context).edit().putBoolean(IS_VERTICAL, isVertical).apply();
    }

    public static void setCardType(Context context, int cardType) {
        preferences(context).edit().putInt(CARD_TYPE, cardType).apply();
    }

    /**
     * The device id, made once and then kept.
     */
    public static String getUUID(Context context) {
        String uuid = preferences(context).getString(UUID_KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences(context).edit().putString(UUID_KEY, uuid).apply();
        }
        return uuid;
    }
}
