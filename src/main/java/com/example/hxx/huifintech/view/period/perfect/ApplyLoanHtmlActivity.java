/*
 * Shows an agreement page from the app's assets in a WebView and, on submit, sends one of two
 * order requests, chosen by which intent bundle started the activity. The presenters built in
 * getPresenter answer through setCreateOrderData or setZbupdateorderData. Each of these stores an
 * order id under the orderId key of the process_piece_orderId preferences and posts message 1 to
 * messageHandler. That message reads the id back and asks for the user's current state, and that
 * callback posts message 2 or 3 to choose the next screen. The fields filled by initData are
 * shared by onClick and the callbacks.
 */
package com.example.hxx.huifintech.view.period.perfect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.res.LoanSubmissionRes;
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.common_lib.entity.res.ZbupdateorderRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.CreateOrderPresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UserCurrentStatePresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.CreateOrderViewInf;
import com.example.hxx.huifintech.core.mvp.viewinf.UserCurrentStateViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * 申请借款活动界面 授信额度 ---- 协议
 */

@Route(path = "/app/ApplyLoanHtmlActivity")
public class ApplyLoanHtmlActivity extends UIPageActivity implements CreateOrderViewInf,UserCurrentStateViewInf {

    /**
     * Both presenters stay null until getPresenter runs, and onClick and message 1 call them
     * without a null check.
     */
    private CreateOrderPresenter createOrderPresenter;
    private UserCurrentStatePresenter userCurrentStatePresenter;
    private WebView webView; //声明webView;
    private Button submitBtn;//提交按钮
    /**
     * Both initData and onClick test coursewareBundle first, so when both extras are present only
     * coursewareBundle is used.
     */
    private Bundle coursewareBundle,captureBundle;//接收上个界面传值 随机抽题型 和 申请借款页
    private String identityInfo;
    private String appliedAmountTxt;
    private String tradingVolumeTxt;
    private String stagesCount;
    private String userId;
    private String coursewareId;
    /**
     * Filled only from captureBundle; setZbupdateorderData stores this value as the order id.
     */
    private String captureOrderId;
    //初始化
    private void init(){
        webView = findViewById(R.id.web_view);
        submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        // initData must run after webView is found, because it loads the page into it at once.
        initData();

    }

    private void initData(){
        // coursewareBundle takes precedence over captureBundle. If neither extra is present, every
        // field stays null and the submit button does nothing.
        coursewareBundle = getIntent().getBundleExtra("coursewareId");
        captureBundle = getIntent().getBundleExtra("captureCoursewareId");
        if (coursewareBundle != null) {
            coursewareId = coursewareBundle.getString("coursewareId");
            identityInfo = coursewareBundle.getString("identityInfo");
            appliedAmountTxt = coursewareBundle.getString("appliedAmountTxt");
            tradingVolumeTxt = coursewareBundle.getString("tradingVolumeTxt");
            stagesCount = coursewareBundle.getString("stagesCount");
            userId = coursewareBundle.getString("userId");
        }else if (captureBundle != null) {
            coursewareId = captureBundle.getString("coursewareId");
            identityInfo = captureBundle.getString("identityInfo");
            appliedAmountTxt = captureBundle.getString("appliedAmountTxt");
            captureOrderId = captureBundle.getString("captureOrderId");
            stagesCount = captureBundle.getString("stagesCount");
            tradingVolumeTxt = captureBundle.getString("tradingVolumeTxt");
            userId = captureBundle.getString("userId");
        }

        String fileName = "creditReport.html";//assets中的html名称
        webView.loadUrl("file:///android_asset/" + fileName);
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link opens in this same WebView; returning true tells the WebView the
                // request has been handled here.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadStart();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                loadEnd();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // loadEnd is also called on error, so the loading state opened by onPageStarted is
                // closed before the failure view is shown.
                loadEnd();
                showBackFailure();//显示无网络界面
            }
        };
        webView.setWebViewClient(webViewClient);
    }



    @Override
    public List<BasePresenter> getPresenter() {
        // Calls super before adding, so the presenters go into whatever list the base class
        // prepared, and that list is returned.
        super.getPresenter();
        //创建presenter
        createOrderPresenter = new CreateOrderPresenter();
        userCurrentStatePresenter = new UserCurrentStatePresenter();
        basePresenterList.add(createOrderPresenter);
        basePresenterList.add(userCurrentStatePresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.submit_btn) {
            if (coursewareBundle != null) {
                // A coursewareBundle entry creates a new order. Its id comes back in
                // setCreateOrderData.
                createOrderPresenter.getCreateOrderData(this,coursewareId,
                        identityInfo,appliedAmountTxt,tradingVolumeTxt,stagesCount,userId);
            }else if (captureBundle != null){
                // A captureBundle entry updates the existing capture order. Its id comes back in
                // setZbupdateorderData.
                createOrderPresenter.getZbupdateorderData(this,coursewareId,identityInfo,
                        appliedAmountTxt,captureOrderId,stagesCount,tradingVolumeTxt,userId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.read_the_agreement));
        setContentViewItem(R.layout.activity_apply_loan_html);
        init();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so each
     * case below runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SharedPreferences sharedCaches = getContext().getSharedPreferences("process_piece_orderId",
                            Context.MODE_PRIVATE);
                    // If no id was ever stored, the literal orderIdNull is sent as the order id.
                    String orderId = sharedCaches.getString("orderId", "orderIdNull");
                    userCurrentStatePresenter.getUserCurrentStateData(ApplyLoanHtmlActivity.this,userId,orderId);
                    break;

                case 2:
                    // greenChannel makes ARouter skip its interceptors for this navigation; this
                    // activity is not finished here.
                    ARouter.getInstance().build("/app/UltimatelyActivity").greenChannel().navigation(getContext());
                    break;
                case 3:
                    // The pathway name is written before navigating, so it is already stored when
                    // IdentityPromptActivity opens.
                    SharedPreferencesDataUtil.setStorageSharedPreferencesString(ApplyLoanHtmlActivity.this,"intoa_pathway","pathway_activity","ApplyLoanHtmlActivity");
                    //画面直接进入身份验证界面
                    ARouter.getInstance()
                            .build("/app/IdentityPromptActivity")
                            .greenChannel()
                            .navigation(getContext());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setCreateOrderData(LoanSubmissionRes.DataBean data) {
        /*创建订单请求返回*/
        if (data != null) {
            // If TextUtil.noEmpty rejects the id, nothing is stored and no message is posted, so
            // the flow stops on this page.
            if (TextUtil.noEmpty(data.getCourseOrderId())) {
                String orderId = data.getCourseOrderId();
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("process_piece_orderId",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editors = sharedPreferences.edit();
                editors.putString("orderId", orderId);
                // commit writes synchronously, so the id is saved before message 1 reads it back
                // from the same preferences file.
                editors.commit();

                messageHandler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    public void setUserCurrentStateData(PerfectInformationRes.DataBean data) {
        /*用户当前状态请求返回*/
        if (data != null) {
            // Any single true flag sends message 2. For example, a user with only isMobile true
            // goes straight to UltimatelyActivity. Message 3 opens identity verification only when
            // all four flags are false.
            if (data.isIdentity() || data.isMore() || data.isContact() || data.isMobile()) {
                messageHandler.sendEmptyMessage(2);
            }else {
                messageHandler.sendEmptyMessage(3);//进入身份核验
            }
        }

    }

    @Override
    public void setZbupdateorderData(ZbupdateorderRes data) {
        /*抓题订单请求返回*/
        if (data != null) {
            // The stored id is captureOrderId taken from the intent, not a value from the
            // response; the response only has to be non-null for the flow to continue.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("process_piece_orderId",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editors = sharedPreferences.edit();
            editors.putString("orderId", captureOrderId);
            editors.commit();
            // Both order paths meet here: message 1 starts the same user state lookup that
            // setCreateOrderData triggers.
            messageHandler.sendEmptyMessage(1);
        }

    }
}
