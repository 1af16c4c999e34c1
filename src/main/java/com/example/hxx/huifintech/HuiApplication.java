/*
 * Application subclass that sets up ARouter once when the process starts. Activities are added to
 * a static list through addActivity, and clearActivity finishes all of them and then empties the
 * list.
 */
package com.example.hxx.huifintech;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: initialises ARouter and keeps every open activity so that the app can be left
 * at once.
 */
public class HuiApplication extends Application {

    /**
     * Every BaseActivity created, in order
     */
    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so ARouter navigation is ready in every screen.
        ARouter.init(this);
    }

    public static void addActivity(Activity activity) {
        // Duplicates are kept, and nothing leaves the list until clearActivity runs.
        activityList.add(activity);
    }

    /**
     * Finishes every open activity, which leaves the app.
     */
    public static void clearActivity() {
        for (Activity activity : activityList) {
            // Activities that are already finishing are skipped rather than finished a second
            // time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
