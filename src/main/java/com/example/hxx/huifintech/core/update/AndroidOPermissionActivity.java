/*
 * Asks the user to allow this app to install packages, then resumes the pending install. onCreate
 * immediately opens the system setting for this package. When the user returns, onActivityResult
 * checks the permission: if it is granted it calls AppDownloadManager.readyInstall, otherwise it
 * shows a toast. The page closes either way.
 */
package com.example.hxx.huifintech.core.update;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.base.BaseActivity;

/**
 * Android 8.0 起安装安装包需要"安装未知应用"权限：打开系统设置让用户允许，回来后继续安装
 */
@Route(path = "/app/AndroidOPermissionActivity")
public class AndroidOPermissionActivity extends BaseActivity {
    /**
     * 打开"安装未知应用"设置页的请求码
     */
    private static final int INSTALL_PERMISSION_CODE = 100;

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, INSTALL_PERMISSION_CODE);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INSTALL_PERMISSION_CODE) {
            // This check is needed because readyInstall routes back to this page when the
            // permission is missing, so calling it unconditionally would reopen the page in a
            // loop.
            if (getPackageManager().canRequestPackageInstalls()) {
                AppDownloadManager.readyInstall();
            } else {
                ToastUtil.showShort(this, "请允许安装未知应用后再安装");
            }
            finish();
        }
    }
}
