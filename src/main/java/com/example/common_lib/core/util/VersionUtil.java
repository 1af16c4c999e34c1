package com.example.common_lib.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本信息
 */
public class VersionUtil {

    /**
     * The app's version name from the manifest (for example "1.0"), as shown on the login and
     * settings pages and sent as the version to check and as "aos:" + version in requests.
     * Empty when the package cannot be read.
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
