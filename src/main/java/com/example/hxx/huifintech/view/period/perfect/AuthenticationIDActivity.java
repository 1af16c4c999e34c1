/*
 * Runs the identity-information step: it collects name, ID number, bank card number and phone,
 * verifies these four elements through a presenter, submits them, and then opens the next page.
 * Presenter callbacks never touch views directly. Each posts a numbered message to one handler,
 * and the message number picks the step: 1 prefills the fields, 2 and 3 handle card OCR, 5 opens
 * the SMS dialog, 6 and 7 submit, 4 navigates and 8 re-enables the buttons. The photo file, the
 * query result, the ids read from SharedPreferences and the dialog, code button and countdown
 * timer are shared between these steps.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.PermissionsUtils;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.BankCardDataRes;
import com.example.common_lib.entity.res.FourUserInfoNumCheckRes;
import com.example.common_lib.entity.res.FourUserInfoNumRes;
import com.example.common_lib.entity.res.QueryUserInfoAuthRes;
import com.example.common_lib.entity.res.SubmitUserInfoRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.AuthenticationIDPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BankCardNumberPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.QueryUserInfoAuthPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.AuthenticationIDViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardNumberViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.QueryUserInfoAuthViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 信息授权
 */
@Route(path = "/app/AuthenticationIDActivity")
public class AuthenticationIDActivity extends UIPageActivity implements AuthenticationIDViewInf, BankCardNumberViewInf, QueryUserInfoAuthViewInf {

    private AuthenticationIDPresenter authenticationIDPresenter;                                   //信息授权网络请求
    private BankCardNumberPresenter bankCardNumberPresenter;                                       //绑卡网络请求
    private QueryUserInfoAuthPresenter queryUserInfoAuthPresenter;                                 //请求授权信息
    private ImageView stepImg, shootIconImg;                                                       //步骤栏 拍照
    private TextView nameTxt, idNumTxt, phoneTxt;                                                  //姓名，身份证号,手机号
    private EditText cardTxt;                                                                      //卡号
    private Button nextBtn;                                                                        //下一步
    /**
     * Set by useCamera just before the camera starts; onActivityResult reads it back, and instance
     * state keeps it if the page is recreated while the camera is open.
     */
    private File file;                                                                             //图片文件
    /**
     * userId, orderId and eduId are read from SharedPreferences in initData; bankCardNumber is
     * written by setBankCardNumberData before message 3 shows it.
     */
    private String bankCardNumber, userId, orderId, eduId;                                         //银行卡号，用户ID，流程id，eduId

    private AlertDialog dialog;                                                                    //对话框
    private Button codeBtn;                                                                        //弹框中的发送验证码按钮
    /**
     * Created in initData and started each time message 5 opens the dialog; onDestroy cancels it.
     */
    private CountTimer countTimer;                                                                 //能否发下验证码的timer
    /**
     * Stays null until the query returns a non-null body; message 1 is only posted after it is
     * set, and messages 6 and 7 send a null ID validity date while it is null.
     */
    private QueryUserInfoAuthRes.DataBean data;                                                    //请求信息授权返回的实体类data
    /**
     * Element 0 is cast to the dialog's content View and element 1 to the AlertDialog.
     */
    private Object[] objectsDiaLog;                                                                //弹框数组
    private String validDate;                                                                      //身份证有效期
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {             //子线程需要实现的handler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:           //请求信息授权结果
                    // Each field is overwritten only when the server value is non-empty, so a
                    // blank value leaves whatever the view already shows.
                    if (TextUtil.noEmpty(data.getName())) nameTxt.setText(data.getName());         //姓名
                    if (TextUtil.noEmpty(data.getIdNum()))
                        idNumTxt.setText(data.getIdNum());//身份证号
                    if (TextUtil.noEmpty(data.getBankCard()))
                        cardTxt.setText(data.getBankCard());//卡号
                    if (TextUtil.noEmpty(data.getPhone()))
                        phoneTxt.setText(data.getPhone());//手机号
                    break;
                case 2:         //银行卡OCR
                    // msg.obj is the string that onActivityResult built from the scaled photo. It
                    // goes to the bank-card OCR request, whose first result comes back as message
                    // 3.
                    String cardNumber = (String) msg.obj;
                    bankCardNumberPresenter.getBankCardNumberData(AuthenticationIDActivity.this, cardNumber);
                    break;
                case 3:         //展示银行卡OCR
                    cardTxt.setText(bankCardNumber);
                    break;
                case 4:         //根据来源路径跳转不同页面
                    // The pathway comes from the "intoa_pathway" preferences under key
                    // "pathway_activity" and defaults to empty. A value that matches neither
                    // branch below leaves the user on this page after a successful submit.
                    String pathway = SharedPreferencesDataUtil.getStorageSharedPreferencesString(AuthenticationIDActivity.this,
                            "intoa_pathway", "pathway_activity", "");
                    if (TextUtil.strOrStr(pathway, "ApplyLoanHtmlActivity")) {                   //其他页面跳转过来  跳至人脸识别
                        ARouter.getInstance().build("/app/TwoShootActivity").greenChannel().navigation(getContext());           //弹框实名认证
                    } else if (TextUtil.strOrStr(pathway, "UltimatelyActivity_bank_card")) {
                        ARouter.getInstance().build("/app/UltimatelyActivity").greenChannel().navigation(getContext());        //定点回顾
                    }
                    break;
                case 5://弹框展示
                    // A dialog that is already showing is shown again; otherwise a new one is
                    // built from code_dialog, and its view and dialog are taken from the returned
                    // array below.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.show();
                    } else {
                        objectsDiaLog = GeneralDiaLogUtils.alertDialog(AuthenticationIDActivity.this, R.layout.code_dialog, 300, false);
                    }
                    // The countdown starts with every opening of the dialog. The resend button
                    // therefore shows a countdown and stays disabled until onFinish runs.
                    countTimer.start();
                    View view = (View) objectsDiaLog[0];
                    dialog = (AlertDialog) objectsDiaLog[1];

                    TextView titleView = view.findViewById(R.id.title_main_heading);
                    TextView viceTitleView = view.findViewById(R.id.title_vice_heading);
                    final EditText codeEdit = view.findViewById(R.id.verification_code_txt);
                    TextView cancelView = view.findViewById(R.id.cancel_btn);
                    final TextView confirmBtn = view.findViewById(R.id.confirm_btn);
                    codeBtn = view.findViewById(R.id.code_btn);
                    // Only the colour of the confirm text changes: red once any code is typed,
                    // gray when cleared. The confirm click does its own emptiness check.
                    codeEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (TextUtil.noEmpty(s)) {
                                confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                            } else {
                                confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                            }
                        }
                    });
                    titleView.setText(getString(R.string.sms_verification));

                    // Resend repeats the four-element request with the fields' current text and
                    // disables itself. It is re-enabled by onFinish or by message 8 if sending
                    // fails.
                    codeBtn.setOnClickListener(new View.OnClickListener() {           //重新获取验证码按钮
                        @Override
                        public void onClick(View v) {
                            authenticationIDPresenter.getFourUserInfoNumData(AuthenticationIDActivity.this, userId, TextUtil.getControlTxt
                                    (cardTxt), TextUtil.getControlTxt(nameTxt), TextUtil.getControlTxt(idNumTxt), TextUtil.getControlTxt(phoneTxt));
                            if (codeBtn != null && codeBtn.isClickable()) {
                                codeBtn.setClickable(false);
                            }
                        }
                    });
                    // Disabled as soon as the dialog opens, so a second code cannot be requested
                    // before the countdown ends.
                    if (codeBtn != null && codeBtn.isClickable()) {
                        codeBtn.setClickable(false);
                    }
                    // Next was disabled in onClick when the check started. Re-enabling it here
                    // lets the user run the check again after cancelling the dialog.
                    if (!nextBtn.isClickable()) {
                        nextBtn.setClickable(true);
                    }
                    cancelView.setOnClickListener(new View.OnClickListener() {           //取消按钮
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The request serial of this round is captured by the confirm listener. That
                    // listener is replaced each time the dialog opens, so confirm always sends the
                    // latest serial.
                    String srcreqsn = (String) msg.obj;

                    confirmBtn.setOnClickListener(new View.OnClickListener() {             //确认按钮
                        @Override
                        public void onClick(View v) {
                            // An empty code sends nothing and posts no message, so the dialog
                            // simply stays open.
                            if (TextUtil.noEmpty(codeEdit.getText())) {
                                authenticationIDPresenter.getFourUserInfoNumCheckData(AuthenticationIDActivity.this, userId, srcreqsn, codeEdit.getText().toString());
                            }
                        }
                    });
                    break;
                case 6:   //信息提交
                    // Reached when the four-element check returns an agreement number with no
                    // request serial, so no SMS step is needed. The ID validity end date comes from
                    // setQueryUserInfoAuthData; without its data none is sent.
                    authenticationIDPresenter.getSubmitUserInfoData(AuthenticationIDActivity.this, "1001", eduId, orderId, userId, TextUtil.getControlTxt(nameTxt), TextUtil.getControlTxt
                            (idNumTxt), data == null ? null : data.getIdNumValidDateEnd(), TextUtil.getControlTxt(cardTxt), TextUtil.getControlTxt(phoneTxt), "" +
                            "aos:" + VersionUtil.getVersionCode(AuthenticationIDActivity.this));
                    break;
                case 7:  //获取授权组件被授权方
                    if (dialog != null && dialog.isShowing()) {//通过
                        dialog.dismiss();
                    }
                    // Same submit as case 6, after the SMS code check returned an agreement
                    // number; any open dialog is closed first.
                    authenticationIDPresenter.getSubmitUserInfoData(AuthenticationIDActivity.this, "1001", eduId, orderId, userId, TextUtil.getControlTxt(nameTxt), TextUtil.getControlTxt
                            (idNumTxt), data == null ? null : data.getIdNumValidDateEnd(), TextUtil.getControlTxt(cardTxt), TextUtil.getControlTxt(phoneTxt), "" +
                            "aos:" + VersionUtil.getVersionCode(AuthenticationIDActivity.this));
                    break;
                case 8:           //发验证码失败
                    // Reached from elicitCodeFailure and from a four-element response with neither
                    // serial nor agreement number. It unlocks both buttons so the request can be
                    // retried.
                    if (codeBtn != null && !codeBtn.isClickable()) {
                        codeBtn.setClickable(true);
                    }
                    if (!nextBtn.isClickable()) {
                        nextBtn.setClickable(true);
                    }
                    break;
            }
        }
    };

    /**
     * Views exist only after onCreate has called setContentViewItem, so this must run after it.
     * The camera icon and next button both route to this activity's onClick.
     */
    private void init() {
        stepImg = findViewById(R.id.step_img);
        nameTxt = findViewById(R.id.name_txt);
        idNumTxt = findViewById(R.id.id_num_txt);
        cardTxt = findViewById(R.id.card_txt);
        shootIconImg = findViewById(R.id.shoot_icon_img);
        shootIconImg.setOnClickListener(this);
        phoneTxt = findViewById(R.id.phone_txt);
        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        initData();
    }

    private void initData() {
        //发送验证码倒计时
        countTimer = new CountTimer(59000, 1000);
        //定点回顾进入
        String pathwayStr = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this,
                "intoa_pathway", "pathway_activity", "");
        // Entered from either review pathway, the step bar is hidden; other pathways keep it.
        if (TextUtil.strOrStr(pathwayStr, "UltimatelyActivity_realname") || TextUtil.strOrStr(pathwayStr, "UltimatelyActivity_bank_card")) {//定点回顾
            stepImg.setVisibility(View.GONE);
        }
        //获取流程id
        SharedPreferences process = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE);
        // Missing preferences give the fallback strings "orderIdNull", "userIdNull" and
        // "eduIdNull", and these are sent to the server as they are.
        orderId = process.getString("orderId", "orderIdNull");
        userId = getContext().getSharedPreferences("login", MODE_PRIVATE).getString("userId", "userIdNull");
        eduId = getContext().getSharedPreferences("eduId", MODE_PRIVATE).getString("eduId", "eduIdNull");
        //请求信息授权
        queryUserInfoAuthPresenter.getQueryUserInfoAuthData(this, "", userId, eduId, "1", "1001", "7102");
    }


    @Override
    public void elicitCodeFailure() {
        // Posts message 8 so that the buttons are re-enabled on the handler's thread.
        handler.sendEmptyMessage(8);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        // initData calls queryUserInfoAuthPresenter, and the click handlers call the others, so
        // these presenters must exist before init runs. Each one is also added to
        // basePresenterList.
        authenticationIDPresenter = new AuthenticationIDPresenter();
        bankCardNumberPresenter = new BankCardNumberPresenter();
        queryUserInfoAuthPresenter = new QueryUserInfoAuthPresenter();
        basePresenterList.add(bankCardNumberPresenter);
        basePresenterList.add(authenticationIDPresenter);
        basePresenterList.add(queryUserInfoAuthPresenter);
        return basePresenterList;
    }

    private void initPermissions() {
        // On API 23 and above, storage and camera permissions are requested at runtime; below that
        // they are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //多个权限申请回调
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            useCamera();
                            //权限获取成功
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // A permanent denial opens this app's settings page with request code
                            // 100. The result of that comes back to onActivityResult, which runs
                            // this method again.
                            if (AndPermission.hasAlwaysDeniedPermission(AuthenticationIDActivity.this, permissions)) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                ToastUtil.showLong(AuthenticationIDActivity.this, "请勾选" + PermissionsUtils.transformText(permissions) + "权限");
                                startActivityForResult(intent, 100);
                            } else {
                                // A plain denial asks again at once, so the request repeats until
                                // it is granted or permanently denied.
                                initPermissions();
                            }
                        }
                    }).start();
        } else {
            useCamera();
        }
    }

    private void useCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Each photo gets a new name from the current time in milliseconds inside the fivecamera
        // folder; mkdirs creates the folder when it is missing.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/fivecamera/" +
                System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // The authority string must match a FileProvider declared in the manifest, or
        // getUriForFile throws. The read-grant flag lets the camera app use the returned URI.
        Uri imageUri = FileProvider.getUriForFile(AuthenticationIDActivity.this, "com.example.hxx" +
                ".huifintech.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 is matched in onActivityResult, which reads the photo from file.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://识别银行卡
                if (resultCode == RESULT_OK) {
                    // Only a successful capture is processed; a cancelled camera posts nothing.
                    // The photo is scaled and converted to a string, then handed to message 2 for
                    // OCR.
                    String bitmapStr = ImageUtils.imageConversion(ImageUtils.zoomImage(file));
                    Message.obtain(handler, 2, 0, 0, bitmapStr).sendToTarget();
                }
                break;
            case 100:
                // Returning from the settings page checks the permissions again whatever the
                // result code, and opens the camera if they are now granted.
                initPermissions();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.shoot_icon_img://拍照
                initPermissions();
                break;
            case R.id.next_btn://点击下一步 验证四要素
                // If any of the four fields is empty, a centered toast is shown and no request is
                // made.
                if (!TextUtil.noEmpty(nameTxt.getText()) || !TextUtil.noEmpty(idNumTxt.getText()) || !TextUtil.noEmpty(cardTxt.getText()) || !TextUtil.noEmpty(phoneTxt.getText())) {
                    ToastUtil.showShort(getContext(), R.string.please_complete_all_information, Gravity.CENTER, 0, 0);
                } else {
                    authenticationIDPresenter.getFourUserInfoNumData(this, userId, TextUtil.getControlTxt(cardTxt), TextUtil.getControlTxt(nameTxt), TextUtil.getControlTxt(idNumTxt), TextUtil.getControlTxt(phoneTxt));
                    // Next is disabled until message 5 or message 8 re-enables it, so repeated
                    // taps cannot send duplicate checks.
                    nextBtn.setClickable(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page title and layout are set before init, because init looks up views inside that
        // layout.
        setPageName(getString(R.string.perfect_information));
        setContentViewItem(R.layout.activity_authentication_id);
        init();
    }

    //相机在前台时页面可能被重建：保留相机写入的文件
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("file", file);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the file lets onActivityResult find the photo after the page was recreated
        // behind the camera.
        file = (File) savedInstanceState.getSerializable("file");
    }

    //离开页面时停止验证码倒计时
    @Override
    protected void onDestroy() {
        countTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> datas) {
        // Only the first recognized card is used; a null or empty list leaves the card field as it
        // was.
        if (datas != null && datas.size() > 0) {
            bankCardNumber = datas.get(0).getNumber();
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void setQueryUserInfoAuthData(QueryUserInfoAuthRes.DataBean data) {
        // A null body is ignored, so data stays null and the form stays empty for the user to fill
        // in.
        if (data != null) {
            this.data = data;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setFourUserInfoNumData(FourUserInfoNumRes.DataBean data) {
        // A request serial means an SMS code must be confirmed (case 5). Without one, an agreement
        // number means the check already passed (case 6). With neither, nothing is sent, and next
        // is made clickable again (case 8) so the check can be retried.
        if (data != null && TextUtil.noEmpty(data.getSrcreqsn())) {
            String srcreqsn = data.getSrcreqsn();
            Message.obtain(handler, 5, 0, 0, srcreqsn).sendToTarget();
        } else if (data != null && TextUtil.noEmpty(data.getAgrmno())) {
            handler.sendEmptyMessage(6);
        } else {
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void setFourUserInfoNumCheckData(FourUserInfoNumCheckRes.DataBean data) {
        // With no agreement number nothing is posted; the dialog stays open and the user can
        // re-enter the code or resend it.
        if (data != null && TextUtil.noEmpty(data.getAgrmno())) {
            handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void setSubmitUserInfoData(SubmitUserInfoRes data) {
        // Any non-null response counts as success and leads to navigation through message 4; a
        // null response leaves the user on the page.
        if (data != null) {
            handler.sendEmptyMessage(4);
        }
    }

    //刷新验证码倒计时
    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the countdown ends, the button turns red at 12 sp with the send-again text and
            // becomes clickable for a resend.
            codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.extrude_red));
            codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            codeBtn.setText(getString(R.string.send_again));
            if (codeBtn != null && !codeBtn.isClickable()) {
                codeBtn.setClickable(true);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are skipped while the activity is finishing, so the label is not updated on a
            // closing page.
            if (!AuthenticationIDActivity.this.isFinishing()) {
                Log.i("millisUntilFinished", millisUntilFinished + "");

                DecimalFormat df = new DecimalFormat("0");
                // The remaining time is rounded to whole seconds, for example 58990 ms becomes
                // 58.99, then rounds to 59 and is shown as "59" followed by the send-again suffix.
                codeBtn.setText(df.format(Math.round((double) millisUntilFinished / 1000)) + getString(R.string.s_send_again));
                codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray));
            }
        }
    }
}
