/*
 * Logs a user in with a phone number and an SMS code. Two text watchers show the red login button
 * or the gray one, depending on whether the phone matches the pattern and the code has at least
 * four characters. Taps ask LoginCodePresenter to send a code or LoginPresenter to log in. Their
 * callbacks post numbered messages to a Handler, which starts the resend countdown, shows a
 * failure dialog, or saves the phone and leaves. The "login" flag written on success is what
 * TuitionFeeFragment reads.
 */
package com.example.hxx.huifintech.view.period;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.LoginRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.LoginCodePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.LoginPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.LoginCodeViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.LoginViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends UIPageActivity implements View.OnClickListener, TextWatcher, LoginCodeViewInf, LoginViewInf {

    private TextView codeBtn, loginGrayBtn, loginRedBtn, versionNumber;
    private ImageView closeImg;

    private EditText phoneTxt,
            codeTxt;

    /**
     * Counts down the resend delay on the code button. It is created in init and cancelled in
     * onDestroy.
     */
    private CountTimer countTimer;

    /**
     * Holds the last failure message from setFailureCodeData, which iniDiaLog shows as the dialog
     * title.
     */
    private String
            codeMessage;

    private LoginPresenter loginPresenter;
    private LoginCodePresenter loginCodePresenter;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    SharedPreferences phoneNumber = getSharedPreferences("phoneTxt", getContext().MODE_PRIVATE);
                    SharedPreferences.Editor editor = phoneNumber.edit();
                    // The phone number goes into its own preferences file, so it outlives this
                    // screen.
                    editor.putString("phoneTxt", TextUtil.getControlTxt(phoneTxt));
                    editor.commit();

                    // An optional "path" extra lets a caller continue to its destination after
                    // login, and all the original extras are forwarded. Without it the screen
                    // simply closes.
                    String path = getIntent().getStringExtra("path");
                    if (TextUtil.noEmpty(path)) {
                        ARouter.getInstance().build(path).with(getIntent().getExtras()).greenChannel().navigation();
                    }

                    finish();
                    break;
                case 2:
                    countTimer.start();
                    break;
                case 3:
                    /** 失败 */
                    iniDiaLog();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 提示框
     */
    private void iniDiaLog() {

        // The helper returns an array with the inflated view at index 0 and the dialog at index 1.
        // The casts depend on that order.
        Object objects[] = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.identification_photo_dialog, 300, false);
        View view = (View) objects[0];
        AlertDialog alertDialog = (AlertDialog) objects[1];
        final TextView cancelBtn = view.findViewById(R.id.cancel_btn);              //收起

        TextView titleTxt = view.findViewById(R.id.title);
        // With no stored message, the title keeps the layout's default text.
        if (codeMessage != null) {
            titleTxt.setText(codeMessage);
        }
        TextView sonTitle = view.findViewById(R.id.son_title);
        sonTitle.setVisibility(View.GONE);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    private void init() {

        // 版本号
        versionNumber = findViewById(R.id.version_number);

        phoneTxt = findViewById(R.id.phone_txt);
        phoneTxt.addTextChangedListener(new PhoneTxtWatcher());

        codeTxt = findViewById(R.id.code_txt);
        codeTxt.addTextChangedListener(this);
        codeBtn = findViewById(R.id.code_btn);
        codeBtn.setOnClickListener(this);
        loginGrayBtn = findViewById(R.id.login_gray_btn);
        loginGrayBtn.setOnClickListener(this);
        loginRedBtn = findViewById(R.id.login_red_btn);
        loginRedBtn.setOnClickListener(this);

        closeImg = findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);

        // Runs for 59000 ms and ticks every 1000 ms.
        countTimer = new CountTimer(59000, 1000);

        initData();
    }

    /**
     * 初始化视图数据
     */
    private void initData() {
        versionNumber.setText("version   " + VersionUtil.getVersionCode(this));
    }

    /**
     * Matches the whole string against exactly eleven digits that start with 1. "13812345678"
     * passes, while "1381234567" (ten digits) or "+8613812345678" fails.
     */
    public static boolean isPhoneNumber(String telNumber) {
        return Pattern.matches("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}", telNumber);
    }

    /**
     * Watches the phone field, while the activity itself watches the code field. Both apply the
     * same rule, so the button state follows whichever field changed last.
     */
    private class PhoneTxtWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The red button appears only when the code has at least four characters and the phone
            // is valid. For example, code "123" with a valid phone still shows gray.
            if (TextUtil.noEmpty(codeTxt.getText()) && TextUtil.getControlTxtLength(codeTxt) >= 4
                    && TextUtil.noEmpty(s) && isPhoneNumber(TextUtil.getStrTxt(s))) {
                loginGrayBtn.setVisibility(View.GONE);
                loginRedBtn.setVisibility(View.VISIBLE);
            } else {
                loginGrayBtn.setVisibility(View.VISIBLE);
                loginRedBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Mirrors PhoneTxtWatcher with the roles swapped: here s is the code text, and the phone
        // is read from its field.
        if (TextUtil.noEmpty(s) && TextUtil.getControlTxtLength(codeTxt) >= 4
                && TextUtil.noEmpty(phoneTxt.getText()) && isPhoneNumber(TextUtil.getControlTxt(phoneTxt))) {
            loginGrayBtn.setVisibility(View.GONE);
            loginRedBtn.setVisibility(View.VISIBLE);
        } else {
            loginGrayBtn.setVisibility(View.VISIBLE);
            loginRedBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 倒计时
     */
    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.extrude_red));
            codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            codeBtn.setText("重新发送");
            codeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A tick can arrive while the activity is closing, and this guard skips the view
            // updates then.
            if (!isFinishing()) {
                Log.i("millisUntilFinished", "" + Math.round((double) millisUntilFinished));
                // Rounds to whole seconds, so 58990 ms becomes 59 and 1499 ms becomes 1, giving
                // text such as "59s后重新发送".
                int intMillisUntilFinished = (int) Math.round(((double) millisUntilFinished) / 1000);
                codeBtn.setText(intMillisUntilFinished + "s" + "后重新发送");
                // Turning off clicks during the countdown blocks a new code request until onFinish
                // turns them back on.
                codeBtn.setClickable(false);
                codeBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.common_gray));
            }

        }
    }

    /**
     * The only place both presenters are created, and onClick calls them directly, so this must
     * have run before any tap.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        loginCodePresenter = new LoginCodePresenter();
        loginPresenter = new LoginPresenter();
        //控制层
        basePresenterList.add(loginCodePresenter);
        basePresenterList.add(loginPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_red_btn:

                // 手机登陆
                if (TextUtil.noEmpty(phoneTxt.getText()) && isPhoneNumber(TextUtil.getControlTxt(phoneTxt)) && TextUtil.noEmpty(codeTxt.getText())) {

                    // This branch checks only that the code is non-empty. The four-character rule
                    // is applied through which button is visible.
                    loginPresenter.getLoginData(LoginActivity.this, TextUtil.getControlTxt(codeTxt), "101", TextUtil.getControlTxt(phoneTxt));

                } else {
                    ToastUtil.showShort(getContext(), "请输入正确的号码或验证码");
                }
                break;
            case R.id.login_gray_btn:
                // The gray button never logs in. It only shows a toast when a check fails, and
                // does nothing when every check passes.
                if (!TextUtil.noEmpty(phoneTxt.getText()) || !isPhoneNumber(TextUtil.getControlTxt(phoneTxt)) || !TextUtil.noEmpty(codeTxt.getText()) || !(TextUtil.getControlTxtLength(codeTxt) >= 4)) {
                    ToastUtil.showShort(getContext(), "请输入正确的号码或验证码");
                }
                break;
            case R.id.close_img:
                finish();
                break;
            case R.id.code_btn:
                if (TextUtil.noEmpty(phoneTxt.getText()) && isPhoneNumber(TextUtil.getControlTxt(phoneTxt))) {
                    // Only requests the code. The countdown starts later, when setLoginCodeData
                    // posts message 2.
                    loginCodePresenter.getLoginCodeData(this, "101", TextUtil.getControlTxt(phoneTxt));
                } else {
                    ToastUtil.showShort(getContext(), "号码输入格式不正确，请重新输入");
                }

                // Applies the button rule again, because a tap here does not trigger either
                // watcher.
                if (TextUtil.noEmpty(codeTxt.getText()) && TextUtil.getControlTxtLength(codeTxt) >= 4
                        && TextUtil.noEmpty(phoneTxt.getText()) && isPhoneNumber(TextUtil.getControlTxt(phoneTxt))) {

                    /** 更改登录按钮为红色 */
                    loginGrayBtn.setVisibility(View.GONE);
                    loginRedBtn.setVisibility(View.VISIBLE);

                } else {
                    loginGrayBtn.setVisibility(View.VISIBLE);
                    loginRedBtn.setVisibility(View.GONE);
                }

                break;

        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_login);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching views after the activity is gone. Setting
        // the field to null lets a repeated destroy skip this step.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void setFailureCodeData(String message) {
        // An empty or null message is dropped, so no dialog appears for it.
        if (TextUtil.noEmpty(message)) {
            this.codeMessage = message;
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void setLoginCodeData() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void setLogin(LoginRes.DataBean data) {
        // A null result is ignored, which leaves the user on this screen with no message.
        if (data != null) {
            /*登录存储信息*/

            SharedPreferences preferences = getContext().getSharedPreferences("login", getContext().MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            /*当前用户ID*/
            editor.putString("userId", data.getUserId());
            editor.putBoolean("login", true);
            // commit writes synchronously, so the flag and user ID are stored before message 1
            // closes the screen.
            editor.commit();
            handler.sendEmptyMessage(1);
        }
    }

}
