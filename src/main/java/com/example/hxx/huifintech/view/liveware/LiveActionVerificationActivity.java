/*
 * Runs the action-liveness check for the current order and uploads its result. init reads the
 * token passed in by the identity page, gets the SDK manager, prepares a non-cancellable progress
 * dialog and asks for camera and storage permission. Pressing start runs preDetect and then
 * startDetect on a worker thread. The SDK and presenter callbacks post to the handler, which
 * uploads detection data (1), opens the result page on success (2), asks for a fresh token after a
 * failure (3) and stores that token (4). livingBodyToken links these steps: the start button reads
 * it and case 4 replaces it.
 */
package com.example.hxx.huifintech.view.liveware;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.ActionOfLivingTokenRes;
import com.example.common_lib.entity.res.IDResultMessage;
import com.example.common_lib.entity.res.IdentityTestPhotoRes;
import com.example.common_lib.entity.res.MotionDetectionResultsRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.VivoDetectionPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.VivoDetectionViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 活体验证动作
 */
@Route(path = "/app/LiveActionVerificationActivity")
public class LiveActionVerificationActivity extends UIPageActivity implements VivoDetectionViewInf {

    /**
     * Obtained through getInstance and used from the worker thread for both the prepare and the
     * detect step.
     */
    private MegLiveManager megLiveManager;// 活体检测管理
    /**
     * Starts as the token extra and is overwritten by each new token, so the next start uses the
     * latest one.
     */
    private String livingBodyToken; // 活体token

    // 展示层
    private VivoDetectionPresenter vivoDetectionPresenter;
    // 加载框
    private ProgressDialog mProgressDialog;

    /**
     * Built on the main thread, so every case runs there even when posted from the SDK callbacks
     * or the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The order id is read again from preferences each time, and a missing key
                    // yields the placeholder string. obj is the Bundle built in onDetectFinish
                    // with the SDK's token and data.
                    String orderId = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE).getString("orderId", "orderIdNull");
                    Bundle bundle = (Bundle) msg.obj;
                    String token = bundle.getString("token");
                    String data = bundle.getString("data");
                    // The upload result comes back as case 2 through getMotionDetectionResultsData
                    // or as case 3 through motionDetectionResultsFailure.
                    vivoDetectionPresenter.setMotionDetectionResultsData(LiveActionVerificationActivity.this, orderId, token, data);
                    break;
                case 2:
                    MotionDetectionResultsRes resultsRes = (MotionDetectionResultsRes) msg.obj;
                    // Passes the best image and the confidence from the upload response to the
                    // results page. finish is not called, so this page stays on the back stack.
                    ARouter.getInstance()
                            .build("/app/BiopsyResultsActivity")
                            .withString("imageBest", resultsRes.getData().getImageBest())
                            .withString("confidence", resultsRes.getData().getConfidence())
                            .greenChannel()
                            .navigation(getContext());
                    break;
                // Reached from an upload failure with text and from a detection that returned no
                // data or was not prepared. In the last two cases obj is null, so no toast is shown.
                // A fresh token is requested either way.
                case 3 :
                    Intent intent = getIntent();
                    String nameTxt = intent.getStringExtra("nameTxt");
                    String idNumberTxt = intent.getStringExtra("idNumberTxt");
                    String desc = (String) msg.obj;
                    if (TextUtil.noEmpty(desc)) {
                        ToastUtil.showLong(LiveActionVerificationActivity.this, desc, Gravity.CENTER, 0, 0);
                    }
                    // Reads the same preference file and key as case 1, through a helper. The
                    // retry sends the name and number extras this page was started with, so every
                    // retry asks for a token with the same identity as the first request.
                    String retryOrderId = SharedPreferencesDataUtil.getStorageSharedPreferencesString(LiveActionVerificationActivity.this, "process_piece_orderId", "orderId", "orderIdNull");
                    vivoDetectionPresenter.setActionOfLivingTokenData(LiveActionVerificationActivity.this, retryOrderId, "meglive", nameTxt,idNumberTxt);
                    break;
                // 活体验证：根据订单号获取token【成功】
                case 4 :
                    // The new token replaces the old one and is used on the next press of start.
                    // No detection starts on its own.
                    livingBodyToken = "";
                    ActionOfLivingTokenRes tokenRes = (ActionOfLivingTokenRes) msg.obj;
                    livingBodyToken = tokenRes.getData();
                    break;
            }
        }
    };

    /**
     * 动作活体检测上传【成功】
     * @param motionDetectionResultsRes 实体类
     */
    @Override
    public void getMotionDetectionResultsData(MotionDetectionResultsRes motionDetectionResultsRes) {
        // A null response posts nothing, so neither navigation nor a retry follows.
        if (motionDetectionResultsRes != null) {
            Message.obtain(handler, 2, 0, 0, motionDetectionResultsRes).sendToTarget();
        }
    }

    /**
     * 动作活体检测上传【失败】
     * @param desc 失败原因描述
     */
    @Override
    public void motionDetectionResultsFailure(String desc) {
        // Only a non-empty description reaches case 3. A failure with empty text shows nothing and
        // asks for no new token.
        if (TextUtil.noEmpty(desc)) {
            Message.obtain(handler, 3, 0, 0, desc).sendToTarget();
        }
    }

    /**
     * 活体验证：根据订单号获取token【成功】
     * @param actionOfLivingTokenRes 实体类
     */
    @Override
    public void getActionOfLivingTokenData(ActionOfLivingTokenRes actionOfLivingTokenRes) {
        // A null response is dropped and the current token stays in use.
        if (actionOfLivingTokenRes != null) {
            Message.obtain(handler, 4, 0, 0, actionOfLivingTokenRes).sendToTarget();
        }
    }

    /**
     * 视觉识别图片上传【成功】
     * @param vivoDetectionInfoRes 实体类
     */
    @Override
    public void getVivoDetectionUploadPicturesData(IdentityTestPhotoRes vivoDetectionInfoRes) {

    }

    /**
     * 视觉识别图片上传【失败】
     * @param desc 失败原因描述
     */
    @Override
    public void vivoDetectionPicturesFailure(String desc) {

    }

    /**
     * 上传身份证信息【成功】
     * @param dataBean 实体类
     */
    @Override
    public void getIDResultMessageData(IDResultMessage.DataBean dataBean) {

    }

    /**
     * 上传身份证信息【失败】
     * @param desc 失败原因描述
     */
    @Override
    public void updateIDResultMessageData(String desc) {

    }

    /**
     * 绑定中间件逻辑类
     * @return 集合
     */
    @Override
    public List<BasePresenter> getPresenter() {
        // vivoDetectionPresenter is assigned only here, and handler cases 1 and 3 call it.
        super.getPresenter();
        vivoDetectionPresenter = new VivoDetectionPresenter();
        basePresenterList.add(vivoDetectionPresenter);
        return basePresenterList;
    }
    /**
     * 初始化控件
     */
    private void init() {
        // 开始检测按钮
        findViewById(R.id.start_btn).setOnClickListener(this);
        Intent intent = getIntent();
        // The token handed over by the identity page. It is read when start is pressed, not here.
        livingBodyToken = intent.getStringExtra("token");
        megLiveManager = MegLiveManager.getInstance();
        mProgressDialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so it stays up until onPreFinish or onDetectFinish
        // dismisses it.
        mProgressDialog.setCancelable(false);

        // Permission is asked for at once on entry, not when start is pressed.
        initPermissions();
    }

    /**
     * @param savedInstanceState
     * @describe 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_action_verification);
        init();
    }

    /**
     * @describe 动态获取权限 （照相机权限、读写内存卡权限）
     */
    private void initPermissions(){
        // Below API 23 permissions are granted at install time, so nothing is requested.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            //照相机权限、读写内存卡权限
            AndPermission.with(this)
                    .runtime()
                    .permission(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            //无操作
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // When a permission has been permanently denied, the app's settings
                            // page is opened with request code 1000. An ordinary denial asks again
                            // straight away.
                            if (AndPermission.hasAlwaysDeniedPermission(LiveActionVerificationActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(LiveActionVerificationActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(intent, 1000);
                            } else {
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
        // Returning from settings under code 1000 runs the request again. If the permission is
        // still permanently denied, settings open once more.
        if (requestCode == 1000) {
            initPermissions();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_btn :
                // Shown on the main thread before the worker starts. It is dismissed in
                // onPreFinish on a failed prepare or in onDetectFinish.
                mProgressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses livingBodyToken as it stands when start is pressed. Results are
                        // posted to the handler instead of changing views from these callbacks.
                        megLiveManager.preDetect(LiveActionVerificationActivity.this, livingBodyToken, null, "https://api.megvii.com", new PreCallback() {
                            @Override
                            public void onPreStart() {

                            }

                            @Override
                            public void onPreFinish(String token, int errorCode, String errorMessage) {
                                // Only error code 1000 goes on to startDetect; any other code
                                // starts no detection: the dialog goes and, as after a detection
                                // without data, a new token is requested.
                                if (errorCode == 1000) {
                                    megLiveManager.startDetect(new DetectCallback() {
                                        @Override
                                        public void onDetectFinish(String token, int errorCode,
                                                                   String errorMessage, String data) {
                                            if (mProgressDialog != null) {
                                                mProgressDialog.dismiss();
                                            }
                                            // Any non-null data, even an empty string, goes to the
                                            // upload in case 1 together with the SDK's token. Null
                                            // data goes to case 3 with no text, which only asks
                                            // for a new token.
                                            if (data != null) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("token", token);
                                                bundle.putString("data", data);
                                                Message.obtain(handler, 1, 0 , 0, bundle).sendToTarget();

                                            } else {
                                                handler.sendEmptyMessage(3);
                                            }
                                        }
                                    });
                                } else {
                                    mProgressDialog.dismiss();
                                    handler.sendEmptyMessage(3);
                                }
                            }

                        });
                    }
                }).start();

                break;
        }
    }
}
