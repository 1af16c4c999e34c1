/*
 * Shows the splash screen reached at route "/app/WelcomeActivity" and then hands off to either the
 * guide or the main screen. onCreate calls init, which waits one second, picks the target from the
 * "guide" preference, sets the "dialog_count" flag and finishes. initPermissions is a runtime
 * permission loop for READ_CONTACTS and READ_CALL_LOG. On grant it calls init. On a permanent
 * denial it sends the user to the app's system settings with request code 100, and
 * onActivityResult repeats the check when the user comes back.
 */
package com.example.hxx.huifintech.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.base.BaseActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@Route(path = "/app/WelcomeActivity")
public class WelcomeActivity extends BaseActivity {
    /**
     * Holds this activity from onCreate onward so that the delayed Runnable can use it as the
     * navigation context.
     */
    private WelcomeActivity mContext;

    private void init() {//实现跳转

        // The Handler is created on the main thread in onCreate, so the routing also runs on the
        // main thread, 1000 ms later.
        new Handler().postDelayed(new Runnable() {//延迟
            @Override
            public void run() {
                // The user left with Back during the wait: open nothing.
                if (isFinishing()) {
                    return;
                }
                SharedPreferences preferences = getSharedPreferences("guide", Activity.MODE_PRIVATE);
                // Only a stored true goes to the main screen; a missing key defaults to false and
                // counts as a first launch, so it opens the guide.
                boolean isFirst = preferences.getBoolean("guide", false);
                if (!isFirst) {
                    ARouter.getInstance()
                            .build("/app/GuideActivity")
                            .greenChannel()
                            .navigation(mContext);
                } else {
                    ARouter.getInstance()
                            .build("/app/MainActivity")
                            .greenChannel()
                            .navigation(mContext);
                }
                // The "dialog_count" flag is set to true on every pass, whichever screen opened,
                // and commit writes it synchronously before finish.
                SharedPreferences.Editor sp = getSharedPreferences("dialog_count", Activity.MODE_PRIVATE).edit();
                sp.putBoolean("dialog_count", true);
                sp.commit();

                // Finishing takes the splash off the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        }, 1000);
    }

    private void initPermissions() {
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // routing starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission("android.permission.READ_CONTACTS", "android.permission.READ_CALL_LOG")
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            init();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanent denial means the system will no longer show the prompt,
                            // so the only way left is the settings page for this package; any
                            // other denial asks again by calling initPermissions recursively.
                            if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // These flags keep the settings screen out of the back stack and
                                // the recents list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                                ToastUtil.showLong(WelcomeActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                // Request code 100 is the value onActivityResult checks for.
                                startActivityForResult(intent, 100);
                            } else {
                                initPermissions();
                            }

                        }
                    })
                    .start();
        } else {
            init();
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The check is repeated whatever resultCode comes back, because the permission state
        // itself is what gets re-read.
        if (requestCode == 100) {
            initPermissions();
        }
    }

    /**
     * Back only calls the parent; it finishes the activity during the wait, and the isFinishing
     * check in the Runnable then skips navigation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //直接跳转
        init();
    }
}
