/*
 * Verifies the user by SMS code and then resets the six-digit payment password through two
 * dialogs. Tapping the authentication row opens a code dialog for the stored phone number; its
 * button asks LoginCodePresenter for a code, and a successful send starts a 59-second countdown
 * that locks that button. A non-empty code opens a second dialog, whose valid password goes to
 * ResetPaymentPasswordPresenter with the phone, code and stored userId. Presenter callbacks post
 * numbered messages to a Handler that does the UI work: 1 closes the page on success, 2 shows a
 * failure toast, 3 starts the countdown.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.ResetPaymentPassRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.LoginCodePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.ResetPaymentPasswordPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.LoginCodeViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.ResetPaymentPasswordViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

@Route(path = "/app/AuthenticationActivity")
public class AuthenticationActivity extends UIPageActivity implements LoginCodeViewInf, ResetPaymentPasswordViewInf {

    private RelativeLayout authenticationLayout;//重置支付密码布局
    private LoginCodePresenter loginCodePresenter;//获取登录短信验证码
    /**
     * Created once in init and started by the handler after each successful code send.
     */
    private CountTimer countTimer;//时间计时器
    /**
     * Points to the button of the most recently built code dialog, so the countdown updates
     * whichever dialog set it last; it stays null until the first dialog opens.
     */
    private Button codeBtn;//重新发送按钮
    /**
     * Written by setFailureCodeData just before message 2 is posted, and read by the handler when
     * it shows the toast.
     */
    private String message;//失败信息
    /**
     * Reset dialog kept for the handler, which dismisses it on message 1; message 1 only follows a
     * request sent from this dialog, so the field is set by then.
     */
    private AlertDialog dialog;
    private ResetPaymentPasswordPresenter resetPaymentPasswordPresenter;//重置支付密码

    /**
     * Read once in init from the "login" preferences; if it is absent, the default text
     * "userIdNull" is what gets sent with the reset request.
     */
    private String userId;

    private void init(){
        authenticationLayout = (RelativeLayout)findViewById(R.id.authentication_layout);
        authenticationLayout.setOnClickListener(this);
        // 59000 ms in total with a tick every 1000 ms, so the button label counts down from 59 to
        // 1 seconds.
        countTimer = new CountTimer(59000L,1000L);
        //获取登录信息中的userId
        SharedPreferences logIn = getContext().getSharedPreferences("login",
                Activity.MODE_PRIVATE);
        userId = logIn.getString("userId","userIdNull");

    }

    /**
     * Builds and shows the SMS code dialog. Without a stored phone number (default "phoneNull") it
     * returns without showing anything.
     */
    @SuppressLint("ResourceType")
    private void initDiaLog(){

        SharedPreferences phoneTxtPreferences = getSharedPreferences("phoneTxt", Activity.MODE_PRIVATE);
        final String phoneTxt = phoneTxtPreferences.getString("phoneTxt","phoneNull");
        if(phoneTxt.equals("phoneNull")){
            return;
        }
        // Takes characters 7 to 10 as the tail shown to the user, so the stored number needs at
        // least 11 characters; for 13812345678 this gives 5678.
        final String tailNumber = phoneTxt.substring(7,11);

        // The helper's array is read as the inflated view at index 0 and the dialog at index 1.
        Object[] dialogArray = GeneralDiaLogUtils.alertDialog(getContext(),R.layout.code_dialog,300,false);
        View view = (View)dialogArray[0];
        final AlertDialog alertDialog = (AlertDialog)dialogArray[1];

        TextView mainHeadingTxt = (TextView)view.findViewById(R.id.title_main_heading);
        TextView viceHeadingTxt = (TextView)view.findViewById(R.id.title_vice_heading);
        final EditText text = (EditText)view.findViewById(R.id.verification_code_txt);
        TextView cancelBtn = (TextView)view.findViewById(R.id.cancel_btn);
        final TextView confirmBtn = (TextView)view.findViewById(R.id.confirm_btn);

        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //有值时确认按钮变红，无值时变灰
                if(TextUtil.noEmpty(s)){
                    // The colour only signals whether a code is typed; the confirm click checks
                    // for emptiness on its own.
                    confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                }else{
                    confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                }
            }
        });

        // Stored in the field so CountTimer can update this dialog's button.
        codeBtn = (Button)view.findViewById(R.id.code_btn);
        mainHeadingTxt.setText(getString(R.string.sms_verification));
        viceHeadingTxt.setText(getString(R.string.handset_tail_number) + tailNumber + getString(R.string.verification_code_received));
        codeBtn.setOnClickListener(new View.OnClickListener() {
            // Requests a code for the stored phone with the fixed argument "101"; success comes
            // back through setLoginCodeData and failure through setFailureCodeData.
            @Override
            public void onClick(View view) {
                //点击获取验证码
                loginCodePresenter.getLoginCodeData(AuthenticationActivity.this,"101",phoneTxt);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证码不为空时进入重置支付密码弹框
                if(TextUtil.noEmpty(text.getText())){
                    // The code dialog closes and the typed code is carried into the reset dialog;
                    // it reaches the server only as part of the reset request.
                    alertDialog.dismiss();
                    resetPaymentPassDiaLog(phoneTxt,TextUtil.getControlTxt(text));
                }

            }
        });
    }

    /**
     * Shows the new-password dialog for the given phone and code. Each field's watcher turns the
     * confirm text red only while both fields hold text.
     */
    private void resetPaymentPassDiaLog(final String phone,final String code){

        Object[] dialogArray = GeneralDiaLogUtils.alertDialog(getContext(),R.layout.reset_payment_pass_dialog,300,false);
        View view = (View)dialogArray[0];
        final AlertDialog dialog = (AlertDialog)dialogArray[1];
        // Saved so the handler can dismiss this dialog after a successful reset.
        this.dialog = dialog;

        final EditText againPasswordTxt = (EditText)view.findViewById(R.id.again_password_txt);
        final EditText passwordTxt = (EditText)view.findViewById(R.id.password_txt);
        TextView cancelBtn = (TextView)view.findViewById(R.id.cancel_btn);
        final TextView confirmBtn = (TextView)view.findViewById(R.id.confirm_btn);

        againPasswordTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //都已经有值了  设置颜色
                if(TextUtil.noEmpty(passwordTxt.getText())&&TextUtil.noEmpty(s)){
                    confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                }else{
                    confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                }
            }
        });

        passwordTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                //都已经有值了  设置颜色
                if(TextUtil.noEmpty(againPasswordTxt.getText())&&TextUtil.noEmpty(s)){
                    confirmBtn.setTextColor(getResources().getColor(R.color.extrude_red));
                }else{
                    confirmBtn.setTextColor(getResources().getColor(R.color.common_gray));
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Sends the reset only when both entries are exactly 6 characters and pass TextUtil's
        // comparison of the two fields; every other case, including a 5-character entry, shows the
        // same mismatch toast. The value sent is the confirmation field's text.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证是否确认密码合法
                if(TextUtil.getControlTxtLength(againPasswordTxt)==6
                        &&TextUtil.getControlTxtLength(passwordTxt)==6
                        &&TextUtil.controlTxtOrControlTxt(againPasswordTxt,passwordTxt)){
                    //成功后就发起网络请求
                    resetPaymentPasswordPresenter.getResetPaymentPasswordData(AuthenticationActivity.this,
                            phone,code,TextUtil.getControlTxt(againPasswordTxt),userId);
                }else{
                    ToastUtil.showShort(getContext(),R.string.two_passwords_do_not_match);
                }
            }
        });
    }

    /**
     * Creates both presenters and adds them to the inherited basePresenterList after super has
     * run; the dialog click handlers use these fields, so they rely on this method having been
     * called first.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        loginCodePresenter = new LoginCodePresenter();
        resetPaymentPasswordPresenter = new ResetPaymentPasswordPresenter();
        basePresenterList.add(loginCodePresenter);
        basePresenterList.add(resetPaymentPasswordPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every tap on the row builds a fresh code dialog.
        if(v.getId() == R.id.authentication_layout){
            //显示获取验证码dialog
            initDiaLog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.identification));
        setContentViewItem(R.layout.activity_authentication);
        init();
    }

    @Override
    protected void onDestroy() {
        //倒计时停止时间计时器
        if(countTimer!=null){
            // Stops the countdown so its ticks no longer touch codeBtn once the page is gone.
            countTimer.cancel();
            countTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void setLoginCodeData() {
        // Posts message 3 so the countdown is started by the handler rather than inside the
        // presenter callback.
        handler.sendEmptyMessage(3);
    }

    @Override
    public void setFailureCodeData(String message) {
        // A null or empty failure message posts nothing, so no toast appears.
        if(TextUtil.noEmpty(message)){
            this.message = message;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setResetPaymentPasswordData(ResetPaymentPassRes resetPaymentPassRes) {
        // A null result is ignored; any non-null result counts as success.
        if(resetPaymentPassRes!=null){
            //重置成功
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 倒计时时间计时器
     */
    public class CountTimer extends CountDownTimer {


        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the red 12sp label and makes the button clickable again, so a new code can be
         * requested.
         */
        @Override
        public void onFinish() {
            //时间计时完  让验证码按钮可以再次点击
            codeBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.extrude_red));
            codeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            codeBtn.setText(getString(R.string.send_again));
            codeBtn.setClickable(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Skips label updates while the activity is finishing.
            if(!isFinishing()){
                Log.i("millisUntilFinished",Math.round((double) millisUntilFinished)+"");
                // Rounds the remaining time to whole seconds: 58996 ms becomes 59 and 1004 ms
                // becomes 1, so the label never shows a fraction.
                int textNumber = (int)Math.round(Double.valueOf(millisUntilFinished)/1000);
                //倒计时中  验证码按钮不可点击
                codeBtn.setText(String.valueOf(textNumber) + getString(R.string.s_send_again));
                // Set again on every tick, so the button stays locked for the whole countdown.
                codeBtn.setClickable(false);
                codeBtn.setTextColor(ContextCompat.getColor(getContext(),R.color.common_gray));
            }
        }
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so messages
     * run on the main thread's looper; presenter callbacks pass through it before touching views
     * or dialogs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Success: dismisses the reset dialog, shows the success toast and closes the
                // page.
                case 1:
                    //关闭弹框  跳出提示Toast   页面销毁
                    dialog.dismiss();
                    ToastUtil.showShort(getContext(), R.string.reset_payment_password_successfully);
                    finish();
                    break;
                case 2:
                    //提示失败信息
                    ToastUtil.showShort(getContext(),message);
                    break;
                case 3:
                    // Started only after the code send is reported as successful, so a failed
                    // request leaves the button clickable.
                    countTimer.start();
                    break;
            }
        }
    };
}
