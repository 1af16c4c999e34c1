/*
 * Shows the confirmation page after an application is submitted and asks for external storage
 * read/write access as soon as the page is built. Which hint lines appear depends on an intent
 * extra. A denied request keeps asking: a permanent denial sends the user to the app's system
 * settings, and coming back re-runs the request through request code 100. The save button writes a
 * bundled QR image to the gallery and then swaps itself for a back button. The title back view,
 * that button and the hardware back key all open the main route and finish this page.
 */
package com.example.hxx.huifintech.view.period.datadatum;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

@Route(path = "/app/SucceedActivity")
public class SucceedActivity extends UIPageActivity {

    private TextView hintTwoTxt;
    private TextView hintThreeTxt;
    private TextView hintFourTxt;
    private Button eventuallySubmit;
    private Button backMainBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.application_submission_success));
        setContentViewItem(R.layout.activity_succeed);
        init();
    }

    private void init() {
        hintTwoTxt = this.findViewById(R.id.hint_two);
        hintThreeTxt = this.findViewById(R.id.hint_three);
        hintFourTxt = this.findViewById(R.id.hint_four);
        eventuallySubmit = this.findViewById(R.id.eventually_submit);
        backMainBtn = this.findViewById(R.id.back_main_btn);
        eventuallySubmit.setOnClickListener(this);
        backMainBtn.setOnClickListener(this);
        // The extra defaults to false, so when the caller doesn't pass it only hint two is made
        // visible; true shows hints three and four instead.
        if (getIntent().getBooleanExtra("isShowHint", false)) {
            hintThreeTxt.setVisibility(View.VISIBLE);
            hintFourTxt.setVisibility(View.VISIBLE);
        } else {
            hintTwoTxt.setVisibility(View.VISIBLE);
        }
        initPermissions();
    }

    /**
     * Only runs on API 23 and above, where runtime permissions exist; on older versions nothing is
     * requested. A grant needs no action here, so its callback is empty.
     */
    private void initPermissions() {
        //读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请WRITE_EXTERNAL_STORAGE权限  判断Android版本是否不低于23
            AndPermission.with(this)
                    .runtime()                // 申请危险权限。
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // Permanently denied means the system dialog will not show again, so
                            // the app's own details page in settings is opened for this package
                            // instead, with request code 100.
                            if (AndPermission.hasAlwaysDeniedPermission(SucceedActivity.this, data)) {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(SucceedActivity.this, "请勾选" + PermissionsUtils.transformText(data) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                // An ordinary denial asks again at once, so the dialog keeps
                                // returning until the user grants or permanently denies.
                                initPermissions();
                            }
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the settings page re-checks permissions whatever the result code, so a
        // still-missing permission restarts the loop above.
        if (requestCode == 100) {
            initPermissions();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.title_back_overall_img) {
            ARouter.getInstance().build("/app/MainActivity").greenChannel().navigation(this.getContext());
            this.finish();
        } else if (viewId == R.id.eventually_submit) {
            /**
             * 保存二维码
             */
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.payment_of_qr_codes);
            // The button is hidden right after saving and the back button shown, so one page visit
            // saves the image through this path only once.
            ImageUtils.saveImageToGallery(getContext(), bitmap);
            eventuallySubmit.setVisibility(View.GONE);
            backMainBtn.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.back_main_btn) {
            // Only this exit passes "succeed" = 3 to the main page; the title back view and the
            // back key navigate without it.
            ARouter.getInstance().build("/app/MainActivity").withInt("succeed", 3).greenChannel().navigation(this.getContext());
            this.finish();
        }
    }

    /**
     * 捕捉返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里处理返回键事件
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            ARouter.getInstance().build("/app/MainActivity").greenChannel().navigation(this.getContext());
            this.finish();
            // Super is skipped for the back key, so the default back handling isn't started on top
            // of the route to the main page.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
