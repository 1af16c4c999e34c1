package com.example.common_lib.core.util;

import android.content.Context;

/**
 * SharedPreferences 存取（MODE_PRIVATE）
 */
public class SharedPreferencesDataUtil {

    public static boolean getStorageSharedPreferencesBoolean(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static String getStorageSharedPreferencesString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * commit() writes synchronously, so the value is stored before the caller navigates on.
     */
    public static void setStorageSharedPreferencesString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Removes every key of the file.
     */
    public static void cleanSharedPreferencesData(Context context, String fileName) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
