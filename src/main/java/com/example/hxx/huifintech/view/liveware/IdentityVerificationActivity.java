/*
 * Shows the identity-card data recognised for the current order and leads the user on to the
 * liveness check. On creation the views are bound and the presenter is asked for the card result
 * of the order id stored in shared preferences. The presenter's callbacks post messages to the
 * handler, which then does one of three things on the main thread: fills the fields, shows a retry
 * dialog on failure, or opens the liveness page with a token. The next button requests that token
 * using the name and number shown. The revalidation button either restarts the whole card flow or
 * checks a card-quality license before opening the back-side capture.
 */
package com.example.hxx.huifintech.view.liveware;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.ActionOfLivingTokenRes;
import com.example.common_lib.entity.res.IDResultMessage;
import com.example.common_lib.entity.res.IdentityTestPhotoRes;
import com.example.common_lib.entity.res.MotionDetectionResultsRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.VivoDetectionPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.VivoDetectionViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.megvii.demo.utils.Configuration;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.ILicenseManager;
import com.megvii.licensemanager.Manager;

import java.util.List;

/**
 * 身份证验证 【上传身份证信息】
 */
@Route(path = "/app/IdentityVerificationActivity")
public class IdentityVerificationActivity extends UIPageActivity implements VivoDetectionViewInf {

    /* 控件 */
    // 人像面照片
    private ImageView headImg;
    // 国徽面照片
    private ImageView cockadeImg;
    // 姓名
    private TextView nameTxt;
    // 身份证号
    private TextView idNumberTxt;
    // 有效期限
    private TextView expiryDateTxt;
    // 性别
    private TextView genderTxt;
    // 民族
    private TextView nationalityTxt;
    // 出生日期
    private TextView birthTxt;
    // 地址
    private TextView addressTxt;
    // 下一步按钮
    private Button nextBtn;
    // 重新验证按钮
    private Button revalidationBtn;

    /* 中间辅助类 */
    // MVP展示层
    private VivoDetectionPresenter vivoDetectionPresenter;
    // 身份证授权管理
    private ILicenseManager mIdCardLicenseManager;

    /**
     * Shows a failed license fetch, refused or thrown, on the main thread: the loading ends and
     * the user is told.
     */
    private final Runnable licenseFailure = new Runnable() {
        @Override
        public void run() {
            loadEnd();
            Toast.makeText(IdentityVerificationActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }
    };

    /* 数据 */
    // 用户id
    private String userId;
    // 订单id
    private String orderId;

    /**
     * Built on the main thread with no explicit looper, so handleMessage runs there and views are
     * only touched on that thread. The presenter callbacks post what 2 for card data, 5 for a card
     * failure and 4 for a token. Any other code matches no case and is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 上传身份证信息【成功】
                case 2:
                    // obj is the non-null DataBean passed from getIDResultMessageData. Each field
                    // is written only when its value is non-empty, so a blank value leaves
                    // whatever text the view already had.
                    IDResultMessage.DataBean idResult = (IDResultMessage.DataBean) msg.obj;
                    if (TextUtil.noEmpty(idResult.getFrontImage())) {
                        ImageUtils.showImage(IdentityVerificationActivity.this, idResult.getFrontImage(), headImg);
                    }
                    if (TextUtil.noEmpty(idResult.getBackImage())) {
                        ImageUtils.showImage(IdentityVerificationActivity.this, idResult.getBackImage(), cockadeImg);
                    }
                    if (TextUtil.noEmpty(idResult.getName())) {
                        nameTxt.setText(idResult.getName());
                    }
                    if (TextUtil.noEmpty(idResult.getIdcardNumber())) {
                        idNumberTxt.setText(idResult.getIdcardNumber());
                    }
                    // Shown only when both ends are present, joined by a dash: a start of A and an
                    // end of B give "A—B". If either end is missing, the view keeps its earlier
                    // text.
                    if (TextUtil.noEmpty(idResult.getValidDateStart()) && TextUtil.noEmpty(idResult.getValidDateEnd())) {
                        expiryDateTxt.setText(idResult.getValidDateStart() + "—" + idResult.getValidDateEnd());
                    }
                    if (TextUtil.noEmpty(idResult.getGender())) {
                        genderTxt.setText(idResult.getGender());
                    }
                    if (TextUtil.noEmpty(idResult.getNationality())) {
                        nationalityTxt.setText(idResult.getNationality());
                    }
                    if (TextUtil.noEmpty(idResult.getBirth())) {
                        birthTxt.setText(idResult.getBirth());
                    }
                    if (TextUtil.noEmpty(idResult.getAddress())) {
                        addressTxt.setText(idResult.getAddress());
                    }
                    break;
                // 上传身份证信息【失败】
                case 5:
                    // desc may be null or empty, because updateIDResultMessageData forwards it
                    // without a check. The dialog then falls back to the fixed message below.
                    String desc = (String) msg.obj;
                    // alertDialog returns the inflated view at index 0 and the dialog at index 1.
                    // The cancel button and divider are hidden, so the only way on is to restart
                    // the card flow.
                    final Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, false);
                    final View mView = (View) objects[0];
                    final AlertDialog mAlertDialog = (AlertDialog) objects[1];
                    TextView titleMainHeading = mView.findViewById(R.id.title_main_heading);
                    TextView cancelBtn = mView.findViewById(R.id.cancel_btn);
                    ImageView btnLine = mView.findViewById(R.id.btn_line);
                    TextView confirmBtn = mView.findViewById(R.id.confirm_btn);
                    if (TextUtil.noEmpty(desc)) {
                        titleMainHeading.setText(desc);
                    } else {
                        titleMainHeading.setText("照片识别信息获取失败，需要重新获取");
                    }
                    cancelBtn.setVisibility(View.GONE);
                    btnLine.setVisibility(View.GONE);
                    confirmBtn.setText("重新验证");
                    confirmBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed first, then the prompt page is opened and
                            // this page is finished, so the user starts the card capture again
                            // from the beginning.
                            mAlertDialog.dismiss();
                            ARouter.getInstance()
                                    .build("/app/IdentityPromptActivity")
                                    .greenChannel()
                                    .navigation(getContext());
                            finish();
                        }
                    });
                    break;
                // 活体验证：根据订单号获取token【成功】
                case 4 :
                    // Navigation happens only with a non-empty token. The name and number passed
                    // along are the texts currently shown, and the liveness page sends them again
                    // whenever it has to ask for a new token.
                    ActionOfLivingTokenRes tokenRes = (ActionOfLivingTokenRes) msg.obj;
                    if (TextUtil.noEmpty(tokenRes.getData())) {
                        ARouter.getInstance()
                                .build("/app/LiveActionVerificationActivity")
                                .withString("token", tokenRes.getData())
                                .withString("nameTxt", nameTxt.getText().toString())
                                .withString("idNumberTxt", idNumberTxt.getText().toString())
                                .greenChannel()
                                .navigation(getContext());
                    }
                    break;
            }
        }
    };

    /**
     * 上传身份证信息【成功】
     * @param dataBean 实体类
     */
    @Override
    public void getIDResultMessageData(IDResultMessage.DataBean dataBean) {
        // A null result posts nothing, so the page keeps its current content.
        if (dataBean != null) {
            Message.obtain(handler, 2, 0, 0, dataBean).sendToTarget();
        }
    }

    /**
     * 上传身份证信息【失败】
     * @param desc 失败原因描述
     */
    @Override
    public void updateIDResultMessageData(String desc) {
        // Posts even a null or empty desc, because case 5 supplies a default message for that.
        Message.obtain(handler, 5, 0, 0, desc).sendToTarget();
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
     * 活体验证：根据订单号获取token【成功】
     * @param actionOfLivingTokenRes 实体类
     */
    @Override
    public void getActionOfLivingTokenData(ActionOfLivingTokenRes actionOfLivingTokenRes) {
        // Null responses are dropped. Case 4 then navigates only if the token string is non-empty.
        if (actionOfLivingTokenRes != null) {
            Message.obtain(handler, 4, 0, 0, actionOfLivingTokenRes).sendToTarget();
        }
    }

    /**
     * 动作活体检测上传【成功】
     * @param motionDetectionResultsRes 实体类
     */
    @Override
    public void getMotionDetectionResultsData(MotionDetectionResultsRes motionDetectionResultsRes) {

    }

    /**
     * 动作活体检测上传【失败】
     * @param desc 失败原因描述
     */
    @Override
    public void motionDetectionResultsFailure(String desc) {

    }

    /**
     * 绑定中间件逻辑类
     * @return 集合
     */
    @Override
    public List<BasePresenter> getPresenter() {
        // The base list is set up by super first, then this page's presenter is added.
        // vivoDetectionPresenter is assigned only here, and initData and onClick call it, so this
        // must have run before them.
        super.getPresenter();
        vivoDetectionPresenter = new VivoDetectionPresenter();
        basePresenterList.add(vivoDetectionPresenter);
        return basePresenterList;
    }

    /**
     * 初始化控件
     */
    private void init() {
        // 人像面照片
        headImg = findViewById(R.id.head_img);
        // 国徽面照片
        cockadeImg = findViewById(R.id.cockade_img);
        // 姓名
        nameTxt = findViewById(R.id.name_txt);
        // 身份证号
        idNumberTxt = findViewById(R.id.id_number_txt);
        // 有效期限
        expiryDateTxt = findViewById(R.id.expiry_date_txt);
        // 性别
        genderTxt = findViewById(R.id.gender_txt);
        // 民族
        nationalityTxt = findViewById(R.id.nationality_txt);
        // 出生日期
        birthTxt = findViewById(R.id.birth_txt);
        // 地址
        addressTxt = findViewById(R.id.address_txt);
        // 下一步按钮
        nextBtn = findViewById(R.id.next_btn);
        // Both buttons report to this activity's onClick, which switches on the view id.
        nextBtn.setOnClickListener(this);
        // 重新验证按钮
        revalidationBtn = findViewById(R.id.revalidation_btn);
        revalidationBtn.setOnClickListener(this);

        // initData sends the card-result request straight away. The views it will fill are already
        // bound by this point.
        initData();
    }

    private void initData() {
        // The user id comes from the "login" preferences and the order id from
        // "process_piece_orderId". A missing key yields the placeholder string, and for the order
        // id that placeholder is what the presenter receives.
        SharedPreferences preferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        // 获取用户id
        userId = preferences.getString("userId", "userIdNull");
        // 获取订单id
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE);
        orderId = sharedPreferences.getString("orderId", "orderIdNull");
        // The answer returns through getIDResultMessageData on success or
        // updateIDResultMessageData on failure.
        vivoDetectionPresenter.setIDResultMessageData(this, orderId);
    }

    /**
     * 按钮点击事件
     * @param v 组件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 开启活体检测
            case R.id.next_btn :
                // Sends the current text of the name and number views, so if the card result has
                // not arrived yet, the layout's own text is sent. The token comes back through
                // getActionOfLivingTokenData and handler case 4.
                vivoDetectionPresenter.setActionOfLivingTokenData(this, orderId,
                        "meglive", nameTxt.getText().toString(), idNumberTxt.getText().toString());
                break;
            // 重新验证按钮
            case R.id.revalidation_btn :
                // In this dialog the cancel button is relabelled to restart the whole check, and
                // the confirm button re-captures only the back side.
                final Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, true);
                final View mView = (View) objects[0];
                final AlertDialog mAlertDialog = (AlertDialog) objects[1];
                TextView titleMainHeading = mView.findViewById(R.id.title_main_heading);
                TextView cancelBtn = mView.findViewById(R.id.cancel_btn);
                TextView confirmBtn = mView.findViewById(R.id.confirm_btn);
                titleMainHeading.setText("重新验证国徽面吗？");
                cancelBtn.setText("全部重新验证");
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        ARouter.getInstance()
                                .build("/app/IdentityPromptActivity")
                                .greenChannel()
                                .navigation(getContext());
                        finish();
                    }
                });
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first. startGetLicense then shows the loading state and either
                        // navigates at once or fetches a license.
                        mAlertDialog.dismiss();
                        // 2：国徽面
                        startGetLicense(2);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.identity_prompt_one));
        setContentViewItem(R.layout.activity_identity_verification);

        // init must come after setContentViewItem, because it looks up views in that layout.
        init();
    }

    /**
     * 开始授权
     */
    public void startGetLicense(int type){
        // loadEnd is called on the paths that navigate, that is, type 1 or 2 with a valid
        // license, and when the license fetch fails or throws.
        loadStart();
        // Orientation and card type are stored through Configuration before the license check.
        // Below, type 1 leads to headOrCockade "head" and type 2 to "cockade".
        Configuration.setIsVertical(this, true);
        Configuration.setCardType(this, type);
        // A new manager is made on each call and kept in the field, because getLicense on the
        // worker thread uses this same instance.
        mIdCardLicenseManager = new IDCardQualityLicenseManager(this);

        // If the cached check throws, expireTime stays 0. That sends control down the
        // network-fetch branch, the same as when nothing is cached.
        long expireTime =0;
        try {
            expireTime = mIdCardLicenseManager.checkCachedLicense();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A positive expiry means a usable cached license. For example, type 2 opens the detect
        // page with "cockade" straight away, with no network call.
        if (expireTime > 0) {
            if (type == 1) {
                loadEnd();
                ARouter.getInstance()
                        .build("/app/IDCardDetectActivity")
                        .withString("headOrCockade", "head")
                        .greenChannel()
                        .navigation(getContext());
            } else if (type == 2) {
                loadEnd();
                ARouter.getInstance()
                        .build("/app/IDCardDetectActivity")
                        .withString("headOrCockade", "cockade")
                        .greenChannel()
                        .navigation(getContext());
            }
            Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "没有缓存的授权信息，开始授权", Toast.LENGTH_SHORT).show();

            // The license is fetched on a worker thread so the network request does not block the
            // UI. Any Throwable is printed and shown as a failed license, as in getLicense.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // type can be captured by the anonymous Runnable because it is never
                        // reassigned.
                        getLicense(type);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        runOnUiThread(licenseFailure);
                    }
                }
            }).start();
        }
    }

    private void getLicense(final int type) {
        // Runs on the worker thread. mIdCardLicenseManager is registered with the manager before
        // the blocking network fetch, and the fetch is given that manager's context for this
        // device's UUID.
        Manager manager = new Manager(this);
        manager.registerLicenseManager(mIdCardLicenseManager);
        String uuid = Configuration.getUUID(this);
        manager.takeLicenseFromNetwork(mIdCardLicenseManager.getContext(uuid));
        // The cache is checked again after the fetch. If it is still not positive, the failure is
        // shown and the loading overlay removed.
        if (mIdCardLicenseManager.checkCachedLicense() > 0) {
            // Navigation and toasts go through runOnUiThread, because this method runs on the
            // worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        loadEnd();
                        ARouter.getInstance()
                                .build("/app/IDCardDetectActivity")
                                .withString("headOrCockade", "head")
                                .greenChannel()
                                .navigation(getContext());
                    } else if (type == 2) {
                        loadEnd();
                        ARouter.getInstance()
                                .build("/app/IDCardDetectActivity")
                                .withString("headOrCockade", "cockade")
                                .greenChannel()
                                .navigation(getContext());
                    }
                    Toast.makeText(IdentityVerificationActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // A refused fetch uses the same main-thread failure path as an error thrown out of
            // this method in startGetLicense.
            runOnUiThread(licenseFailure);
        }
    }
}
