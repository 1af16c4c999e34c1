/*
 * Confirms a feedback submission and offers two ways out, each of which closes this page after
 * routing. One reopens the feedback form for another entry; the other returns to the main screen
 * with the int extra "succeed" set to 3.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 意见反馈
 * */

@Route(path = "/app/FeedBackSubmitActivity")
public class FeedBackSubmitActivity extends UIPageActivity {

    private Button topBtn;//继续反馈按钮
    private Button bottonBtn;//返回首页

    private void init(){

        topBtn = (Button)findViewById(R.id.top_btn);
        topBtn.setOnClickListener(this);
        bottonBtn = (Button)findViewById(R.id.bottom_btn);
        bottonBtn.setOnClickListener(this);
        
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.top_btn:
                ARouter.getInstance().build("/app/FeedBackActivity").greenChannel().navigation(getContext());
                // Closing here means pressing back from the new form skips this confirmation page.
                finish();
                break;
            case R.id.bottom_btn:
                // Passes 3 under the key "succeed" to /app/MainActivity, then finish removes this
                // page from the stack.
                ARouter.getInstance().build("/app/MainActivity").withInt("succeed", 3).greenChannel().navigation(getContext());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.successful_feedback_submission));
        setContentViewItem(R.layout.activity_feed_back_submit);
        init();
    }

}
