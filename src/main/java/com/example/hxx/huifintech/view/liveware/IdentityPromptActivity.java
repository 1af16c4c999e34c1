/*
 * Introduces ID verification: on creation it asks for the camera permission, and its action button
 * gets the card scanner's license and opens IDCardDetectActivity for the head side.
 * startGetLicense uses a cached license at once or fetches one on a worker thread via getLicense,
 * and licenseFailure undoes the loading state on error. Each tap makes the button unclickable to
 * block repeat starts, and it is enabled again in onRestart or on failure. A permanently denied
 * permission sends the user to the app's system settings, and returning from there asks again.
 */
package com.example.hxx.huifintech.view.liveware;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.megvii.demo.utils.Configuration;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@Route(path = "/app/IdentityPromptActivity")
public class IdentityPromptActivity extends UIPageActivity {

    private Button actionBtn;
    private IDCardQualityLicenseManager mIdCardLicenseManager;

    /**
     * Shows a failed license fetch, refused or thrown, on the main thread: the loading ends, the
     * button is enabled again and the user is told.
     */
    private final Runnable licenseFailure = new Runnable() {
        @Override
        public void run() {
            loadEnd();
            actionBtn.setClickable(true);
            Toast.makeText(IdentityPromptActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }
    };

    private void init(){
        actionBtn = findViewById(R.id.action_btn);
        actionBtn.setOnClickListener(this);
    }

    /**
     * Below API 23 nothing is requested, since runtime permissions begin there; a grant needs no
     * action here.
     */
    private void initPermissions(){
        // 检查权限
        if (Build.VERSION.SDK_INT >= 23) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // If camera is always denied, a toast names the permission and the
                            // app's details settings page opens with request code 100; otherwise
                            // the request is shown again at once, so each plain denial prompts the
                            // user anew.
                            if (AndPermission.hasAlwaysDeniedPermission(IdentityPromptActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out
                                // of the back stack and out of recents once the user leaves it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(IdentityPromptActivity.this, "请勾选"+ PermissionsUtils.transformText(permissions)+"权限");
                                startActivityForResult(intent, 100);
                            } else {
                                IdentityPromptActivity.this.initPermissions();
                            }
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the settings page checks the permission again, which reopens settings for
        // as long as it stays always-denied.
        if (requestCode == 100) {
            initPermissions();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.action_btn:

                // startGetLicense runs first and then the button is disabled; a cached license
                // navigates right away, while a fetch leaves the button disabled until
                // licenseFailure or onRestart enables it.
                startGetLicense();
                actionBtn.setClickable(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(this.getResources().getString(R.string.identity_prompt_one));
        setContentViewItem(R.layout.activity_identity_prompt);
        init();
        initPermissions();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Coming back to this screen, e.g. via Back from the scanner, enables the button again
        // after the tap disabled it.
        if (!actionBtn.isClickable()){
            actionBtn.setClickable(true);
        }
    }

    /*
     * isVertical 为 true 时竖屏截取身份证，false 时横屏截取身份证
     */
    public void startGetLicense() {
        loadStart();
        Configuration.setIsVertical(this, true);
        // The card type is always 1, so this screen only ever starts the head-side scan.
        Configuration.setCardType(this, 1);

        mIdCardLicenseManager = new IDCardQualityLicenseManager(this);
        long checkCachedLicense = 0L;
        // If the cache check throws, the value stays 0 and control falls through to the network
        // fetch.
        try {
            checkCachedLicense = mIdCardLicenseManager.checkCachedLicense();
        } catch (Throwable e) {
            e.printStackTrace();

        }
        if (checkCachedLicense > 0) {
            loadEnd();
            ARouter.getInstance().build("/app/IDCardDetectActivity").withString("headOrCockade", "head").greenChannel().navigation(getContext());
            Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "没有缓存的授权信息，开始授权",
                    Toast.LENGTH_SHORT).show();
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        getLicense();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        runOnUiThread(licenseFailure);
                    }

                }
            })).start();
        }

    }

    /**
     * Runs on the worker thread. It navigates only if the fetch left a cached license. Otherwise
     * the failure is shown, the loading overlay removed and the button enabled again.
     */
    private void getLicense() {
        Manager manager = new Manager(this);
        manager.registerLicenseManager(mIdCardLicenseManager);
        String uuid = Configuration.getUUID(this);
        manager.takeLicenseFromNetwork(mIdCardLicenseManager.getContext(uuid));
        // The cache is checked again after takeLicenseFromNetwork to decide success; navigation is
        // posted with runOnUiThread because this method runs on the worker thread.
        if (mIdCardLicenseManager.checkCachedLicense() > 0){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadEnd();
                    ARouter.getInstance().build("/app/IDCardDetectActivity").withString("headOrCockade", "head").greenChannel().navigation(getContext());
                    Toast.makeText(IdentityPromptActivity.this,
                            "授权成功",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            runOnUiThread(licenseFailure);
        }
    }
}
