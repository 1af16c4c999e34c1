/*
 * Drives a loan application screen for a course. The user enters a deal amount and an applied
 * amount, picks an installment plan and who is applying, ticks the agreement box, and is then sent
 * on to a confirmation page. It runs in two modes: a new application, whose course id comes in a
 * bundle, or a resumed order, whose id comes as an intent extra. In the resumed mode the order is
 * loaded first, and its values fill and lock the form. Presenter callbacks only store their
 * results in fields and post a message code, and the handler's switch does the UI work and starts
 * the next request.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.OptionBean;
import com.example.common_lib.entity.res.ContentAgreementRes;
import com.example.common_lib.entity.res.InstallmentDetailsRes;
import com.example.common_lib.entity.res.LoanApplyRes;
import com.example.common_lib.entity.res.LoanStagingRes;
import com.example.common_lib.entity.res.OrderIdDataRes;
import com.example.common_lib.entity.res.PupilageRes;
import com.example.common_lib.entity.res.ShowAgreementRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.AgreementPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.ApplyLoanPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.OrderDetailPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.AgreementViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.ApplyLoanViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.OrderDetailViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered with ARouter under /app/ApplyLoanActivity. The activity acts as the view for its
 * presenters, and every click listener here is this activity, so all taps end up in onClick.
 */
@Route(path = "/app/ApplyLoanActivity")
public class ApplyLoanActivity extends UIPageActivity implements ApplyLoanViewInf,AgreementViewInf,OrderDetailViewInf {
    private EditText tradingVolumeTxt, appliedAmountTxt;
    private TextView particulars, terminally, loansPromptTxt, pleaseChooseStagesTxt, officeWorkerTxt, parentsStudentsTxt;
    /**
     * Fields prefixed capture hold values taken from a loaded order, while coursewareId and
     * coursewarePrice come from the course-selection bundle. Wherever both course ids could be
     * set, the code checks coursewareId first.
     */
    private String eduId, periods, periodsNum, coursewareId, coursewarePrice, userId, captureOrderId,
            captureCoursewareId, captureEduId, amountAbnormalMsg;
    private RelativeLayout chooseInstallmentLayout, officeWorkerLayout, parentsStudentsLayout, elementCheckLayout;
    private ImageView officeWorkerImg, parentsStudentsImg, elementCheckBoxImg, elementUncheckedImg;
    private LinearLayout agreementLayout;
    //选项参数
    private ArrayList<OptionBean> stagesItem = new ArrayList<>();
    /**
     * Index of the plan picked in the picker. It indexes both stagesItem and list, which
     * setStagingInformationData fills in the same order.
     */
    private int options;
    /**
     * Set when the user taps the installment row and cleared on a pick. Message 11 opens the
     * picker only while this is true, so a plan list fetched by the resumed-order chain does not
     * open the picker by itself.
     */
    private boolean isChooseInstallmentLayout = false;
    private UserCurrentStatePresenter userCurrentStatePresenter;
    private AgreementPresenter agreementPresenter;
    private ApplyLoanPresenter applyLoanPresenter;
    private Button loanApplicationBtn;
    /**
     * Agreement entries from the last non-empty setAgreementData call. Message 5 renders one link
     * per entry, and each link reads its id from here by position.
     */
    private List<ShowAgreementRes.DataBean> dataBean;
    private String protocolContent;
    private PupilageRes.DataBean pupilageData;
    /**
     * Raw plans behind stagesItem. They are read when a plan is picked and when the loan button
     * sends the stage count.
     */
    private List<LoanStagingRes.DataBean.StagesListBean> list;
    private OrderDetailPresenter orderDetailPresenter;
    /**
     * Loaded order. It is set only in the resumed mode, and messages 15 and 18 and the resumed
     * branch of the loan button read it.
     */
    private OrderIdDataRes.DataBean orderIdData;
    /**
     * Bill schedule for the chosen plan, shown by message 7. It is replaced only when a response
     * has bills and a total fee.
     */
    private InstallmentDetailsRes.DataBean installmentData;
    /**
     * 在主线程处理接口回调后的界面更新
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    loansPromptTxt.setText(getString(R.string.warm_prompt));
                    break;
                case 5:
                    // One link is appended per agreement. i is copied into a final local so each
                    // listener opens its own entry.
                    for (int i = 0; i < dataBean.size(); i++) {
                        TextView textView = new TextView(getContext());
                        if (TextUtil.noEmpty(dataBean.get(i).getName())) {
                            textView.setText(dataBean.get(i).getName());
                        }
                        textView.setTextColor(getResources().getColor(R.color.blue_links));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setPadding(0, 30, 0, 30);
                        agreementLayout.addView(textView);
                        final int position = i;
                        //func-------------------------------获取用户用授权文件
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Requests this agreement's content with the page's eduId and an
                                // empty order id. The reply arrives in setAgreementContentData,
                                // which opens it through message 6.
                                agreementPresenter.getAgreementContentPresenter(ApplyLoanActivity.this, eduId, userId, dataBean.get(position).getId(), "");
                            }
                        });
                    }
                    break;
                case 6://显示授权书
                    // Passes the agreement text to the generic HTML page inside a nested bundle
                    // under the key content. greenChannel makes ARouter skip its interceptors for
                    // this navigation.
                    Bundle contentBundle = new Bundle();
                    contentBundle.putString("content", protocolContent);
                    ARouter.getInstance().build("/app/HTMLActivity").withBundle("content", contentBundle).greenChannel().navigation(getContext());
                    break;
                case 7:
                    // alertDialog returns the inflated layout at index 0 and the dialog at index
                    // 1. The close icon only dismisses the dialog.
                    Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.installment_details_dialog, 300, false);
                    View inflate = (View) objects[0];
                    final AlertDialog dialog = (AlertDialog) objects[1];
                    TextView moneyTxt = inflate.findViewById(R.id.money_txt);
                    ImageView close = inflate.findViewById(R.id.close_img);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // With no stored schedule the dialog still opens, but it shows no amounts and
                    // an empty list.
                    if (installmentData != null) {
                        if (TextUtil.noEmpty(installmentData.getTotalRateAmount())) {
                            // Total capital is read from the applied amount field as typed, not
                            // from the response. The total fee comes from the stored schedule.
                            moneyTxt.setText(getString(R.string.total_capital) + TextUtil.getControlTxt(appliedAmountTxt) +
                                    getString(R.string.total_fee) + installmentData.getTotalRateAmount());
                        }
                        RecyclerView recyclerView = inflate.findViewById(R.id.dialog_recycler_View);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DPorPXorSPUtil.dip2px(getContext(), 1), getResources().getColor(R.color.gray_line)));
                        //设置adapter
                        recyclerView.setAdapter(new QuickAdapter<InstallmentDetailsRes.DataBean.EachBillListBean>(installmentData.getEachBillList()) {
                            @Override
                            public void convert(VH vh, InstallmentDetailsRes.DataBean.EachBillListBean item, int position) {
                                if (TextUtil.noEmpty(item.getIndex())) {
                                    vh.setText(R.id.periods, item.getIndex());
                                }
                                if (TextUtil.noEmpty(item.getEachPrincipal())) {
                                    vh.setText(R.id.principal, item.getEachPrincipal());
                                }
                                if (TextUtil.noEmpty(item.getRateAmount())) {
                                    vh.setText(R.id.service_charge, item.getRateAmount());
                                }
                            }

                            @Override
                            public int getLayoutId(int position) {
                                return R.layout.installment_details_item;
                            }
                        });
                    }
                    break;
                case 8:
                    // Decides who may apply from the course's applyBy list. A single entry hides
                    // the other identity row, and more than one entry leaves both rows. An empty
                    // list sends the user to the error page and closes this one, and a null list
                    // reloads the page through message 14.
                    List<String> applyBy = pupilageData.getApplyBy();
                    if (applyBy != null && applyBy.size() > 0) {
                        if (applyBy.size() == 1) {
                            if (applyBy.get(0).equals("本人报名")) {
                                officeWorkerLayout.setVisibility(View.VISIBLE);
                                parentsStudentsLayout.setVisibility(View.GONE);
                            } else if (applyBy.get(0).equals("学生家长")) {
                                parentsStudentsLayout.setVisibility(View.VISIBLE);
                                officeWorkerLayout.setVisibility(View.GONE);
                            }
                        }
                        // In resumed mode, the amount check is rerun with the locked amounts,
                        // which leads through setAmountJudgeData to message 18. Agreements are
                        // requested with the order's eduId and order id. If the order was never
                        // loaded, neither request is sent.
                        if (TextUtil.noEmpty(captureOrderId)) {
                            //func--------------------------------------------判断额度是否正常
                            if (orderIdData != null) {
                                applyLoanPresenter.getAmountJudgeData(ApplyLoanActivity.this, captureCoursewareId, TextUtil.getControlTxt(tradingVolumeTxt),
                                        TextUtil.getControlTxt(appliedAmountTxt));
                                //func-----------------------------------------------获取授权书
                                agreementPresenter.getAgreementData(ApplyLoanActivity.this, captureEduId, userId, orderIdData.getOrderId());
                            }
                        } else {
                            //func-----------------------------------------------获取授权书
                            agreementPresenter.getAgreementData(ApplyLoanActivity.this, eduId, userId, "");
                        }
                    } else if (applyBy != null) {
                        ARouter.getInstance().build("/app/ApplyLoanErrActivity").greenChannel().navigation(getContext());
                        finish();
                    } else {
                        handler.sendEmptyMessage(14);
                    }
                    break;
                case 10:
                    // Any edit of an amount clears the chosen plan and the per-period text. The
                    // loan button's empty checks then fail until a plan is picked again for the
                    // new amounts.
                    pleaseChooseStagesTxt.setText("");
                    terminally.setText("");
                    break;
                case 11:
                    // Reached after setStagingInformationData has refilled stagesItem.
                    if (isChooseInstallmentLayout) {
                        //选择分期初始化滚轮
                        initOptionStages();
                    }
                    break;
                case 14://重载页面
                    errReloadPage();
                    break;
                case 15:
                    // An order whose user id differs from the logged-in one gets the no-access
                    // dialog, which finishes the activity. An order with no user id is treated as
                    // the user's own.
                    if (TextUtil.noEmpty(orderIdData.getUserId()) && !orderIdData.getUserId().equals(userId)) {
                        onlineDiaLog();
                    } else {
                        if (TextUtil.noEmpty(orderIdData.getEduId())) {
                            captureEduId = orderIdData.getEduId();
                            // The order's eduId is saved to the eduId preferences and then read
                            // back into eduId, so later agreement-content requests use it. If the
                            // order has none, the stored value, or eduIdNull, stays in place.
                            SharedPreferences.Editor editor = getContext().getSharedPreferences("eduId", MODE_PRIVATE).edit();
                            editor.putString("eduId", captureEduId);
                            editor.commit();
                        }
                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("eduId", MODE_PRIVATE);
                        eduId = sharedPreferences.getString("eduId", "eduIdNull");
                        if (TextUtil.noEmpty(orderIdData.getCoursewareId())) {
                            captureCoursewareId = orderIdData.getCoursewareId();
                        }
                        if (TextUtil.noEmpty(orderIdData.getTurnoveramount())) {
                            tradingVolumeTxt.setText(orderIdData.getTurnoveramount());
                        }
                        if (TextUtil.noEmpty(orderIdData.getLoanamount())) {
                            appliedAmountTxt.setText(orderIdData.getLoanamount());
                        }
                        // A fixed stage count means the plan cannot be changed. The installment
                        // row stops taking clicks, and both the count and the per-period amount
                        // come from the order.
                        if (orderIdData.getStagesCount() != null) {
                            chooseInstallmentLayout.setClickable(false);
                            //隐藏键盘
                            keyboardClose();
                            pleaseChooseStagesTxt.setText(orderIdData.getStagesCount() + getString(R.string.expect));
                            if (TextUtil.noEmpty(orderIdData.getEachPaymentAmount())) {
                                terminally.setText(getString(R.string.terminally) + orderIdData.getEachPaymentAmount() + getString(R.string.dollar));
                            }
                        }
                        // Preselects the order's identity and makes the other row unclickable. An
                        // unrecognised value leaves both choices open. After this step the course
                        // is fetched again with the order's course id, which leads on to message
                        // 8.
                        if (TextUtil.noEmpty(orderIdData.getIdentityInfo())) {
                            if (orderIdData.getIdentityInfo().equals("学生家长")) {
                                //学生家长
                                parentsStudentsImg.setVisibility(View.VISIBLE);
                                officeWorkerLayout.setClickable(false);
                            } else if (orderIdData.getIdentityInfo().equals("本人报名")) {
                                //本人
                                officeWorkerImg.setVisibility(View.VISIBLE);
                                parentsStudentsLayout.setClickable(false);
                            }
                        }
                        //func-------------------------------重新获取课程
                        applyLoanPresenter.getPupilageData(ApplyLoanActivity.this, orderIdData.getCoursewareId());
                    }

                    break;
                case 16:
                    // Reached after a passed amount check in new mode. Fetches plans for the
                    // current applied amount, preferring the new-mode course id, and resets the
                    // prompt line, which may still hold an earlier abnormal-amount message.
                    if (TextUtil.noEmpty(coursewareId)) {
                        applyLoanPresenter.getStagingInformationData(ApplyLoanActivity.this, coursewareId,
                                TextUtil.getControlTxt(appliedAmountTxt));
                    } else if (TextUtil.noEmpty(captureCoursewareId)) {
                        applyLoanPresenter.getStagingInformationData(ApplyLoanActivity.this, captureCoursewareId,
                                TextUtil.getControlTxt(appliedAmountTxt));
                    }
                    loansPromptTxt.setText(getString(R.string.warm_prompt));
                    break;
                case 17:
                    // Shows the reason stored by setAmountAbnormal in the prompt line.
                    loansPromptTxt.setText(amountAbnormalMsg);
                    break;
                case 18:
                    // Resumed mode after the amount check. An order with a stage count loads that
                    // plan's bill schedule directly; otherwise the plan list is fetched, and the
                    // picker then opens only if the user has tapped the installment row.
                    if (TextUtil.noEmpty(captureCoursewareId)) {
                        if (TextUtil.noEmpty(orderIdData.getStagesCount())) {
                            //func----------------------------------获取分期详情
                            applyLoanPresenter.getInstallmentDetailsData(ApplyLoanActivity.this, captureCoursewareId,
                                    TextUtil.getControlTxt(appliedAmountTxt), orderIdData.getStagesCount());
                        } else {
                            applyLoanPresenter.getStagingInformationData(ApplyLoanActivity.this, captureCoursewareId,
                                    TextUtil.getControlTxt(appliedAmountTxt));
                        }
                    }
                    break;
            }
        }
    };


    /**
     * Binds the views and registers this activity as click listener, then runs initData. The loan
     * button starts disabled, and only the agreement tick enables it.
     */
    private void init() {
        loanApplicationBtn = findViewById(R.id.loan_application_btn);
        loanApplicationBtn.setEnabled(false);
        loanApplicationBtn.setOnClickListener(this);

        loansPromptTxt = findViewById(R.id.loans_prompt_txt);
        terminally = findViewById(R.id.terminally);
        particulars = findViewById(R.id.particulars);
        particulars.setOnClickListener(this);
        pleaseChooseStagesTxt = findViewById(R.id.please_choose_stages_txt);
        chooseInstallmentLayout = findViewById(R.id.choose_installment_layout);
        officeWorkerLayout = findViewById(R.id.office_worker_layout);
        officeWorkerImg = findViewById(R.id.office_worker_img);
        officeWorkerTxt = findViewById(R.id.office_worker_txt);
        officeWorkerLayout.setOnClickListener(this);
        parentsStudentsLayout = findViewById(R.id.parents_students_layout);
        parentsStudentsImg = findViewById(R.id.parents_students_img);
        parentsStudentsTxt = findViewById(R.id.parents_students_txt);
        parentsStudentsLayout.setOnClickListener(this);
        elementUncheckedImg = findViewById(R.id.element_unchecked_img);
        elementCheckBoxImg = findViewById(R.id.element_check_box_img);
        elementCheckLayout = findViewById(R.id.element_check_layout);
        agreementLayout = findViewById(R.id.agreement_layout);
        elementCheckLayout.setOnClickListener(this);
        chooseInstallmentLayout.setOnClickListener(this);
        tradingVolumeTxt = findViewById(R.id.trading_volume_txt);
        appliedAmountTxt = findViewById(R.id.applied_amount_txt);

        initData();
    }

    /**
     * 页面初始化
     */
    private void initData() {
        // Reads the login and eduId preferences, with userIdNull and eduIdNull as defaults when
        // absent, then picks the mode from the captureActivity_orderId extra. It calls
        // orderDetailPresenter or applyLoanPresenter, so getPresenter must already have created
        // them.
        SharedPreferences login = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = login.getString("userId", "userIdNull");
        //获取参数
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("CourseSelectActivityData");
        SharedPreferences shared = getContext().getSharedPreferences("eduId", MODE_PRIVATE);
        eduId = shared.getString("eduId", "eduIdNull");
        captureOrderId = getIntent().getStringExtra("captureActivity_orderId");
        if (bundle != null && TextUtil.noEmpty(bundle.getString("coursewareId"))) {
            coursewareId = bundle.getString("coursewareId");
        }
        if (bundle != null && TextUtil.noEmpty(bundle.getString("coursewarePrice"))) {
            coursewarePrice = bundle.getString("coursewarePrice");
        }

        // Resumed mode locks both amounts and adds no text watchers. The form is filled later by
        // message 15.
        if (TextUtil.noEmpty(captureOrderId)) {
            //禁止修改金额
            tradingVolumeTxt.setEnabled(false);
            appliedAmountTxt.setEnabled(false);
            //先获取订单详情
            orderDetailPresenter.getOrderDetailData(this, captureOrderId);
        } else {
            // In new mode, edits to either amount post message 10 through these watchers, and the
            // course is requested, leading to message 8.
            tradingVolumeTxt.addTextChangedListener(new TradingVolumeWatcher(tradingVolumeTxt));
            appliedAmountTxt.addTextChangedListener(new AppliedAmountWatcher(appliedAmountTxt));
            //获取课程
            applyLoanPresenter.getPupilageData(ApplyLoanActivity.this, coursewareId);
        }

        // A missing price, or a price of exactly 0.00, leaves both amounts empty for the user to
        // type. Otherwise the price fills both fields, which in new mode also fires the watchers
        // and posts message 10.
        if (coursewarePrice != null && !coursewarePrice.equals("0.00")) {
            tradingVolumeTxt.setText(coursewarePrice);
            appliedAmountTxt.setText(coursewarePrice);
        }
        //光标移到末尾
        tradingVolumeTxt.setSelection(tradingVolumeTxt.getText().length());
        initDialog();
    }

    /**
     * 一次弹框
     */
    private void initDialog() {
        // Builds the notice dialog from apply_for_init with the cancel button and its divider
        // hidden. Only the confirm button remains, and it simply dismisses the dialog.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.apply_for_init, 300, false);
        View inflate = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView cancelBtn, confirmBtn;
        cancelBtn = inflate.findViewById(R.id.cancel_btn);
        confirmBtn = inflate.findViewById(R.id.confirm_btn);
        ImageView line = inflate.findViewById(R.id.btn_line);
        cancelBtn.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 从应用提交信息获取成交金额监听
     */
    private class TradingVolumeWatcher implements TextWatcher {
        private EditText editText;

        private TradingVolumeWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each finished edit posts message 10 instead of clearing the views directly.
            getTradingVolumeWatcher(editable);
        }
    }

    /**
     * 从应用提交信息获取申请金额监听
     */
    private class AppliedAmountWatcher implements TextWatcher {
        private EditText editText;

        private AppliedAmountWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            getAppliedAmountWatcher(editable);
        }
    }

    /**
     * The edit content is ignored; both watchers only need to reset the chosen plan.
     */
    private void getAppliedAmountWatcher(Editable editable) {
        handler.sendEmptyMessage(10);
    }

    private void getTradingVolumeWatcher(Editable editable) {
        handler.sendEmptyMessage(10);
    }

    //选择分期
    private void initOptionStages() {
        // On a pick, clears the picker flag and records the index. It then shows the stage count
        // and per-period amount parsed from the option text, and requests that plan's bill
        // schedule for the current applied amount.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                isChooseInstallmentLayout = false;
                options = option1;
                periods = stagesItem.get(option1).getPickerViewText();
                // Expects periods in the form built by setStagingInformationData. For
                // 100.5元*12期(含服务费3.2), splitting on 元 gives *12期(含服务费3.2). Splitting that on 期
                // gives *12, and dropping the first character leaves 12.
                periodsNum = periods.split("元")[1].split("期")[0].substring(1, periods.split("元")[1].split("期")[0].length());
                // A decimal point whatever the device's locale, so that Double.valueOf reads it back.
                DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // The per-period part before 元 is rounded to two places and parsed again, so
                // trailing zeros are lost. For example, 83.333 gives 83.33, while 100.5 gives
                // 100.50 and then 100.5.
                String eachPaymentAmount = String.valueOf(Double.valueOf(decimalFormat.format(Double.parseDouble(periods.split("元")[0]))));
                pleaseChooseStagesTxt.setText(periodsNum + getString(R.string.expect));
                terminally.setText(getString(R.string.terminally) + eachPaymentAmount + getString(R.string.dollar));
                //func------------------------获取详情
                if (TextUtil.noEmpty(coursewareId)) {
                    // The stage count sent here is read from list at the picked index, not from
                    // the parsed text.
                    applyLoanPresenter.getInstallmentDetailsData(ApplyLoanActivity.this, coursewareId,
                            TextUtil.getControlTxt(appliedAmountTxt), list.get(options).getStagesCount());
                } else if (TextUtil.noEmpty(captureCoursewareId)) {
                    applyLoanPresenter.getInstallmentDetailsData(ApplyLoanActivity.this, captureCoursewareId,
                            TextUtil.getControlTxt(appliedAmountTxt), list.get(options).getStagesCount());
                }
            }
        }).setTitleText(getString(R.string.choose_installment))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // stagesItem must already be filled when this runs.
        pvOptions.setPicker(stagesItem);
        pvOptions.show();
    }

    //隐藏键盘
    private void keyboardClose() {
        // peekDecorView returns null before the window's decor exists, and then nothing is hidden.
        // Otherwise the soft keyboard is hidden for the whole window.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断弹框
     */
    private void onlineDiaLog() {
        // Shows a message that the user has no access to this order, with the subtitle hidden. Its
        // cancel button dismisses the dialog and finishes the activity, which ends the resumed
        // flow.
        Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.identification_photo_dialog, 300, false);
        View inflate = (View) objects[0];
        final AlertDialog dialog = (AlertDialog) objects[1];
        TextView text = inflate.findViewById(R.id.title);
        TextView sonText = inflate.findViewById(R.id.son_title);
        TextView cancelBtn = inflate.findViewById(R.id.cancel_btn);

        text.setText("您无权访问该订单");
        sonText.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // Creates the four presenters and returns the base list with them appended. The fields set
        // here are the ones initData and the handler call, so they must exist before init runs.
        super.getPresenter();
        orderDetailPresenter = new OrderDetailPresenter();
        agreementPresenter = new AgreementPresenter();
        applyLoanPresenter = new ApplyLoanPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        basePresenterList.add(orderDetailPresenter);
        basePresenterList.add(agreementPresenter);
        basePresenterList.add(applyLoanPresenter);
        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first for any clicks the base class handles. reload_page reruns
        // initData, which repeats the preference reads and the first request.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.reload_page:
                initData();
                break;
            case R.id.element_check_layout:
                // Toggles the tick by swapping the two images. The loan button checks that the
                // checked image is visible, and the button is enabled only while it shows.
                if (elementUncheckedImg.getVisibility() == View.VISIBLE) {
                    elementUncheckedImg.setVisibility(View.GONE);
                    elementCheckBoxImg.setVisibility(View.VISIBLE);
                    loanApplicationBtn.setBackgroundResource(R.drawable.btn_red_click_shape);
                    loanApplicationBtn.setEnabled(true);
                } else {
                    elementCheckBoxImg.setVisibility(View.GONE);
                    elementUncheckedImg.setVisibility(View.VISIBLE);
                    loanApplicationBtn.setBackgroundResource(R.drawable.btn_gray_click_shape);
                    loanApplicationBtn.setEnabled(false);
                }
                break;
            case R.id.particulars:
                // The schedule dialog opens only when both amounts and a plan are filled in. It
                // shows whatever schedule was stored last.
                if (!TextUtil.noEmpty(tradingVolumeTxt.getText())) {
                    ToastUtil.showShort(getContext(), "请输入成交金额");
                } else if (!TextUtil.noEmpty(appliedAmountTxt.getText())) {
                    ToastUtil.showShort(getContext(), "请输入申请金额");
                } else if (!TextUtil.noEmpty(pleaseChooseStagesTxt.getText())) {
                    ToastUtil.showShort(getContext(), "请选择分期");
                } else {
                    handler.sendEmptyMessage(7);
                }
                break;
            case R.id.choose_installment_layout:
                // Clears old options and sets the picker flag, then asks for an amount check. The
                // picker opens only after the check passes and plans come back, through
                // setAmountJudgeData, message 16, setStagingInformationData and message 11.
                if (TextUtil.noEmpty(tradingVolumeTxt.getText()) && TextUtil.noEmpty(appliedAmountTxt.getText())) {
                    keyboardClose();
                    //首先清空集合
                    stagesItem.clear();
                    isChooseInstallmentLayout = true;
                    if (TextUtil.noEmpty(coursewareId)) {
                        //func--------------------------------------------判断额度是否正常
                        applyLoanPresenter.getAmountJudgeData(ApplyLoanActivity.this, coursewareId, TextUtil.getControlTxt(tradingVolumeTxt),
                                TextUtil.getControlTxt(appliedAmountTxt));
                    } else if (TextUtil.noEmpty(captureCoursewareId)) {
                        applyLoanPresenter.getAmountJudgeData(ApplyLoanActivity.this, captureCoursewareId, TextUtil.getControlTxt(tradingVolumeTxt),
                                TextUtil.getControlTxt(appliedAmountTxt));
                    }

                } else {
                    ToastUtil.showShort(getContext(), "请输入成交金额或申请金额");
                }
                break;
            // Picking an identity shows its tick and hides the other one. The loan button needs
            // one of the two ticks visible.
            case R.id.office_worker_layout:
                //本人
                officeWorkerImg.setVisibility(View.VISIBLE);
                parentsStudentsImg.setVisibility(View.GONE);
                break;
            case R.id.parents_students_layout:
                //学生家长
                officeWorkerImg.setVisibility(View.GONE);
                parentsStudentsImg.setVisibility(View.VISIBLE);
                break;
            case R.id.loan_application_btn://贷款申请
                //判断空
                if (TextUtil.noEmpty(tradingVolumeTxt.getText()) && TextUtil.noEmpty(appliedAmountTxt.getText()) && TextUtil.noEmpty(pleaseChooseStagesTxt.getText())
                        && TextUtil.noEmpty(terminally.getText()) && (officeWorkerImg.getVisibility() == View.VISIBLE || parentsStudentsImg.getVisibility() == View.VISIBLE)
                        && elementCheckBoxImg.getVisibility() == View.VISIBLE) {
                    //只取整数
                    DecimalFormat df = new DecimalFormat("0");
                    // Both amounts are rounded to whole numbers before they are compared. For
                    // example, an applied 1000.4 and a deal amount of 1000 both become 1000, so
                    // the check passes. A non-numeric amount, or one beyond the int range, throws,
                    // and the catch shows the amount-too-large toast.
                    try {
                        //保留整数判断申请金额不能大于成交金额
                        if (TextUtil.noEmpty(appliedAmountTxt.getText()) && TextUtil.noEmpty(tradingVolumeTxt.getText()) &&
                                Integer.valueOf(df.format(Double.parseDouble(TextUtil.getControlTxt(appliedAmountTxt)))) > Integer.valueOf(df.format(Double.parseDouble(TextUtil.getControlTxt(tradingVolumeTxt))))) {
                            loansPromptTxt.setText(getString(R.string.application_amount_cannot_be_large));
                            ToastUtil.showShort(getContext(), R.string.application_amount_cannot_be_large);
                        } else {
                            //传递参数
                            String identityStatus = null;
                            if (officeWorkerImg.getVisibility() == View.VISIBLE) {
                                identityStatus = "本人报名";
                            } else if (parentsStudentsImg.getVisibility() == View.VISIBLE) {
                                identityStatus = "学生家长";
                            }
                            // New mode sends the picked plan's stage count under the outer key
                            // coursewareId. Resumed mode also sends captureOrderId, prefers the
                            // order's own stage count and uses the outer key captureCoursewareId.
                            Bundle bundle = new Bundle();
                            if (TextUtil.noEmpty(coursewareId)) {
                                bundle.putString("coursewareId", coursewareId);
                                bundle.putString("identityInfo", identityStatus);
                                bundle.putString("appliedAmountTxt", TextUtil.getControlTxt(appliedAmountTxt));
                                bundle.putString("tradingVolumeTxt", TextUtil.getControlTxt(tradingVolumeTxt));
                                bundle.putString("stagesCount", list.get(options).getStagesCount());
                                bundle.putString("userId", userId);
                                ARouter.getInstance().build("/app/ApplyLoanHtmlActivity").withBundle("coursewareId", bundle).greenChannel().navigation(getContext());
                            } else if (TextUtil.noEmpty(captureCoursewareId)) {
                                bundle.putString("coursewareId", captureCoursewareId);
                                bundle.putString("identityInfo", identityStatus);
                                bundle.putString("appliedAmountTxt", TextUtil.getControlTxt(appliedAmountTxt));
                                bundle.putString("captureOrderId", captureOrderId);
                                bundle.putString("tradingVolumeTxt", TextUtil.getControlTxt(tradingVolumeTxt));
                                bundle.putString("userId", userId);
                                if (TextUtil.noEmpty(orderIdData.getStagesCount())) {
                                    bundle.putString("stagesCount", orderIdData.getStagesCount());
                                } else {
                                    bundle.putString("stagesCount", list.get(options).getStagesCount());
                                }
                                ARouter.getInstance().build("/app/ApplyLoanHtmlActivity").withBundle("captureCoursewareId", bundle).greenChannel().navigation(getContext());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showShort(getContext(), R.string.input_amount_is_too_large);
                    }
                } else {
                    ToastUtil.showShort(getContext(), "请填写完毕");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page title and content layout must be set before init, which looks up its views in
        // that layout.
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.apply_for_loan));
        setContentViewItem(R.layout.activity_loan_application);
        init();
    }

    /**
     * func-------------------------------------获取授权书
     *
     * @param data
     */
    @Override
    public void setAgreementData(List<ShowAgreementRes.DataBean> data) {
        // A null or empty list leaves the agreement area unchanged. Otherwise message 5 appends
        // one link per entry.
        if (data != null && data.size() > 0) {
            dataBean = data;
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * func-------------------------------------获取授权书内容
     *
     * @param data
     */
    @Override
    public void setAgreementContentData(ContentAgreementRes data) {
        // Opens the agreement page only when the returned text is non-empty.
        if (TextUtil.noEmpty(data.getText())) {
            protocolContent = data.getText();
            handler.sendEmptyMessage(6);
        }
    }

    /**
     * func------------------------------------获取课程对象
     *
     * @param data PupilageRes
     */
    @Override
    public void setPupilageData(PupilageRes.DataBean data) {
        // A null course reloads the page through message 14, as the error callback below also
        // does.
        if (data != null) {
            pupilageData = data;
            handler.sendEmptyMessage(8);
        } else {
            handler.sendEmptyMessage(14);
        }
    }

    /**
     * func------------------------------------错误回调
     */
    @Override
    public void setPupilageDataErr() {
        handler.sendEmptyMessage(14);
    }

    /**
     * func-------------------------------------判断金额
     *
     * @param data
     */
    @Override
    public void setAmountJudgeData(LoanApplyRes data) {
        // A passed check continues to message 18 in resumed mode or to message 16 in new mode. A
        // null result ends the chain here.
        if (data != null) {
            if (TextUtil.noEmpty(captureOrderId)) {
                handler.sendEmptyMessage(18);
            } else {
                //获取分期列表
                handler.sendEmptyMessage(16);
            }
        }
    }

    /**
     * func------------------------------------额度异常
     *
     * @param data
     */
    @Override
    public void setAmountAbnormal(String data) {
        // An empty reason is ignored and the prompt line keeps its current text.
        if (TextUtil.noEmpty(data)) {
            amountAbnormalMsg = data;
            handler.sendEmptyMessage(17);
        }
    }

    /**
     * --------------------------------------分期列表
     *
     * @param data
     */
    @Override
    public void setStagingInformationData(List<LoanStagingRes.DataBean.StagesListBean> data) {
        // Replaces list and rebuilds one picker option per plan, with text like
        // 100.5元*12期(含服务费3.2) that initOptionStages parses back. The first constructor argument is
        // the index as a string. A null or empty list leaves the old options and does not open the
        // picker.
        if (data != null && data.size() > 0) {
            list = data;
            //清空集合
            stagesItem.clear();
            for (int i = 0; i < list.size(); i++) {
                stagesItem.add(new OptionBean(i + "", list.get(i).getEachPaymentAmount() + "元*" + list.get(i).getStagesCount() + "期(含服务费"
                        + list.get(i).getRateAmount() + ")", "描述部分", "其他数据"));
            }
            handler.sendEmptyMessage(11);
        }
    }

    /**
     * 获取详情回调
     *
     * @param data
     */
    @Override
    public void setInstallmentDetailsData(InstallmentDetailsRes.DataBean data) {
        // A response without bills or without a total fee is not stored, and the schedule stored
        // earlier stays in place for the dialog.
        if (data.getEachBillList() != null && data.getEachBillList().size() > 0 && TextUtil.noEmpty(data.getTotalRateAmount())) {
            installmentData = data;
        }
    }

    /**
     * 获取订单回调
     *
     * @param data
     */
    @Override
    public void setOrderDetailData(OrderIdDataRes.DataBean data) {
        // A null order stops the resumed flow with the amounts locked and empty. A loaded order is
        // handled by message 15.
        if (data != null) {
            orderIdData = data;
            handler.sendEmptyMessage(15);
        }
    }
}
