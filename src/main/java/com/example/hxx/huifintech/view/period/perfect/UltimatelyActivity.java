/*
 * Shows an order's completion checklist. It reads the user id, order id, phone and a local
 * operator-success flag from SharedPreferences, asks UserCurrentStatePresenter for the user's
 * progress, and switches each step's paired done/not-done labels when the reply arrives. Presenter
 * callbacks store their result in a field and post a numbered message to the handler, which either
 * updates views (1) or navigates with ARouter (2 to 4). Taps on a step open its sub-screen, and
 * every step except the first requires real-name (face) data. The submit button either opens
 * BrainpowerElectricityActivity directly or calls UItimatelyPresenter's submit, whose reply picks
 * the next page.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.IsElectricalEnergyRes;
import com.example.common_lib.entity.res.OperatorCertificationRes;
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UItimatelyPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.OperatorsCertificationViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * @method   动力电人像比对画面的跳转
 */

@Route(path = "/app/UltimatelyActivity")
public class UltimatelyActivity extends UIPageActivity implements UserCurrentStateViewInf,OperatorsCertificationViewInf {

    private TextView phoneTxt;//手机号
    private RelativeLayout perfectProfilePictureLayout;//完善头像布局
    private RelativeLayout essentialInformationLayout;//人脸认证布局
    private RelativeLayout personContactLayout;//生成联系人布局
    private TextView haveRealNameTxt;//已经进行实名
    private TextView noRealNameTxt;//未进行实名
    private TextView essentialInformationTxt;//已经进行必要信息
    private TextView noEssentialInformationTxt;//未进行必要信息
    private TextView personContactTxt;//已开始要联系人
    private TextView noPersonContactTxt;//未开始要联系人
    private TextView operatorCertificationTxt;//已开始运营商认证
    private TextView noOperatorCertificationTxt;//未开始运营商认证
    private TextView bankCardBindingYesTxt;//银行卡绑定
    private TextView bankCardBindingNoTxt;//银行卡绑定
    private RelativeLayout operatorCertificationLayout;//运营商认证布局
    private Button eventuallySubmit;//最终提交
    private RelativeLayout bankCardBindingLayout;//银行卡绑定
    private String userId;//获取登录的用户id
    private String orderId;//订单号
    private UserCurrentStatePresenter userCurrentStatePresenter;//获取用户进度条
    private UItimatelyPresenter uItimatelyPresenter;//动力电人像比对画面的跳转
    /**
     * Latest progress from the server. It is null until the first setUserCurrentStateData call,
     * which is why every click branch checks it first.
     */
    private PerfectInformationRes.DataBean dataBean;
    /**
     * Operator result read from the operator_success preference file. It lets the operator step
     * and submit pass even while the server's isMobile flag is still false.
     */
    private boolean isOperatorSuccess;
    /**
     * Passed to SucceedActivity. It is set to true only when the submit reply carries a non-empty
     * ai2Url.
     */
    private boolean isShowHint = false;
    /**
     * Filled from the operator-certification reply just before message 2 opens it in
     * HTMLUrlActivity.
     */
    private String redirectUrl;

    /**
     * 初始化
     */
    private void init() {
        // Each tappable step layout and the submit button use this activity as listener, so all
        // taps arrive in onClick and are told apart by view id.
        phoneTxt = findViewById(R.id.phone_txt);
        perfectProfilePictureLayout = findViewById(R.id.perfect_profile_picture_layout);//完善头像布局
        perfectProfilePictureLayout.setOnClickListener(this);
        essentialInformationLayout = findViewById(R.id.essential_information_layout);
        essentialInformationLayout.setOnClickListener(this);
        personContactLayout = findViewById(R.id.person_to_contact_layout);
        personContactLayout.setOnClickListener(this);
        operatorCertificationLayout = findViewById(R.id.operator_certification_layout);
        operatorCertificationLayout.setOnClickListener(this);
        haveRealNameTxt = findViewById(R.id.have_real_name_txt);
        noRealNameTxt = findViewById(R.id.no_real_name_txt);
        essentialInformationTxt = findViewById(R.id.essential_information_txt);
        noEssentialInformationTxt = findViewById(R.id.no_essential_information_txt);
        personContactTxt = findViewById(R.id.person_to_contact_txt);
        noPersonContactTxt = findViewById(R.id.no_person_to_contact_txt);
        operatorCertificationTxt = findViewById(R.id.operator_certification_txt);
        noOperatorCertificationTxt = findViewById(R.id.no_operator_certification_txt);
        eventuallySubmit = findViewById(R.id.eventually_submit);
        eventuallySubmit.setOnClickListener(this);
        bankCardBindingLayout = findViewById(R.id.bank_card_binding_layout);
        bankCardBindingLayout.setOnClickListener(this);
        bankCardBindingYesTxt = findViewById(R.id.bank_card_binding_yes_txt);
        bankCardBindingNoTxt = findViewById(R.id.bank_card_binding_no_txt);
        // initData runs last because it writes to phoneTxt and operatorCertificationLayout, which
        // must already be found.
        initData();
    }

    private void initData() {
        //获取用户id
        SharedPreferences loginPreferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        // Missing values fall back to the literal strings userIdNull and orderIdNull, which are
        // then sent to the presenter unchanged.
        userId = loginPreferences.getString("userId", "userIdNull");
        //获取订单id
        SharedPreferences orderPreferences = getContext().getSharedPreferences("process_piece_orderId", MODE_PRIVATE);
        orderId = orderPreferences.getString("orderId", "orderIdNull");
        //获取手机号
        SharedPreferences phonePreferences = UltimatelyActivity.this.getSharedPreferences("phoneTxt", MODE_PRIVATE);
        String phone = phonePreferences.getString("phoneTxt","phoneNull");
        if (!phone.equals("phoneNull")){
            //隐藏中间四位
            String maskedPhone = phone.substring(0,3) + "****" + phone.substring(7);
            phoneTxt.setText(maskedPhone);
        }
        //获取运营商认证状态
        SharedPreferences operatorSuccess = getContext().getSharedPreferences("operator_success", MODE_PRIVATE);
        isOperatorSuccess = operatorSuccess.getBoolean("operator_success", false);
        if (isOperatorSuccess) {
            // Once the local flag is set, the operator layout loses its listener, so taps no
            // longer reach onClick. The done label is shown before the server reply arrives.
            operatorCertificationLayout.setOnClickListener(null);
            operatorCertificationTxt.setVisibility(View.VISIBLE);
            ToastUtil.showShort(getContext(), R.string.authentication_success);
        }

        // Needs userCurrentStatePresenter from getPresenter. The answer comes back through
        // setUserCurrentStateData.
        userCurrentStatePresenter.getUserCurrentStateData(this,userId,orderId);
    }

    /**
     * Created without a looper argument, so it binds to the thread that builds the activity.
     * Callbacks post numbered messages here so that view changes and navigation run on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // String.valueOf lets the flag be compared as text whatever type the getter
                    // returns. Only the value 0 shows the operator step, and this visibility later
                    // decides which branch the submit button takes.
                    if (String.valueOf(dataBean.getIsNotNeedMoblieAuth()).equals("0")){
                        operatorCertificationLayout.setVisibility(View.VISIBLE);
                    }else{
                        operatorCertificationLayout.setVisibility(View.GONE);
                    }
                    // Each step has a pair of labels, and every branch shows exactly one of the
                    // pair, so state from an earlier reply is overwritten.
                    if (TextUtil.noEmpty(dataBean.getFace())){//实名
                        haveRealNameTxt.setVisibility(View.VISIBLE);
                        noRealNameTxt.setVisibility(View.GONE);
                    }else{
                        haveRealNameTxt.setVisibility(View.GONE);
                        noRealNameTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isIdentity()){//银行卡绑定
                        bankCardBindingYesTxt.setVisibility(View.VISIBLE);
                        bankCardBindingNoTxt.setVisibility(View.GONE);
                    }else{
                        bankCardBindingYesTxt.setVisibility(View.GONE);
                        bankCardBindingNoTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isMore()){//更多信息
                        essentialInformationTxt.setVisibility(View.VISIBLE);
                        noEssentialInformationTxt.setVisibility(View.GONE);
                    }else{
                        essentialInformationTxt.setVisibility(View.GONE);
                        noEssentialInformationTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isContact()){//联系人信息
                        personContactTxt.setVisibility(View.VISIBLE);
                        noPersonContactTxt.setVisibility(View.GONE);
                    }else{
                        personContactTxt.setVisibility(View.GONE);
                        noPersonContactTxt.setVisibility(View.VISIBLE);
                    }
                    if (dataBean.isMobile()){//运营商认证
                        operatorCertificationTxt.setVisibility(View.VISIBLE);
                        noOperatorCertificationTxt.setVisibility(View.GONE);
                    }else{
                        operatorCertificationTxt.setVisibility(View.GONE);
                        noOperatorCertificationTxt.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // redirectUrl was assigned in setOperatorsCertificationData before this
                    // message was sent.
                    ARouter.getInstance().build("/app/HTMLUrlActivity").withString("redirectUrl",redirectUrl).greenChannel().navigation(getContext());
                    break;
                case 3:
                    ARouter.getInstance().build("/app/SucceedActivity").withBoolean("isShowHint",isShowHint).greenChannel().navigation(getContext());
                    break;
                case 4:
                    // Reached when the submit reply does not contain the success text.
                    ARouter.getInstance().build("/app/BrainpowerElectricityActivity").greenChannel().navigation(getContext());
                    break;
            }
        }
    };

    @Override
    public List<BasePresenter> getPresenter() {
        // Both presenters are created here and added to the shared list. initData and onClick
        // dereference them, so this must have run before init.
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        uItimatelyPresenter = new UItimatelyPresenter();
        basePresenterList.add(userCurrentStatePresenter);
        basePresenterList.add(uItimatelyPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.perfect_profile_picture_layout://完善头像布局
                // This step opens only while real-name data (face) is still empty, or not yet
                // known. Once it is filled, a tap only shows the already-authenticated toast.
                if (dataBean == null || !TextUtil.noEmpty(dataBean.getFace())){
                    // Before each sub-screen opens, a marker naming this screen and step is stored
                    // under pathway_activity in the intoa_pathway preferences.
                    SharedPreferencesDataUtil.setStorageSharedPreferencesString(this,"intoa_pathway","pathway_activity","UltimatelyActivity_realname");
                    ARouter.getInstance().build("/app/IdentityPromptActivity").greenChannel().navigation(getContext());
                }else{
                    ToastUtil.showLong(getContext(),R.string.authentication_success, Gravity.CENTER,0,0);
                }
                break;
            case R.id.essential_information_layout://人脸布局
                // The remaining steps open only after real-name data exists. With no reply yet
                // (dataBean null), they show the do-real-name-first toast instead.
                if (dataBean != null && TextUtil.noEmpty(dataBean.getFace())){
                    SharedPreferencesDataUtil.setStorageSharedPreferencesString(this,"intoa_pathway","pathway_activity","UltimatelyActivity_bit");
                    ARouter.getInstance().build("/app/TwoShootActivity").greenChannel().navigation(getContext());
                }else{
                    ToastUtil.showLong(getContext(),R.string.before_real_name_authentication, Gravity.CENTER,0,0);
                }
                break;
            case R.id.person_to_contact_layout://要生成联系人布局
                if (dataBean != null && TextUtil.noEmpty(dataBean.getFace())){
                    SharedPreferencesDataUtil.setStorageSharedPreferencesString(this,"intoa_pathway","pathway_activity","UltimatelyActivity_contacts");
                    ARouter.getInstance().build("/app/ThreeShootActivity").greenChannel().navigation(getContext());
                }else{
                    ToastUtil.showLong(getContext(),R.string.before_real_name_authentication, Gravity.CENTER,0,0);
                }
                break;
            case R.id.bank_card_binding_layout://银行卡布局
                if (dataBean != null && TextUtil.noEmpty(dataBean.getFace())){
                    SharedPreferencesDataUtil.setStorageSharedPreferencesString(this,"intoa_pathway","pathway_activity","UltimatelyActivity_bank_card");
                    ARouter.getInstance().build("/app/AuthenticationIDActivity").greenChannel().navigation(getContext());
                }else{
                    ToastUtil.showLong(getContext(),R.string.before_real_name_authentication, Gravity.CENTER,0,0);
                }
                break;
            case R.id.operator_certification_layout://运营商认证布局
                // Either the local flag or the done label blocks a second request; the label is
                // set from the server's isMobile or the local flag. The presenter answers through
                // setOperatorsCertificationData.
                if (!isOperatorSuccess && operatorCertificationTxt.getVisibility() != View.VISIBLE) {
                    uItimatelyPresenter.getOperatorsCertificationData(this,userId,"http://weixin.lender.example/frontwx/forapp/operate.shtml");
                } else {
                    ToastUtil.showShort(getContext(),R.string.authentication_success);
                }
                break;
            case R.id.eventually_submit://最终提交
                // Submit needs the bank card, more-info and contact flags all true and face data
                // present. isMobile is checked separately, and only when the operator step is
                // shown.
                if (dataBean != null && dataBean.isIdentity() && dataBean.isMore() && dataBean.isContact() && TextUtil.noEmpty(dataBean.getFace())){
                    // A visible operator layout means the server's flag was 0. In that case either
                    // isMobile or the local success flag is enough to move on.
                    if (operatorCertificationLayout.getVisibility() == View.VISIBLE) {//提交
                        if (!dataBean.isMobile() && !isOperatorSuccess) {
                            ToastUtil.showShort(getContext(),"请进行运营商认证");
                        } else {
                            // This path opens BrainpowerElectricityActivity itself without a
                            // submit request. Only a hidden operator step sends
                            // getIsElectricalEnergyData, with the literal uuid and the version
                            // code prefixed by aos:, so version 12 gives aos:12.
                            ARouter.getInstance().build("/app/BrainpowerElectricityActivity").greenChannel().navigation(getContext());
                        }
                    }else{
                        //调用最终提交的接口
                        uItimatelyPresenter.getIsElectricalEnergyData(this,orderId,userId,"uuid","aos:" + VersionUtil.getVersionCode(getContext()));
                    }
                }else{
                    // Also shown while dataBean is still null.
                    ToastUtil.showShort(getContext(),"请完善所有资料");
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.perfect_the_information));
        // The layout must be set before init, since init looks up every view by id.
        setContentViewItem(R.layout.activity_ultimately);
        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the preferences and requests progress again when returning from a sub-screen,
        // so steps finished there show as done.
        initData();
    }


    @Override
    public void setUserCurrentStateData(PerfectInformationRes.DataBean data) {
        // A null reply is ignored, which leaves the previous dataBean and labels in place.
        if (data != null){
            dataBean = data;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setOperatorsCertificationData(OperatorCertificationRes.DataBean data) {
        // Only a non-empty redirect address triggers navigation; otherwise the tap has no visible
        // effect.
        if (data != null && TextUtil.noEmpty(data.getRedirectUrl())){
            redirectUrl = data.getRedirectUrl();
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void setIsElectricalEnergyData(IsElectricalEnergyRes data) {
        if (data != null){
            // Success is recognised by the message text containing the
            // order_submitted_successfully string resource.
            if (TextUtil.noEmpty(data.getMessage()) && data.getMessage().contains(getResources().getString(R.string.order_submitted_successfully))) {
                // The unbraced if governs only the isShowHint assignment, so message 3 is sent on
                // every success.
                if (TextUtil.noEmpty(data.getData().getAi2Url()))
                isShowHint = true;
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(4);
            }
        }

    }
    
}
