/*
 * Shows the result of a payment from the "message" intent extra and sends the user back to the
 * main screen. init picks the success or failure look once, during onCreate. The button routes to
 * MainActivity and closes this page.
 */
package com.example.hxx.huifintech.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 用回单状态
 **/
@Route(path = "/app/PaymentStatusActivity")
public class PaymentStatusActivity extends UIPageActivity {

    // 用回单状态图片
    private ImageView paymentImg;
    // 用回单状态
    private TextView paymentStatus;
    // 回单消息
    private TextView reimbursementMessage;
    // 返回中心
    private Button returnsCenterBtn;
    private String message;

    private void init() {
        paymentImg = (ImageView) findViewById(R.id.payment_img);
        paymentStatus = (TextView) findViewById(R.id.payment_status);
        reimbursementMessage = (TextView) findViewById(R.id.reimbursement_message);
        returnsCenterBtn = (Button) findViewById(R.id.returns_center_btn);
        returnsCenterBtn.setOnClickListener(this);
        // Without the extra, the layout keeps its default image and texts. "succeed" selects the
        // success look. Any other value is treated as a failure and shown verbatim as the message
        // text.
        if (getIntent().getStringExtra("message") != null) {
            if (getIntent().getStringExtra("message").equals("succeed")) {
                paymentImg.setBackgroundResource(R.drawable.order_details);
                paymentStatus.setText(getString(R.string.payment_successful_attention));
                reimbursementMessage.setText(getString(R.string.check_billing_status));
            } else {
                message = getIntent().getStringExtra("message");
                paymentStatus.setText(getString(R.string.payment_failure));
                paymentImg.setBackgroundResource(R.drawable.payment_failure);
                reimbursementMessage.setText(message);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // super runs before the switch, so the base class sees every click, the return button
        // included.
        super.onClick(v);
        switch (v.getId()) {
            // 页面跳转 到MainActivity
            case R.id.returns_center_btn:
                // The int extra "succeed" with value 3 goes to MainActivity. finish then removes
                // this page from the back stack.
                ARouter.getInstance().build("/app/MainActivity").withInt("succeed",3).greenChannel().navigation(getContext());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.payment_status));
        setContentViewItem(R.layout.activity_payment_status);
        init();
    }
}
