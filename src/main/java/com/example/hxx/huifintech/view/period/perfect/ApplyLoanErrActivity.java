/*
 * Shows the error page of the credit limit flow: onCreate sets the title and layout, init
 * registers this activity as the confirm button's listener, and a confirm click finishes the
 * activity.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 授信额度界面 --- 异常界面
 */

@Route(path = "/app/ApplyLoanErrActivity")
public class ApplyLoanErrActivity extends UIPageActivity {

    //初始化
    private void init(){
        Button confirmBtn = findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            finish();
        }
        // The base class receives every click, including the confirm click after finish has been
        // requested.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.page_anomalies));
        setContentViewItem(R.layout.activity_apply_loan_err);
        init();
    }
}
