/*
 * Personal-center tab that shows the login state, the phone number, the credit amounts and
 * completion hints for the profile steps, and routes each row to its page. Each time the fragment
 * resumes or becomes visible, refreshLoginState reads the "login" preferences into isLoggedIn and
 * userId, then loadAccountData asks the four presenters for orders, balance, bank cards and
 * profile state. Their replies land in the set...Data callbacks, which store the data in fields
 * and post a message to the handler: 1 for balance, 2 for profile state, 3 for orders. Order data
 * reaches the unpaid-order notice only while the "dialog_count" flag is set.
 */
package com.example.hxx.huifintech.view.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.NavigationCallbackUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.CardListRes;
import com.example.common_lib.entity.res.CheckAccountRes;
import com.example.common_lib.entity.res.OrderRes;
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.AccountBalancePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BankCardListPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.OrderListPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.AccountBalanceViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardListViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.OrderListViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.view.MainActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 个人中心
 **/
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener, UserCurrentStateViewInf, OrderListViewInf, BankCardListViewInf, AccountBalanceViewInf {

    /**
     * Set in onAttach and used for preferences, dialogs and navigation, so those calls need the
     * fragment attached.
     */
    private Context mContext;
    // 验证是否有未付款订单
    private OrderListPresenter orderListPresenter;
    // 获取信息状态
    private UserCurrentStatePresenter userCurrentStatePresenter;
    // 获取账户额度信息
    private AccountBalancePresenter accountBalancePresenter;
    // 获取以绑定的银行卡列表
    private BankCardListPresenter bankCardListPresenter;
    // 注册
    private TextView register;
    // 银行卡填写状态 填写提示框
    private TextView bankCardStatus;
    // 实名填写状态 填写提示框
    private TextView realNameStatus;
    // 基础信息填写状态 填写提示框
    private TextView basicInformationStatus;
    // 电话号
    private TextView phoneTxt;
    // 当前欠款金额
    private TextView currentAlsoMoneyTxt;
    // 组合额度
    private TextView combinationMoneyTxt;
    // 可用额度
    private TextView availableCreditMoney;
    // 设置
    private TextView settingTxt;
    // 账单
    private RelativeLayout billLayout;
    // 我的银行卡
    private RelativeLayout bankCardLayout;
    // 我的订单
    private RelativeLayout orderLayout;
    // 实名信息
    private RelativeLayout realNameAuthenticationLayout;
    // 基础信息
    private RelativeLayout basicInformationLayout;
    // 借款合同
    private RelativeLayout myLoanAgreementLayout;
    // 未消费订单List
    private List<OrderRes.DataBean.CourseOrderListBean> orderList;
    // 账户余额信息
    private CheckAccountRes.DataBean dataBean;
    // 获取到的信息状态
    private PerfectInformationRes.DataBean informationStateData;
    // 银行卡列表
    private List<CardListRes.DataBean> bankCardList;
    // 判断是否处于登录状态 true登录，false未登录
    private boolean isLoggedIn;
    // 判断未支付合同是否弹出框的标识，创一标识，避免对话框不断弹出
    private boolean orderDialogPending;
    // 用户ID
    private String userId;
    // Dialog
    private AlertDialog dialog;
    // Window
    private Window window;
    // 弹出Dialog的view
    private View dialogView;
    // 判断登录状态下是否点击了设置，若在设置中登出，返回后跳转到主界面
    private boolean isRegisterClickSetting = false;

    // Handler跟新UI
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case reads a field that its callback set just before posting, so that field is
            // non-null when the case runs.
            switch (msg.what) {
                case 1:
                    // Amounts are shown with exactly two decimals. For example, 1234.5 becomes
                    // "1234.50" and 0.3 becomes "0.30".
                    DecimalFormat df = new DecimalFormat("0.00");
                    phoneTxt.setText(dataBean.getPhone());
                    currentAlsoMoneyTxt.setText(df.format(dataBean.getRepayMoney()));
                    combinationMoneyTxt.setText(df.format(dataBean.getQuota()));
                    availableCreditMoney.setText(df.format(dataBean.getAvailableQuota()));
                    break;
                case 2:
                    // The bank-card and real-name hints both follow isIdentity, while the
                    // basic-information hint needs both isMore and isContact. Hints are only made
                    // visible here and are never hidden again.
                    if (informationStateData.isIdentity()) {
                        bankCardStatus.setVisibility(View.VISIBLE);
                    }
                    if (informationStateData.isIdentity()) {
                        realNameStatus.setVisibility(View.VISIBLE);
                    }
                    if (informationStateData.isMore() && informationStateData.isContact()) {
                        basicInformationStatus.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    // The loop scans for the first order whose status, turned into a string,
                    // equals "14". With statuses 10, 14, 14, it stops at the second entry.
                    if (orderList != null && orderList.size() > 0) {
                        for (int i = 0; i < orderList.size(); i++) {
                            if (String.valueOf(orderList.get(i).getStatus()).equals("14")) {
                                // Dialog
                                Object[] dialogArray = GeneralDiaLogUtils.alertDialog(mContext, R.layout.identification_photo_dialog, 300, false);
                                View view = (View) dialogArray[0];
                                // 临时变量
                                final AlertDialog alertDialog = (AlertDialog) dialogArray[1];
                                // 取消
                                TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
                                // The dialog must be final to be captured by this listener. Cancel
                                // only dismisses the dialog.
                                cancelBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                // 改变弹出框的状态 保证只有在首次登录才弹出未支付的订单
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("dialog_count", Context.MODE_PRIVATE).edit();
                                // Clearing the whole "dialog_count" file removes the flag, so
                                // refreshLoginState then reads the default false and later order
                                // replies no longer reach message 3. commit writes synchronously
                                // before the loop is left.
                                editor.clear();
                                editor.commit();
                                // One notice serves however many orders need material.
                                break;
                            }
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Four presenters are registered in the shared list. loadAccountData uses all four.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        // The super call runs first so basePresenterList exists before the four presenters are
        // added.
        super.getPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        orderListPresenter = new OrderListPresenter();
        bankCardListPresenter = new BankCardListPresenter();
        accountBalancePresenter = new AccountBalancePresenter();
        basePresenterList.add(userCurrentStatePresenter);
        basePresenterList.add(orderListPresenter);
        basePresenterList.add(bankCardListPresenter);
        basePresenterList.add(accountBalancePresenter);
        return basePresenterList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for as long as the fragment is attached, so callbacks that arrive later still have
        // a Context.
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 注册 跳转到登录页面
            case R.id.register:
                // While logged in, refreshLoginState hides the register text, and this check also
                // ignores any tap on it.
                if (!isLoggedIn) {
                    ARouter.getInstance().build("/app/LoginActivity").greenChannel().navigation(mContext);
                }
                break;
            // 设置 页面跳转
            case R.id.setting_txt:
                if (isLoggedIn) {
                    // Remembered so that onResume can tell a logout happened inside
                    // SettingActivity.
                    isRegisterClickSetting = true;//点击了设置标记
                }
                ARouter.getInstance().build("/app/SettingActivity").greenChannel().navigation(mContext);
                break;
            // 账单 页面跳转
            case R.id.bill_layout:
                // The routes from here on pass a NavigationCallbackUtils. The register and
                // settings routes instead use greenChannel, which skips ARouter interceptors.
                ARouter.getInstance().build("/app/BillActivity").navigation(mContext, new NavigationCallbackUtils(mContext));
                break;
            // 银行卡 页面跳转 检查是否绑定银行卡 bankCardList中是否有数据，有数据页面跳转，无数据提示
            case R.id.bank_card_layout:
                // bankCardList is only filled when setBankCardListData gets a non-empty list. Null
                // here means no cards have been reported since the fragment was created.
                if (bankCardList != null && bankCardList.size() != 0) {
                    ARouter.getInstance().build("/app/BankCardActivity").navigation(mContext, new NavigationCallbackUtils(mContext));
                } else {
                    ToastUtil.showShort(mContext, "您还没有进行学费分期，请先去进行学费分期");
                }
                break;
            // 订单 页面跳转
            case R.id.order_layout:
                ARouter.getInstance().build("/app/OrderActivity").navigation(mContext, new NavigationCallbackUtils(mContext));
                break;
            // 实名认证 页面跳转
            case R.id.real_name_authentication_layout:
                ARouter.getInstance().build("/app/RealNameActivity").navigation(mContext, new NavigationCallbackUtils(mContext));
                break;
            // 基础信息 页面跳转
            case R.id.basic_information_layout:
                ARouter.getInstance().build("/app/BasicInformationActivity").navigation(mContext, new NavigationCallbackUtils(mContext));
                break;
            // 借款合同 页面跳转
            case R.id.my_loan_agreement_layout:
                ARouter.getInstance().build("/app/LoanContractListActivity").navigation(mContext, new NavigationCallbackUtils(mContext));
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the same refresh runs here when the
        // tab becomes visible again.
        if(!hidden){
            // 刷新登录状态
            refreshLoginState();
            // 加载账户信息
            loadAccountData();
        }
    }

    @Override
    public void onResume() {
        // refreshLoginState must run before loadAccountData, since loadAccountData needs the
        // userId and isLoggedIn values that refreshLoginState sets.
        super.onResume();
        // 刷新登录状态
        refreshLoginState();
        // 加载账户信息
        loadAccountData();
        // The login flag is read again to catch a logout done in SettingActivity. Together with
        // isRegisterClickSetting, it makes MainActivity swap screens through replace().
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("login", mContext.MODE_PRIVATE);
        boolean isLogin = sharedPreferences.getBoolean("login", false);//当前是否已登录
        if (isRegisterClickSetting && !isLogin) {//点击了设置--到设置中登出
            MainActivity mainActivity = (MainActivity) getActivity();
            // getActivity can return null once the fragment is detached, so the swap is skipped
            // then, and also when the activity is already finishing.
            if (mainActivity == null || mainActivity.isFinishing()) {
                return;
            }
            mainActivity.replace();
        }
    }

    // 验证订单列表数据 订单list!=null 有未完成待支付的订单，弹出dialog
    @Override
    public void setOrderListData(List<OrderRes.DataBean.CourseOrderListBean> orderList) {
        // The list is stored only while orderDialogPending is true. With the flag off, order data
        // is dropped and orderList keeps its previous value.
        if (orderList != null && orderList.size() > 0 && orderDialogPending) {
            this.orderList = orderList;
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Empty-list replies and failed requests change nothing on screen.
     */
    @Override
    public void setNoOrderListData() {}

    // 订单请求失败
    @Override
    public void setOrderFailure() {}

    // 获取当前用户信息认证状态
    @Override
    public void setUserCurrentStateData(PerfectInformationRes.DataBean informationStateData) {
        // A null reply leaves the earlier informationStateData and any hints already shown
        // unchanged.
        if (informationStateData != null) {
            this.informationStateData = informationStateData;
            handler.sendEmptyMessage(2);
        }
    }

    // 获取银行卡列表状态
    @Override
    public void setBankCardListData(List<CardListRes.DataBean> bankCardList) {
        // An empty or null reply keeps the previously stored list, so the bank-card row goes on
        // using the last non-empty list.
        if (bankCardList != null && bankCardList.size() > 0) {
            this.bankCardList = bankCardList;
        }
    }

    // 账户余额数据跟新UI
    @Override
    public void setAccountBalanceData(CheckAccountRes.DataBean dataBean) {
        // A null reply is ignored, so the amounts on screen keep their last values.
        if (dataBean != null) {
            this.dataBean = dataBean;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.personal_center;
    }

    @Override
    protected void initView(View rootView) {
        // initView must run before refreshLoginState, which sets visibility on register and
        // phoneTxt.
        register = (TextView) rootView.findViewById(R.id.register);
        register.setOnClickListener(this);
        bankCardStatus = (TextView) rootView.findViewById(R.id.bank_card_status);
        realNameStatus = (TextView) rootView.findViewById(R.id.real_name_status);
        basicInformationStatus = (TextView) rootView.findViewById(R.id.basic_information_status);
        phoneTxt = (TextView) rootView.findViewById(R.id.number);
        currentAlsoMoneyTxt = (TextView) rootView.findViewById(R.id.current_also_money);
        combinationMoneyTxt = (TextView) rootView.findViewById(R.id.combination_money);
        availableCreditMoney = (TextView) rootView.findViewById(R.id.available_credit_money);
        settingTxt = (TextView) rootView.findViewById(R.id.setting_txt);
        settingTxt.setOnClickListener(this);
        billLayout = (RelativeLayout) rootView.findViewById(R.id.bill_layout);
        billLayout.setOnClickListener(this);
        bankCardLayout = (RelativeLayout) rootView.findViewById(R.id.bank_card_layout);
        bankCardLayout.setOnClickListener(this);
        orderLayout = (RelativeLayout) rootView.findViewById(R.id.order_layout);
        orderLayout.setOnClickListener(this);
        realNameAuthenticationLayout = (RelativeLayout) rootView.findViewById(R.id.real_name_authentication_layout);
        realNameAuthenticationLayout.setOnClickListener(this);
        basicInformationLayout = (RelativeLayout) rootView.findViewById(R.id.basic_information_layout);
        basicInformationLayout.setOnClickListener(this);
        myLoanAgreementLayout = (RelativeLayout) rootView.findViewById(R.id.my_loan_agreement_layout);
        myLoanAgreementLayout.setOnClickListener(this);
    }

    // 加载账户信息  登陆过后执行
    protected void loadAccountData() {
        // Nothing is requested while logged out, so the fields keep whatever data arrived before.
        if (isLoggedIn) {
            // 请求账户内待支付的订单
            orderListPresenter.getOrderListData(getActivity(), userId);
            // 请求账户余额信息
            accountBalancePresenter.getAccountBalanceData(getActivity(), userId);
            // 请求绑定的银行卡的列表信息
            bankCardListPresenter.getBankCardListData(getActivity(), userId);
            // Each reply posts its own message number, so the screen does not depend on the order
            // in which replies come back.
            userCurrentStatePresenter.getUserCurrentStateData(getActivity(), userId, "");
        }
    }

    // 刷新登录状态
    protected void refreshLoginState() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("login", mContext.MODE_PRIVATE);
        // A missing "userId" gives "userIdNull", and a missing "login" gives false, which shows
        // the register text.
        userId = sharedPreferences.getString("userId","userIdNull");
        isLoggedIn = sharedPreferences.getBoolean("login", false);
        if (!isLoggedIn) {
            register.setVisibility(View.VISIBLE);
            phoneTxt.setVisibility(View.GONE);
        } else {
            register.setVisibility(View.GONE);
            phoneTxt.setVisibility(View.VISIBLE);
            // 获取dialog_count标签的值 判断是否首次登陆
            SharedPreferences sp = mContext.getSharedPreferences("dialog_count", Context.MODE_PRIVATE);
            // Read only when logged in. While logged out orderDialogPending keeps its previous value.
            orderDialogPending = sp.getBoolean("dialog_count", false);
        }
    }

}
