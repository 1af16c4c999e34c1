/*
 * Real-name verification page offering two entries, identity information and ID photo, each
 * opening its screen through ARouter with the boolean extra "RealNameActivity" set to true. On
 * creation, and again on every onRestart such as returning from those screens, it fetches the
 * user's current state with the user id from the "login" preferences. The callback stores the
 * returned DataBean and posts message 1. The handler then shows the identity layout and both state
 * labels when isIdentity() is true, and otherwise hides the identity layout.
 */
package com.example.hxx.huifintech.view.mine.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 实名认证页面
 */
@Route(path = "/app/RealNameActivity")
public class RealNameActivity extends UIPageActivity implements UserCurrentStateViewInf {

    /**
     * Both state labels are only ever made visible here; the false branch leaves them as they
     * were.
     */
    private TextView idStateImg;
    private TextView pictureStateImg;
    private RelativeLayout identityInformationLayout;
    private RelativeLayout identificationPhotoLayout;

    private UserCurrentStatePresenter userCurrentStatePresenter;

    //用户ID
    private String userId;

    /**
     * Assigned before message 1 is posted, so the handler never reads it while it is still null.
     */
    private PerfectInformationRes.DataBean informationStateData;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    if(informationStateData.isIdentity()){
                        identityInformationLayout.setVisibility(View.VISIBLE);
                        idStateImg.setVisibility(View.VISIBLE);
                        pictureStateImg.setVisibility(View.VISIBLE);
                    }else{
                        // Only the identity layout is hidden; the photo entry stays visible and
                        // clickable.
                        identityInformationLayout.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    };

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();

        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        int click =v.getId();
        if(click==R.id.identity_information_layout){
            // The boolean extra tells the target screen it was opened from this page.
            ARouter.getInstance().build("/app/IdentityInformationActivity").withBoolean("RealNameActivity",true).greenChannel().navigation(getContext());
        }else if(click==R.id.identification_photo_layout){//身份证照片
            ARouter.getInstance().build("/app/PersonalPhotoActivity").withBoolean("RealNameActivity",true).greenChannel().navigation(getContext());
        }
        // Every click is passed on to the base class after routing.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.real_name_authentication));
        // The layout must be set before init so that findViewById finds the views.
        setContentViewItem(R.layout.activity_real_name);
        init();
    }

    /**
     * Refreshes the state when the user comes back from a pushed screen, so the layouts reflect
     * any changes made there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void init(){
        idStateImg = (TextView) findViewById(R.id.id_state_img);
        pictureStateImg = (TextView) findViewById(R.id.picture_state_img);
        identityInformationLayout = (RelativeLayout) findViewById(R.id.identity_information_layout);
        identityInformationLayout.setOnClickListener(this);
        identificationPhotoLayout = (RelativeLayout) findViewById(R.id.identification_photo_layout);
        identificationPhotoLayout.setOnClickListener(this);

        initData();
    }

    private void initData(){
        SharedPreferences user =getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        // Falls back to the literal "userIdNull" when no user id is saved.
        userId = user.getString("userId", "userIdNull");
        // The third argument is sent as an empty string.
        userCurrentStatePresenter.getUserCurrentStateData(this, userId, "");
    }

    @Override
    public void setUserCurrentStateData(PerfectInformationRes.DataBean dataBean) {
        // A null result is ignored and the page keeps its previous visibility.
        if(dataBean!=null){
            informationStateData = dataBean;
            handler.sendEmptyMessage(1);
        }
    }
}
