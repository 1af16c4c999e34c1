/*
 * Shows the bill plan for one course. The intent supplies plan ids, the course name, a course
 * order id, a list position and an early-settlement flag, which init() reads after binding the
 * views. One presenter requests the type "1" bill list for the stored user, and the other requests
 * the amount owed on the first plan. Their callbacks only store the result and post a message, and
 * the handler applies it to the views. The early settlement button opens the bill details page
 * when the flag is set, and handler cases 4 to 7 move between the password view and the payment
 * status pages.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.EarlySettlementRes;
import com.example.common_lib.entity.res.NowadaysRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.AmountAlsoPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BillInReimbursementPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.AmountAlsoViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.core.util.PasswordView;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.MyBillAdapter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * @Description: 我的账单
 */
@Route(path = "/app/MyBillActivity")
public class MyBillActivity extends UIPageActivity implements BillInReimbursementViewInf, AmountAlsoViewInf {

    private TextView curriculumTxt, amountAlsoTxt;
    private Button earlySettlementBtn;
    private ListView listView;
    private MyBillAdapter myBillAdapter;
    private PasswordView pwdView;
    private LinearLayout layout;

    private String userId;

    private List<NowadaysRes.DataBean.BillListBean> list;
    /**
     * Plan ids from the intent. Only the first one is used, both for the amount request and for
     * the bill details page.
     */
    private List<String> planIdList;

    private BillInReimbursementPresenter billInReimbursementPresenter;
    private AmountAlsoPresenter amountAlsoPresenter;
    /**
     * totalMoney holds the amount already formatted with two decimals. curriculum and
     * courseOrderId stay null when their intent extras are empty.
     */
    private String totalMoney, curriculum, courseOrderId;
    private boolean earlySettlementBoolean;
    private String mPosition;
    private String message;

    private void init() {
        pwdView = (PasswordView) findViewById(R.id.pwd_view);
        layout = (LinearLayout) findViewById(R.id.layout);
        curriculumTxt = (TextView) findViewById(R.id.curriculum_txt);
        amountAlsoTxt = (TextView) findViewById(R.id.amount_also_txt);
        listView = (ListView) findViewById(R.id.list_view);
        earlySettlementBtn = (Button) findViewById(R.id.early_settlement_btn);
        earlySettlementBtn.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // The user id comes from the "login" preferences. When none is stored, the literal
        // "userIdNull" is sent to the presenter instead.
        SharedPreferences preferences = getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
        if (getIntent().getSerializableExtra("planId") != null) {
            planIdList = (List<String>) getIntent().getSerializableExtra("planId");
            if (planIdList != null && planIdList.size() > 0) {
                // Both presenters are only assigned in getPresenter(), so that method must have
                // run before init() for these calls to reach an object. The amount request gets an
                // empty first argument and the first plan id.
                amountAlsoPresenter.getAmountAlsoData(this, "", planIdList.get(0));
            }
        }
        if (TextUtil.noEmpty(getIntent().getStringExtra("curriculum"))) {
            curriculum = getIntent().getStringExtra("curriculum");
        }
        if (TextUtil.noEmpty(getIntent().getStringExtra("courseOrderId"))) {
            courseOrderId = getIntent().getStringExtra("courseOrderId");
        }
        earlySettlementBoolean = getIntent().getBooleanExtra("early_settlement", false);
        if (TextUtil.noEmpty(getIntent().getStringExtra("position"))) {
            mPosition = getIntent().getStringExtra("position");
        }
        curriculumTxt.setText(curriculum);

        billInReimbursementPresenter.getBillInReimbursementData(this, "1", userId);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Case 1 builds a fresh MyBillAdapter from the stored list and the position
                    // extra parsed to an int.
                    int position = Integer.parseInt(mPosition);
                    myBillAdapter = new MyBillAdapter(getContext(), list, position);
                    listView.setAdapter(myBillAdapter);
                    break;
                case 4:
                    ARouter.getInstance().build("/app/SetPaymentPasswordActivity").greenChannel().navigation(getContext());
                    break;
                case 5:
                    pwdView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    break;
                case 6:
                    pwdView.setVisibility(View.GONE);
                    ARouter.getInstance().build("/app/PaymentStatusActivity").withString("message", "succeed").greenChannel().navigation(getContext());
                    break;
                case 7:
                    pwdView.setVisibility(View.GONE);
                    // Case 7 opens the status page only when a message has been stored. Without
                    // one, the password view is just hidden.
                    if (TextUtil.noEmpty(message)) {
                        ARouter.getInstance().build("/app/PaymentStatusActivity").withString("message", message).greenChannel().navigation(getContext());
                    }
                    break;
                case 8:
                    if (TextUtil.noEmpty(totalMoney)) {
                        amountAlsoTxt.setText(totalMoney);
                    }
                    break;


            }
        }
    };


    /**
     * Returns the MD5 digest of the UTF-8 bytes of inputText as 32 lowercase hex characters. It
     * returns an empty string if MD5 or UTF-8 is unavailable.
     */
    public String getMD5(String inputText) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5"); //返回实现指定摘要算法的 MessageDigest 对象。   
            messageDigest.update(inputText.getBytes("UTF-8"));//UTF-8,GBK     //使用指定的字节数组更新摘要。   
            byte[] byteBuffer = messageDigest.digest();//通过执行诸如填充之类的最终操作完成哈希计算。   
            StringBuffer strHexString = new StringBuffer();
            //将得到的字节数组变成 字符串 返回  
            for (int i = 0; i < byteBuffer.length; i++) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255, so byte -1
                // becomes 255 and prints as "ff" instead of a negative number.
                int tmp = byteBuffer[i] & 0xff; //0xff--255  
                // Single-digit values are padded, so 10 gives "a" and is written as "0a". This
                // keeps every byte at two characters.
                if (Integer.toHexString(tmp).length() == 1) {
                    strHexString.append("0").append(Integer.toHexString(tmp));
                } else {
                    strHexString.append(Integer.toHexString(tmp));
                }
            }
            return strHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> mList) {
        if (mList != null && mList.size() > 0) {
            list = mList;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setAmountAlsoData(EarlySettlementRes.DataBean dataBean) {
        if (dataBean != null) {
            // The pattern "0.00" always prints two decimals, so a total of 1234.5 shows as
            // "1234.50" and 3 shows as "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            totalMoney = df.format(dataBean.getTotalMoney());
            handler.sendEmptyMessage(8);
        }
    }

    @Override
    public void setNoBillInReimbursementData() {
    }

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        billInReimbursementPresenter = new BillInReimbursementPresenter();
        amountAlsoPresenter = new AmountAlsoPresenter();
        basePresenterList.add(billInReimbursementPresenter);
        basePresenterList.add(amountAlsoPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.early_settlement_btn:
                // Nothing happens unless the early_settlement extra was true and at least one plan
                // id arrived. The details page then gets the first plan id, the course order id
                // and early_settlement set to true.
                if (earlySettlementBoolean) {
                    if (planIdList != null && planIdList.size() > 0) {
                        ARouter.getInstance().build("/app/BillDetailsActivity").withString("planId", planIdList.get(0)).withString("courseOrderId", courseOrderId).withBoolean("early_settlement", true).greenChannel().navigation(getContext());
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.my_bill));
        setContentViewItem(R.layout.activity_my_bill);
        init();


    }
}
