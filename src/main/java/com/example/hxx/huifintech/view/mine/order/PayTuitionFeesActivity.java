/*
 * Shows an HTML agreement, passed in the launching intent's "content" bundle, in a WebView, and
 * asks OrderDetailsPresenter to confirm the borrowing for that course order when the submit button
 * is tapped. The presenter answers through setConfirmToBorrowData or
 * setConfirmToBorrowFailureData. Those callbacks hand work to a Handler bound to the thread that
 * built the activity: message 1 shows a toast, opens the success screen and closes this page, and
 * message 2 toasts the stored failure text. onClick relies on getPresenter having already assigned
 * orderDetailsPresenter.
 */
package com.example.hxx.huifintech.view.mine.order;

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
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.ConfirmBorrowRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.OrderDetailsPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.ConfirmToBorrowViewInf;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.util.List;

/**
 * 缴纳学费页面
 */
@Route(path = "/app/PayTuitionFeesActivity")
public class PayTuitionFeesActivity extends UIPageActivity implements ConfirmToBorrowViewInf {

    /**
     * WebView that renders the HTML found under the bundle key "contentTxt".
     */
    private  WebView contentTxt;
    private Button submitBtn;

    /**
     * Read from the bundle in initData and sent with every confirm request.
     */
    private String courseOrderId;

    private OrderDetailsPresenter orderDetailsPresenter;

    /**
     * Taken from the "login" preferences, or the literal "userIdNull" when no id is saved, and
     * sent to the presenter unchanged.
     */
    private String userId;

    /**
     * Holds the latest failure text; it is written before message 2 is posted so the handler reads
     * the new value.
     */
    private String noMessage;

    /**
     * Created with no Looper argument during construction, so it runs messages on the activity's
     * creating thread and lets presenter callbacks touch views and navigate.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.showShort(getContext(),"确认借款成功");

                    // greenChannel makes ARouter skip its interceptors; finish follows so Back
                    // does not return to the agreement.
                    ARouter.getInstance().build("/app/OperateSuccessfullyActivity").greenChannel().navigation(getContext());
                    finish();
                    break;
                case 2:
                    ToastUtil.showShort(getContext(),noMessage);
                    break;
            }
        }
    };


    /**
     * Calls super first so basePresenterList is ready, then adds the order presenter and returns
     * the same list.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        orderDetailsPresenter = new OrderDetailsPresenter();

        basePresenterList.add(orderDetailsPresenter);
        return basePresenterList;
    }

    @Override
    public void onClick(View v) {
        int click = v.getId();
        if (click==R.id.submit_btn){
            // The version argument is "aos:" plus the version code, so code 12 is sent as
            // "aos:12".
            orderDetailsPresenter.getConfirmToBorrowData(this,courseOrderId,userId,"aos:"+ VersionUtil.getVersionCode(getContext()));
        }
        // Every click is passed on to the base class after the submit case is handled.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.read_the_agreement));
        setContentViewItem(R.layout.activity_pay_tuition_fees);
        init();
    }

    private void init(){
        contentTxt = (WebView) findViewById(R.id.content_txt);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(this);
        initData();
    }

    private void initData(){
         contentTxt.getSettings().setDefaultTextEncodingName("UTF-8");
        // The "content" bundle must be present, because a null bundle would throw on the next
        // getString.
        Bundle bundle = getIntent().getBundleExtra("content");
        courseOrderId=bundle.getString("courseOrderId");
        SharedPreferences user =getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = user.getString("userId", "userIdNull");
        // Loads the HTML with an empty base URL and history URL, decoded as UTF-8.
        contentTxt.loadDataWithBaseURL("",bundle.getString("contentTxt"), "text/html", "utf-8", "");

        // Ties the base page's loading indicator to the WebView page lifecycle and switches to the
        // failure view on load errors.
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                PayTuitionFeesActivity.this.loadEnd();// 摧毁Loading动画
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PayTuitionFeesActivity.this.loadStart();
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest
                    request, WebResourceError error) {
                PayTuitionFeesActivity.this.loadEnd();// 摧毁Loading动画
                PayTuitionFeesActivity.this.showBackFailure();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {
                // 在WebView中继续显示相应的网页
                view.loadUrl(request.getUrl().toString());
                // The link has already been loaded into this WebView, so returning true cancels
                // WebView's own handling of the request.
                return true;
            }
        };
        contentTxt.setWebViewClient(client);

    }

    @Override
    public void setConfirmToBorrowData(ConfirmBorrowRes confirmBorrowRes) {
        // A null response posts nothing, so the user gets no feedback.
        if(confirmBorrowRes!=null){
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setConfirmToBorrowFailureData(String noMessage) {
        // Failure text that TextUtil.noEmpty rejects is dropped without a toast.
        if(TextUtil.noEmpty(noMessage)){
            this.noMessage = noMessage;
            handler.sendEmptyMessage(2);
        }
    }
}
