/*
 * Shows the tuition-installment flow page with two buttons: one routes to the help center and the
 * other closes the page.
 */
package com.example.hxx.huifintech.view.period;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/HuiFinTechFlowActivity")
public class HuiFinTechFlowActivity extends UIPageActivity {

    private TextView flowFaq, flowOk;


    private void init() {
        flowFaq = findViewById(R.id.flow_faq);
        // The activity itself is the listener, so taps reach onClick below, which first passes
        // them to the base class.
        flowFaq.setOnClickListener(this);

        flowOk = findViewById(R.id.flow_ok);
        flowOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Any other id gets only the base-class handling and nothing more.
        switch (v.getId()) {
            case R.id.flow_faq:
                ARouter.getInstance().build("/app/HelpCenterActivity").greenChannel().navigation(this.getContext());
                break;
            case R.id.flow_ok:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and content layout must be set before init, because init looks up views inside
        // that layout.
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.huifintech_tuition_installments));
        setContentViewItem(R.layout.activity_hui_fin_tech_flow);
        init();
    }
}
