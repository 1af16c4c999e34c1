/*
 * Lets the user set a six-character payment password entered twice. init reads the stored user id.
 * Tapping the finish button checks both fields and, when they pass, hands them to
 * SetPaymentPasswordPresenter. The presenter's reply arrives in setSetPaymentPasswordData, which
 * posts message 1 so the handler closes the page.
 */
package com.example.hxx.huifintech.view.mine;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.SetPaymentRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.SetPaymentPasswordPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.SetPaymentPasswordViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * 设置支付密码
 **/
@Route(path = "/app/SetPaymentPasswordActivity")
public class SetPaymentPasswordActivity extends UIPageActivity implements SetPaymentPasswordViewInf {

    // 设置密码
    private EditText setPasswordEdit;
    // 确认密码
    private EditText confirmPasswordEdit;
    // 完成
    private Button accomplishBtn;
    // 设置支付密码
    private SetPaymentPasswordPresenter setPaymentPasswordPresenter;
    // 用户ID
    private String userId;


    // Handler跟新UI
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted only for a non-null reply, so finish runs on the main thread after the
                // request has come back.
                case 1:
                    finish();
                    break;
            }
        }
    };

    private void init() {
        setPasswordEdit = (EditText) findViewById(R.id.set_password_edit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        accomplishBtn = (Button) findViewById(R.id.accomplish_btn);
        accomplishBtn.setOnClickListener(this);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        // A missing key yields "userIdNull", which is then sent unchanged with the request.
        userId = sharedPreferences.getString("userId","userIdNull");
    }


    @Override
    public List<BasePresenter> getPresenter() {
        // Must run before any click, since onClick uses the setPaymentPasswordPresenter created
        // here.
        super.getPresenter();
        setPaymentPasswordPresenter = new SetPaymentPasswordPresenter();
        basePresenterList.add(setPaymentPasswordPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.accomplish_btn:
                // Both fields must be exactly 6 characters long and pass
                // TextUtil.controlTxtOrControlTxt. For example, "12345" in either field fails the
                // check, and nothing is sent, with no message shown to the user.
                if (TextUtil.getControlTxtLength(setPasswordEdit) == 6 &&
                        TextUtil.getControlTxtLength(confirmPasswordEdit) == 6
                        && TextUtil.controlTxtOrControlTxt(confirmPasswordEdit, setPasswordEdit)) {
                    // The first password and its confirmation are both sent, along with the user
                    // id read in init.
                    setPaymentPasswordPresenter.getSetPaymentPasswordData(this, userId, TextUtil.getControlTxt(setPasswordEdit), TextUtil.getControlTxt(confirmPasswordEdit));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.set_payment_password));
        setContentViewItem(R.layout.activity_set_payment_password);
        init();
    }

    // 设置密码请求完成后跟新UI
    @Override
    public void setSetPaymentPasswordData(SetPaymentRes getData) {
        // A null reply leaves the page open, so the fields stay filled and the button can be
        // tapped again.
        if (getData != null) {
            handler.sendEmptyMessage(1);
        }
    }

}
