/*
 * Shows the user's two basic-information steps and marks each step already completed. On creation
 * the views are bound, the stored user id is read, and UserCurrentStatePresenter is asked for the
 * user's state. The reply arrives in setUserCurrentStateData, which stores it and posts message 1
 * so the handler reveals the matching hints. Tapping a row routes to that step's page, and
 * onRestart repeats the request so the hints reflect what was filled in there.
 */
package com.example.hxx.huifintech.view.mine;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * 基础信息
 **/
@Route(path = "/app/BasicInformationActivity")
public class BasicInformationActivity extends UIPageActivity implements UserCurrentStateViewInf{

    // 完成必备资料层
    private RelativeLayout essentialInformationLayout;
    // 完成联系资料层
    private RelativeLayout contactInformationLayout;
    // 完成必备资料层提示
    private TextView essentialInformationImg;
    // 完成联系资料层提示
    private TextView contactInformationImg;
    // 信息状态
    private PerfectInformationRes.DataBean informationStateData;
    // 获取信息状态
    private UserCurrentStatePresenter userCurrentStatePresenter;
    // 用户ID
    private String userId;

    // Handler跟新UI
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only setUserCurrentStateData posts message 1, and it sets informationStateData
            // first, so the field is non-null here. Hints are only ever made visible, never hidden
            // again, so a hint stays shown for the life of this instance.
            switch (msg.what) {
                case 1:
                    if (informationStateData.isMore()) {
                        essentialInformationImg.setVisibility(View.VISIBLE);
                    }
                    if (informationStateData.isContact()) {
                        contactInformationImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Must run after setContentViewItem, because findViewById needs the inflated layout. It ends
     * by starting the state request.
     */
    private void init() {
        essentialInformationLayout = (RelativeLayout) findViewById(R.id.essential_information_layout);
        essentialInformationLayout.setOnClickListener(this);
        essentialInformationImg = (TextView) findViewById(R.id.essential_information_img);
        contactInformationLayout = (RelativeLayout) findViewById(R.id.contact_information_layout);
        contactInformationLayout.setOnClickListener(this);
        contactInformationImg = (TextView) findViewById(R.id.contact_information_img);
        initData();
    }

    private void initData() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        // A missing key yields the literal "userIdNull", which is passed to the presenter
        // unchanged.
        userId = sharedPreferences.getString("userId","userIdNull");
        // Depends on getPresenter having already created userCurrentStatePresenter. The result
        // comes back through setUserCurrentStateData.
        userCurrentStatePresenter.getUserCurrentStateData(this, userId, "");
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The super call runs first so basePresenterList is ready before this page's presenter is
        // added to it.
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 完成必备资料  校验资格层信息认证
            case R.id.essential_information_layout:
                // greenChannel skips ARouter interceptors for this jump. The same string extra is
                // sent on both routes.
                ARouter.getInstance().build("/app/TwoShootActivity").withString("BasicInformationActivity","true").greenChannel().navigation(getContext());
                break;
            // 完成联系资料  校验资格层信息认证
            case R.id.contact_information_layout:
                ARouter.getInstance().build("/app/ThreeShootActivity").withString("BasicInformationActivity", "true").greenChannel().navigation(getContext());
                break;
        }
        // Row clicks are routed first, then every click, these rows included, is also passed to
        // the base class.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.basics));
        setContentViewItem(R.layout.activity_basic_information);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled here: the page finishes and returns
        // false without calling super. Every other key or action goes to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();
                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a step page restarts this activity, so the state is fetched again and a
        // newly completed step gets its hint.
        initData();
    }

    // 获取当前用户信息认证状态 信息填写完毕后跟新UI
    @Override
    public void setUserCurrentStateData(PerfectInformationRes.DataBean informationStateData) {
        // A null reply is ignored, which leaves earlier data and any hints already shown
        // unchanged.
        if (informationStateData != null) {
            this.informationStateData = informationStateData;
            handler.sendEmptyMessage(1);
        }
    }

}
