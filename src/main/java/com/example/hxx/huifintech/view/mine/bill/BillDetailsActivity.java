/*
 * Shows the details of one loan repayment bill and lets the user repay it after entering a payment
 * password. onCreate binds the views, then initData reads intent extras to pick one of four modes:
 * an unpaid bill, a paid bill, a one-off early settlement, or an entry picked by indices from the
 * in-repayment bill list. It then asks the matching presenter for data. Every presenter callback
 * only stores its result in a field and posts a numbered message to the handler, which fills the
 * views or starts the next request. Repayment runs as a chain: the button checks whether a payment
 * password exists, the password box sends an MD5 of the input for verification, and a successful
 * check triggers either full settlement or a single-period repayment.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DateUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.BillDetailsRes;
import com.example.common_lib.entity.res.EarlySettlementRes;
import com.example.common_lib.entity.res.NowadaysRes;
import com.example.common_lib.entity.res.PaymentVerificationRes;
import com.example.common_lib.entity.res.RepaymentPeriodsRes;
import com.example.common_lib.entity.res.VerifyPaymentRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.AmountAlsoPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BillDetailsPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BillInReimbursementPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.PaymentCodePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.RepaymentPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.AmountAlsoViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.BillDetailsViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.PaymentCodeViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.RepaymentViewInf;
import com.example.hxx.huifintech.core.util.OnPasswordInputFinish;
import com.example.hxx.huifintech.core.util.PasswordView;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Registered under this route so other screens open it through ARouter, passing the mode flags,
 * bill indices, course order id and plan id as extras that initData and amountAlsoData read.
 */
@Route(path = "/app/BillDetailsActivity")
public class BillDetailsActivity extends UIPageActivity implements BillInReimbursementViewInf, BillDetailsViewInf,
        PaymentCodeViewInf, RepaymentViewInf,AmountAlsoViewInf {

    /**
     * layout and pwdView are shown alternately: when the password box is visible layout is hidden,
     * and every handler case that closes the box shows layout again.
     */
    private LinearLayout dayLayout, layout;
    private TextView amountTypeTxt, allService, currentStateTxt, repaymentTxt, capitalSumTxt, serviceChargeTxt,
            overdueCommissionTxt, lastRepaymentDate, lastRepaymentDateTxt, daysOverdueTxt, repaymentPeriodTxt,
            monthTxt;
    private Button immediateRepaymentBtn, billBtn;

    private RelativeLayout allServiceLayout, monthLayout, daysOverdueLayout;
    private ImageView stateImg;
    private PasswordView pwdView;

    /**
     * Mode flags are read once from the intent, and initData tests them in the order unpaid, paid,
     * early settlement, falling back to the in-repayment list when none is set.
     * earlySettlementBoolean is checked again after password verification to choose between full
     * settlement and single-period repayment.
     */
    private boolean stayStillBillBoolean, sillHasAlsoBillBoolean, earlySettlementBoolean;
    /**
     * strPosition and strMposition are integer indices kept as strings: mPosition selects the bill
     * in list and position selects the period inside it. keyBoardMessage and message carry error
     * text from a callback to the handler case that displays it.
     */
    private String strPosition, strMposition, orderId, userId, keyBoardMessage, message;
    private BillInReimbursementPresenter billInReimbursementPresenter;
    private BillDetailsPresenter billDetailsPresenter;
    private PaymentCodePresenter paymentCodePresenter;
    private RepaymentPresenter repaymentPresenter;
    private AmountAlsoPresenter amountAlsoPresenter;

    /**
     * Only one of these is filled, by setBillDetailsData according to the type it receives;
     * handler cases 2 and 3 and daysOverdue read index 0 of its period list.
     */
    private BillDetailsRes.DataBean listBillStayStill, listBillHasAlso;
    /**
     * Set by setAmountAlsoData before message 8 reads it.
     */
    private EarlySettlementRes.DataBean repaymentpenaltyData;
    /**
     * In-repayment bills, stored only when the presenter returns a non-empty list; confirmBorrow
     * uses it in preference to listBillStayStill whenever it is non-empty.
     */
    private List<NowadaysRes.DataBean.BillListBean> list;

    /**
     * Taken from the bill's signature url in handler cases 2 and 3, and left unchanged when that
     * url is empty.
     */
    private String agreementUrl;
    private TextView agreement;

    /**
     * Created on the thread that builds the activity, so presenter callbacks that post here get
     * their view updates run on that thread's looper. Codes 1 to 3 and 8 render data; 4, 5, 13 and
     * 14 switch screens or the password box; 6, 7 and 9 report results; 10 to 12 issue the next
     * request.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Renders the period at position within bill mPosition of list; if either
                    // index extra is missing nothing is shown.
                    if (TextUtil.noEmpty(strPosition) && TextUtil.noEmpty(strMposition)) {
                        int position = Integer.valueOf(strPosition);
                        int mPosition = Integer.valueOf(strMposition);
                        DecimalFormat df = new DecimalFormat("0.00");

                        // Both indices are passed as real indices here, so daysOverdue reads from
                        // list rather than the single-bill fields.
                        daysOverdue(mPosition, position);

                        // String.valueOf lets the overdue flag be compared to "1" whatever its
                        // type; this case only ever shows the marker, it never hides it.
                        if (String.valueOf(list.get(mPosition).getStagesBillList().get(position).getIsOverdue()).equals("1")) {
                            stateImg.setVisibility(View.VISIBLE);
                        }
                        // The repayment day is a yyyy-MM-dd string; splitting on "-" gives year,
                        // month and day, and only the first two are shown, each followed by its
                        // year or month character.
                        monthTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay()
                                .split("-")[0] + "年" + list.get(mPosition).getStagesBillList()
                                .get(position).getRepaymentDay().split("-")[1] + "月");
                        // Shown as the current period over the total number of periods.
                        currentStateTxt.setText(list.get(mPosition).getStagesBillList().get(position)
                                .getRepaymentStages() + ("/" + list.get(mPosition).getStagesCount() + "期"));
                        repaymentTxt.setText(df.format(list.get(mPosition).getStagesBillList().get(position).getRepaymentAmount()));
                        // Capital arrives as a string and is parsed before formatting, while the
                        // other amounts go to DecimalFormat directly. The 0.00 pattern always
                        // prints two decimals, so 12.5 becomes 12.50.
                        capitalSumTxt.setText(df.format(Double.parseDouble(list.get(mPosition).getStagesBillList()
                                .get(position).getCapitalMoney())));
                        serviceChargeTxt.setText(df.format(list.get(mPosition).getStagesBillList().get(position).getServiceFee()));
                        overdueCommissionTxt.setText(df.format(list.get(mPosition).getStagesBillList()
                                .get(position).getLateFee()));
                        lastRepaymentDateTxt.setText(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay());
                        repaymentPeriodTxt.setText("第" + list.get(mPosition).getStagesBillList()
                                .get(position).getRepaymentStages() + "期");
                    }
                    break;
                case 2: // 待还账单
                    // This is the mode from initData's "1" request; only index 0 of the bill's
                    // periods is shown, which setBillDetailsData guarantees exists.
                    if (TextUtil.noEmpty(listBillStayStill.getElecSignUrl())){
                        agreementUrl = listBillStayStill.getElecSignUrl();
                    }
                    DecimalFormat df = new DecimalFormat("0.00");
                    immediateRepaymentBtn.setVisibility(View.VISIBLE);
                    // Passing -1 makes daysOverdue read listBillStayStill instead of list.
                    daysOverdue(-1, -1);
                    if (String.valueOf(listBillStayStill.getStagesBillList().get(0).getIsOverdue()).equals("1")) {
                        stateImg.setVisibility(View.VISIBLE);
                    }
                    amountTypeTxt.setText("待还金额（元）");

                    monthTxt.setText(listBillStayStill.getStagesBillList().get(0).getRepaymentDay()
                            .split("-")[0] + "年" + listBillStayStill.getStagesBillList()
                            .get(0).getRepaymentDay().split("-")[1] + "月");
                    currentStateTxt.setText(listBillStayStill.getStagesBillList().get(0)
                            .getRepaymentStages() + ("/" + listBillStayStill.getStagesCount() + "期"));
                    repaymentTxt.setText(df.format(listBillStayStill.getStagesBillList().get(0).getRepaymentAmount()));
                    capitalSumTxt.setText(df.format(Double.parseDouble(listBillStayStill.getStagesBillList()
                            .get(0).getCapitalMoney())));
                    serviceChargeTxt.setText(df.format(listBillStayStill.getStagesBillList().get(0).getServiceFee()));
                    overdueCommissionTxt.setText(df.format(listBillStayStill.getStagesBillList()
                            .get(0).getLateFee()));
                    lastRepaymentDateTxt.setText(listBillStayStill.getStagesBillList().get(0).getRepaymentDay());
                    repaymentPeriodTxt.setText("第" + listBillStayStill.getStagesBillList()
                            .get(0).getRepaymentStages() + "期");
                    break;
                case 3: // 已还账单
                    if (TextUtil.noEmpty(listBillHasAlso.getElecSignUrl())){
                        agreementUrl = listBillHasAlso.getElecSignUrl();
                    }
                    DecimalFormat df1 = new DecimalFormat("0.00");
                    // Paid bills can't be repaid again, so the button, overdue marker and
                    // overdue-days row are hidden, and the labels switch to the repaid amount and
                    // the repayment day.
                    immediateRepaymentBtn.setVisibility(View.GONE);
                    stateImg.setVisibility(View.GONE);
                    daysOverdueLayout.setVisibility(View.GONE);
                    // Passing -2 selects listBillHasAlso in daysOverdue; its text is computed even
                    // though the row is hidden.
                    daysOverdue(-2, -2);
                    amountTypeTxt.setText("还款金额（元）");
                    lastRepaymentDate.setText("还款日");

                    monthTxt.setText(listBillHasAlso.getStagesBillList().get(0).getRepaymentDay()
                            .split("-")[0] + "年" + listBillHasAlso.getStagesBillList()
                            .get(0).getRepaymentDay().split("-")[1] + "月");
                    currentStateTxt.setText(listBillHasAlso.getStagesBillList().get(0)
                            .getRepaymentStages() + ("/" + listBillHasAlso.getStagesCount() + "期"));
                    repaymentTxt.setText(df1.format(listBillHasAlso.getStagesBillList().get(0).getRepaymentAmount()));
                    capitalSumTxt.setText(df1.format(Double.parseDouble(listBillHasAlso.getStagesBillList()
                            .get(0).getCapitalMoney())));
                    serviceChargeTxt.setText(df1.format(listBillHasAlso.getStagesBillList().get(0).getServiceFee()));
                    overdueCommissionTxt.setText(df1.format(listBillHasAlso.getStagesBillList()
                            .get(0).getLateFee()));
                    lastRepaymentDateTxt.setText(listBillHasAlso.getStagesBillList().get(0).getRepaymentDay());
                    repaymentPeriodTxt.setText("第" + listBillHasAlso.getStagesBillList()
                            .get(0).getRepaymentStages() + "期");
                    break;
                case 4: // 打开设置支付密码页面
                    // Reached when the server reports that no payment password is set yet.
                    ARouter.getInstance().build("/app/SetPaymentPasswordActivity").greenChannel().navigation(getContext());
                    break;
                case 5: // 显示支付密码输入框
                    // Clears any earlier input before showing the box, so a retry starts with an
                    // empty password.
                    pwdView.clearAway();
                    pwdView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    break;
                case 6: // 即时还款成功
                    ToastUtil.showShort(getContext(), "还款成功");
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    // The status page gets "succeed" on success, while case 7 passes the server's
                    // failure text instead.
                    ARouter.getInstance().build("/app/PaymentStatusActivity").withString("message", "succeed").greenChannel().navigation(getContext());
                    break;
                case 7: // 即时还款失败
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    if (TextUtil.noEmpty(message)) {
                        ARouter.getInstance().build("/app/PaymentStatusActivity").withString("message", message).greenChannel().navigation(getContext());
                    }
                    break;
                case 8: // 一次性结清数据返回
                    // Early settlement replaces the per-period rows with a total-fee row; the five
                    // amounts come from the settlement response rather than from a bill period.
                    allServiceLayout.setVisibility(View.VISIBLE);
                    dayLayout.setVisibility(View.GONE);
                    monthLayout.setVisibility(View.GONE);

                    DecimalFormat df2 = new DecimalFormat("0.00");

                    // The total goes to the main amount, native money to the capital row, paid
                    // money to the service charge row, over money to the late fee row and the
                    // repayment fee to the all-service row.
                    repaymentTxt.setText(df2.format(repaymentpenaltyData.getTotalMoney()));
                    capitalSumTxt.setText(df2.format(repaymentpenaltyData.getNativeMoney()));
                    serviceChargeTxt.setText(df2.format(repaymentpenaltyData.getPaidMoney()));
                    overdueCommissionTxt.setText(df2.format(repaymentpenaltyData.getOverMoney()));
                    allService.setText(df2.format(repaymentpenaltyData.getRepaymentFee()));

                    break;
                case 9: // 验证密码返回错误消息，显示错误信息
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(getContext(), keyBoardMessage);
                    break;
                case 10: // 密码
                    // Carries the MD5 hex of the typed password, never the plain text, from
                    // initKeyBoard.
                    Bundle bundle = msg.getData();
                    String password = bundle.getString("pass");
                    paymentCodePresenter.getPaymentCodeVerifyData(BillDetailsActivity.this, userId, password);
                    break;
                case 11: // 还清
                    // Settles the whole order with the order id from the intent, empty strings for
                    // the third and fourth arguments (the period included), and a client tag of
                    // "aos:" plus the app version code.
                    repaymentPresenter.getSettlementRepaymentData(BillDetailsActivity.this, Urls.getUrlByCode().get("10027"), orderId, "", "", "aos:" + VersionUtil.getVersionCode(getContext()));
                    break;
                case 12: // 即时还款
                    Bundle bundleValue = msg.getData();
                    String method = bundleValue.getString("url");
                    String courseOrderId = bundleValue.getString("orderId");
                    String stage = bundleValue.getString("periods");
                    // Repays one period using the endpoint, order id and period number that
                    // confirmBorrow chose.
                    repaymentPresenter.getSettlementRepaymentData(BillDetailsActivity.this, method, courseOrderId, "", stage, "aos:" + VersionUtil.getVersionCode(getContext()));
                    break;
                case 13: // 关闭支付密码输入框
                    pwdView.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    break;
                case 14: // 打开上传身份证页面
                    ARouter.getInstance().build("/app/AuthenticationActivity")
                            .greenChannel().navigation(getContext());
                    break;
            }
        }
    };

    /**
     * 一次性结清
     */
    private void amountAlsoData() {
        // The plan id comes from the intent, and an empty string is passed as the second argument.
        String planId = getIntent().getStringExtra("planId");
        amountAlsoPresenter.getAmountAlsoData(this,"",planId);
    }

    // 即时还款
    private void confirmBorrow() {
        // The list path needs both index extras. If the list is present but an index is missing,
        // no request is made and the fallback to listBillStayStill is not tried.
        if (list != null && list.size() > 0) {
            if (TextUtil.noEmpty(strPosition) && TextUtil.noEmpty(strMposition)) {
                int position = Integer.valueOf(strPosition);
                int mPosition = Integer.valueOf(strMposition);

                // Today and the due day are both parsed with the same yyyy-MM-dd pattern, so the
                // comparison is by calendar day.
                String repaymentDate = DateUtil.getCurDate("yyyy-MM-dd");
                String eventTimeStr = list.get(mPosition).getStagesBillList()
                        .get(position).getRepaymentDay();
                long repaymentDateTimeMillis = DateUtil.getStringToDate(repaymentDate, "yyyy-MM-dd");
                long eventTimeMillis = DateUtil.getStringToDate(eventTimeStr, "yyyy-MM-dd");
                String method;
                // A negative difference means today is before the due day and selects the endpoint
                // keyed "10026"; the due day itself or any later day selects "10025".
                if (repaymentDateTimeMillis - eventTimeMillis < 0) {
                    method = Urls.getUrlByCode().get("10026");
                } else {
                    method = Urls.getUrlByCode().get("10025");
                }
                String courseOrderId = list.get(mPosition).getCourseOrderId();
                String stage = String.valueOf(list.get(mPosition).getStagesBillList().get(position).getRepaymentStages());
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("url", method);
                bundle.putString("orderId", courseOrderId);
                bundle.putString("periods", stage);
                message.setData(bundle);
                message.what = 12;
                handler.sendMessage(message);
            }
        } else {
            // Fallback for the unpaid-bill mode, always using the first period of
            // listBillStayStill; in the paid or early settlement modes neither branch sends
            // anything.
            if (listBillStayStill != null && listBillStayStill.getStagesBillList().size() > 0) {
                String repaymentDate = DateUtil.getCurDate("yyyy-MM-dd");
                String eventTimeStr = listBillStayStill.getStagesBillList().get(0).getRepaymentDay();
                long repaymentDateTimeMillis = DateUtil.getStringToDate(repaymentDate, "yyyy-MM-dd");
                long eventTimeMillis = DateUtil.getStringToDate(eventTimeStr, "yyyy-MM-dd");
                String method;
                if (repaymentDateTimeMillis - eventTimeMillis < 0) {
                    method = Urls.getUrlByCode().get("10026");
                } else {
                    method = Urls.getUrlByCode().get("10025");
                }
                String courseOrderId = listBillStayStill.getCourseOrderId();
                String stage = String.valueOf(listBillStayStill.getStagesBillList().get(0).getRepaymentStages());
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("url", method);
                bundle.putString("orderId", courseOrderId);
                bundle.putString("periods", stage);
                message.setData(bundle);
                message.what = 12;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Writes how many whole days have passed since the chosen period's repayment day. position -1
     * reads the first period of listBillStayStill, -2 the first of listBillHasAlso, and any other
     * value indexes list with mPosition.
     */
    private void daysOverdue(int mPosition, int position) {
        Date today;
        Date day;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and parsed back so that it becomes midnight, matching the parsed due
        // day.
        String time1 = format.format(new Date());
        try {
            if (position == -1) {
                day = format.parse(listBillStayStill.getStagesBillList().get(0).getRepaymentDay());
            } else if (position == -2) {
                day = format.parse(listBillHasAlso.getStagesBillList().get(0).getRepaymentDay());
            } else {
                day = format.parse(list.get(mPosition).getStagesBillList().get(position).getRepaymentDay());
            }
            today = format.parse(time1);

            // Due days still ahead show 0. Otherwise the millisecond gap is divided by one day: a
            // due day three days ago gives 259,200,000 / 86,400,000 = 3 and shows 3天, and integer
            // division drops any part day.
            if (day.getTime() > today.getTime()) {
                daysOverdueTxt.setText("0天");
            } else {
                long time = (today.getTime() - day.getTime()) / (24 * 60 * 60 * 1000);
                daysOverdueTxt.setText(time + "天");
            }
        } catch (ParseException e) {
            // An unparseable date leaves daysOverdueTxt unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentViewItem so the views exist; it ends in initData, which starts the
     * network request.
     */
    private void init() {
        dayLayout = findViewById(R.id.day_layout);
        allServiceLayout = findViewById(R.id.all_service_layout);
        allService = findViewById(R.id.all_service);
        monthLayout = findViewById(R.id.month_layout);
        stateImg = findViewById(R.id.state_img);
        daysOverdueLayout = findViewById(R.id.days_overdue_layout);
        monthTxt = findViewById(R.id.month_txt);

        layout = findViewById(R.id.layout);
        pwdView = findViewById(R.id.pwd_view);

        amountTypeTxt = findViewById(R.id.amount_type_txt);
        currentStateTxt = findViewById(R.id.current_state_txt);
        repaymentTxt = findViewById(R.id.repayment_txt);

        immediateRepaymentBtn = findViewById(R.id.immediate_repayment_btn);
        // Both buttons route to this activity's onClick.
        immediateRepaymentBtn.setOnClickListener(this);

        capitalSumTxt = findViewById(R.id.capital_sum_txt);
        serviceChargeTxt = findViewById(R.id.service_charge_txt);
        overdueCommissionTxt = findViewById(R.id.overdue_commission_txt);
        lastRepaymentDate = findViewById(R.id.last_repayment_date);
        lastRepaymentDateTxt = findViewById(R.id.last_repayment_date_txt);
        daysOverdueTxt = findViewById(R.id.days_overdue_txt);
        repaymentPeriodTxt = findViewById(R.id.repayment_period_txt);

        billBtn = findViewById(R.id.bill_btn);
        billBtn.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // The user id is read from the "login" preferences; when it is absent the literal
        // "userIdNull" is used and sent to the presenters unchanged.
        SharedPreferences preferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");

        // Set up before any request, so the password box has its listeners by the time it can be
        // shown.
        initKeyBoard();

        stayStillBillBoolean = getIntent().getBooleanExtra("StayStillBill", false); // 待还账单
        sillHasAlsoBillBoolean = getIntent().getBooleanExtra("BillHasAlsoBill", false); // 已还账单
        earlySettlementBoolean = getIntent().getBooleanExtra("early_settlement", false); // 一次性结清

        strPosition = getIntent().getStringExtra("position");
        strMposition = getIntent().getStringExtra("mPosition");

        orderId = getIntent().getStringExtra("courseOrderId");

        // Type "1" asks for the unpaid bill and "2" for the paid one; setBillDetailsData receives
        // the same type back and chooses message 2 or 3 from it.
        if (stayStillBillBoolean) {
            billDetailsPresenter.getBillDetailsData(this, orderId, "1", userId);
        } else if (sillHasAlsoBillBoolean) {
            billDetailsPresenter.getBillDetailsData(this, orderId, "2", userId);
        } else if (earlySettlementBoolean) {
            amountAlsoData();
        } else {
            // With no mode flag set, the in-repayment list is loaded and the index extras pick the
            // bill from it.
            billInReimbursementPresenter.getBillInReimbursementData(this, "1", userId);
        }
    }

    private void initKeyBoard() {
        // Fires when the password box is filled; the password is hashed here and verification is
        // handed to the handler as message 10.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {

                loadStart();

                String password = pwdView.getStrPassword();

                String md5 = getMD5(password);

                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("pass", md5);
                message.setData(bundle);
                message.what = 10;
                handler.sendMessage(message);
            }
        });

        // Cancel posts 13 to hide the box and show the main layout again; the forget link below
        // posts 14 to open the identity upload page.
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(13);
            }
        });

        pwdView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(14);
            }
        });

    }

    /**
     * Hashes the UTF-8 bytes of content with MD5 and returns 32 lowercase hex characters, or an
     * empty string if the algorithm or the encoding is not available.
     */
    public String getMD5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(content.getBytes("utf-8"));
            byte[] byteDigest = digest.digest();
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < byteDigest.length; offset++) {
                int i;
                i = byteDigest[offset];
                // Java bytes are signed, so negative values are shifted into 0..255 and values
                // below 16 get a leading zero. Byte -1 becomes 255 and prints ff, and byte 10
                // prints 0a, so every byte stays two characters wide.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();

        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Adds this screen's five presenters to the list from the superclass. The fields are
        // assigned here, so the presenters exist only after this method has run, and initData
        // depends on that.
        super.getPresenter();
        billInReimbursementPresenter = new BillInReimbursementPresenter();
        billDetailsPresenter = new BillDetailsPresenter();
        paymentCodePresenter = new PaymentCodePresenter();
        repaymentPresenter = new RepaymentPresenter();
        amountAlsoPresenter = new AmountAlsoPresenter();
        basePresenterList.add(billInReimbursementPresenter);
        basePresenterList.add(billDetailsPresenter);
        basePresenterList.add(paymentCodePresenter);
        basePresenterList.add(amountAlsoPresenter);
        basePresenterList.add(repaymentPresenter);

        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bill_btn: // 再借一单
                ARouter.getInstance().build("/app/BillActivity").greenChannel().navigation(getContext());
                // The detail page is closed after opening the bill page, so back does not return
                // here.
                finish();
                break;
            case R.id.immediate_repayment_btn: // 即时还款
                // Repayment starts by asking whether a payment password exists; the answer arrives
                // in setPaymentCodeWhetherData.
                paymentCodePresenter.getPaymentCodeWhetherData(this, userId);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageName(getString(R.string.bill_details));
        setContentViewItem(R.layout.activity_bill_details);

        // init runs after the layout is set, so findViewById finds the bill views.
        init();
    }

    /*************************************** BillInReimbursementViewInf *************************************************/
    @Override
    public void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> listBill) {
        // A null or empty list is ignored and the view stays blank; setNoBillInReimbursementData
        // does nothing either.
        if (listBill != null && listBill.size() > 0) {
            list = listBill;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillInReimbursementData() {
    }

    /*************************************** BillDetailsViewInf *************************************************/

    @Override
    public void setBillDetailsData(BillDetailsRes.DataBean listBill, String type) {
        // Needs at least one period, because the handler cases read index 0; any type other than
        // "1" or "2" is ignored.
        if (listBill != null && listBill.getStagesBillList() != null && listBill.getStagesBillList().size() > 0) {
            if (type.equals("2")) {
                listBillHasAlso = listBill;
                handler.sendEmptyMessage(3);
            } else if (type.equals("1")) {
                listBillStayStill = listBill;
                handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void setNoBillDetailsData() {
    }

    /*************************************** PaymentCodeViewInf *************************************************/
    @Override
    public void setPaymentCodeWhetherData(VerifyPaymentRes res) {
        if (res != null) {
            // isIsPwdNull false means a password is set, so the input box is shown; true opens the
            // page to set one.
            if (!res.getData().isIsPwdNull()) {
                handler.sendEmptyMessage(5); // 显示支付密码输入框
            } else {
                handler.sendEmptyMessage(4); // 打开设置支付密码页面
            }
        }
    }

    @Override
    public void setPaymentCodeVerifyData(PaymentVerificationRes res) {
        if (res != null) {
            // After a successful check, early settlement pays off the whole order, while every
            // other mode repays the single period picked by confirmBorrow.
            if (earlySettlementBoolean){
                handler.sendEmptyMessage(11);
            }else {
                confirmBorrow();
            }
        }
    }

    @Override
    public void setPaymentCodeErrorData(String message) {
        // Empty error text is dropped and the password box stays open.
        if (TextUtil.noEmpty(message)) {
            keyBoardMessage = message;
            handler.sendEmptyMessage(9);
        }
    }

    /*************************************** RepaymentViewInf *************************************************/
    @Override
    public void setRepaymentData(RepaymentPeriodsRes res) {
        // Any non-null response counts as success.
        if (res != null) {
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void setRepaymentFailureData(String message) {
        // The failure text is kept in a field because the handler message carries no data; empty
        // text is ignored, so the password box stays open.
        if (TextUtil.noEmpty(message)) {
            this.message = message;
            handler.sendEmptyMessage(7);
        }
    }

    /*************************************** AmountAlsoViewInf *************************************************/
    @Override
    public void setAmountAlsoData(EarlySettlementRes.DataBean data) {
        // Stored before message 8 is posted, so the handler reads the new data.
        if (data!=null){
            repaymentpenaltyData = data;
            handler.sendEmptyMessage(8);
        }
    }
}
