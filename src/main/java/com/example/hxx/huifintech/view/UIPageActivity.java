/*
 * Supplies a common page frame for activities. It inflates a shared layout with a title bar, a
 * content container, and a default page that holds the loading, no-data and reload states;
 * subclasses then put their own layout into the container. The visibility methods switch between
 * showing the content and showing one state of the default page. Presenters returned by
 * getPresenter are attached to this view in onCreate and detached in onDestroy, while callbacks
 * that may come from worker threads are posted to a Handler and applied on the thread that created
 * it.
 */
package com.example.hxx.huifintech.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common_lib.core.util.NetworkUtil;
import com.example.common_lib.core.util.StatusBarUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 页面 Activity 的父类，封装标题栏、加载中、无数据和重新加载等通用页面逻辑
 */
public class UIPageActivity extends BaseActivity implements View.OnClickListener, UIPageBaseInf, BaseViewInf {
    /**
     * 标题栏，包含标题，返回按钮以及可能出现在右边的图片
     */
    private View titleLayout;
    /**
     * 标题栏显示的标题
     */
    private TextView titleTxt;
    /**
     * 标题栏，左边返回按钮
     */
    protected ImageView titleBackImg;
    /**
     * 标题栏，右边可能出现的图片
     */
    private ImageView titleRightImg;
    /**
     * 页面内容布局
     */
    private RelativeLayout pageContentLayout;
    /**
     * 默认页面
     */
    private View defaultPage;
    /**
     * 页面加载中显示的布局
     */
    private RelativeLayout loadPageLayout;
    /**
     * 页面加载中转动的图片
     */
    private ImageView loadPageImg;
    /**
     * 页面加载中显示的文字
     */
    private TextView loadPageTxt;
    /**
     * 页面没有数据时显示的布局
     */
    private RelativeLayout noDataLayout;
    /**
     * 页面没有数据时显示的图片
     */
    private ImageView noDataImg;
    /**
     * 页面没有数据时显示的文字
     */
    private TextView noDataTxt;
    /**
     * 加载时显示的灰色遮罩
     */
    private View weakenGray;
    /**
     * 页面加载失败时显示的重新加载按钮
     */
    private Button reloadPage;
    /**
     * 页面正文，子类写的布局会出现在里面
     */
    private View childView;
    /**
     * 页面加载 Loading 转动动画
     */
    private RotateAnimation rotateAnimation;
    /**
     * Snackbar
     */
    private Snackbar snackbar;
    /**
     * 父控件
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * 在 UIPageActivity 中使用的 presenter 列表
     */
    public List<BasePresenter> basePresenterList;

    /**
     * 在子线程中不能调用主线程的控件，使用这个 handler 来进行跳转到主线程显示
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Codes: 1 loadStart, 2 loadEnd, 3 no-network toast, 4 server-unreachable toast, 5 toast
        // of the message's text. Posting here lets the show and hide methods be called from worker
        // threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadStart();
                    break;
                case 2:
                    loadEnd();
                    break;
                case 3:
                    ToastUtil.showShort(getContext(), getString(R.string.reset_the_network));
                    break;
                case 4:
                    ToastUtil.showShort(getContext(), getString(R.string.unable_to_connect_to_server));
                    break;
                case 5:
                    // The text travels in the message, so each showToast shows its own text.
                    ToastUtil.showShort(getContext(), (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        // Every id comes from activity_uipage, so this runs right after setContentView in
        // onCreate. The reload button is wired to this class's onClick.
        titleLayout = findViewById(R.id.title_bar_overall_layout);
        titleTxt = findViewById(R.id.title_overall_txt);
        titleBackImg = findViewById(R.id.title_back_overall_img);
        titleBackImg.setOnClickListener(this);
        titleRightImg = findViewById(R.id.title_right_overall_img);
        pageContentLayout = findViewById(R.id.page_content_overall_layout);
        defaultPage = findViewById(R.id.default_overall_page);
        loadPageLayout = findViewById(R.id.load_page_overall_layout);
        loadPageImg = findViewById(R.id.load_page_overall_img);
        loadPageTxt = findViewById(R.id.load_page_overall_txt);
        noDataLayout = findViewById(R.id.no_data_overall_layout);
        noDataImg = findViewById(R.id.no_data_overall_img);
        noDataTxt = findViewById(R.id.no_data_overall_txt);
        weakenGray = findViewById(R.id.weaken_gray);
        reloadPage = findViewById(R.id.reload_page);
        reloadPage.setOnClickListener(this);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
    }

    /**
     * 页面加载失败，重新加载页面
     */
    @Override
    public void errReloadPage() {
        // Hides the content and the mask, stops the spinner only if it was shown, then shows the
        // default page with the reload button instead of the no-data block.
        weakenGray.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.GONE);
        if (loadPageLayout.getVisibility() == View.VISIBLE) {
            loadPageImg.setAnimation(null);
            loadPageImg.setVisibility(View.GONE);
            loadPageLayout.setVisibility(View.GONE);
        }
        noDataLayout.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);
        reloadPage.setVisibility(View.VISIBLE);
    }

    /**
     * 子类应该重写此方法完成仅限于本页面的 presenter 并添加到 basePresenterList 中
     *
     * @return basePresenterList
     */
    public List<BasePresenter> getPresenter() {
        // Subclasses that override this should call it first and add to basePresenterList, because
        // onCreate attaches presenters by reading that field rather than the returned list.
        basePresenterList = new ArrayList<>();
        return basePresenterList;
    }

    @Override
    public void hideLoading() {
        // Posts code 2 instead of calling loadEnd, so presenters may call it from any thread;
        // showLoading does the same with code 1.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void loadEnd() {
        // Resets the status bar to white after loadStart tinted it gray, then hides every
        // default-page element and shows the content.
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        weakenGray.setVisibility(View.GONE);
        loadPageImg.setAnimation(null);
        loadPageImg.setVisibility(View.GONE);
        loadPageLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        reloadPage.setVisibility(View.GONE);
        defaultPage.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadStart() {
        // Shows the gray mask and the default page with only the loading block. The spinner gets a
        // new animation on each call: one full turn per 1000 ms around the image centre, repeated
        // without end at constant speed. loadEnd, setPageContent, noDataPage and errReloadPage
        // clear it with setAnimation(null).
        StatusBarUtil.setStatusBarMode(this, true, R.color.background_gray);
        weakenGray.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        reloadPage.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);
        loadPageLayout.setVisibility(View.VISIBLE);
        loadPageImg.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadPageImg.startAnimation(rotateAnimation);
    }

    @Override
    public void noDataPage(String txt) {
        // Follows the same hiding steps as errReloadPage but shows the no-data block instead. A
        // null txt keeps whatever text was set before.
        weakenGray.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.GONE);
        if (loadPageLayout.getVisibility() == View.VISIBLE) {
            loadPageImg.setAnimation(null);
            loadPageImg.setVisibility(View.GONE);
            loadPageLayout.setVisibility(View.GONE);
        }
        reloadPage.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
        if (txt != null) {
            noDataTxt.setText(txt);
        }
    }

    // 标题栏返回按钮点击事件
    @Override
    public void onClick(View v) {
        // Only the title back arrow is handled here, and it closes the page.
        switch (v.getId()) {
            case R.id.title_back_overall_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is set to white before super.onCreate; later, loadStart and loadEnd
        // switch it between gray and white.
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uipage);
        initView();
        // getPresenter is called once here and fills basePresenterList, and each presenter gets
        // this activity as its view. A subclass override runs before the rest of the subclass's
        // own onCreate body.
        if (getPresenter() != null && basePresenterList.size() > 0) {
            for (int i = 0; i < basePresenterList.size(); i++) {
                basePresenterList.get(i).attachView(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy. The null check covers a list that was never created.
        if (basePresenterList != null && basePresenterList.size() > 0) {
            for (int i = 0; i < basePresenterList.size(); i++) {
                basePresenterList.get(i).detachView();
            }
        }
        super.onDestroy();
    }

    /**
     * 按下返回键时关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page and returns false. MainActivity overrides this with its
        // double-press exit.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentViewItem(int res) {
        // Inflates with pageContentLayout as parent but attachToRoot false, so the parent's layout
        // params apply, then adds the view explicitly. Each call adds another child, and
        // subclasses call it after super.onCreate, once pageContentLayout exists.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        childView = inflater.inflate(res, pageContentLayout, false);
        pageContentLayout.addView(childView);
    }

    @Override
    public void setPageContent() {
        // Has the same outcome as loadEnd, except that the status bar colour is left unchanged.
        if (loadPageLayout.getVisibility() == View.VISIBLE) {
            loadPageImg.setAnimation(null);
            loadPageImg.setVisibility(View.GONE);
            loadPageLayout.setVisibility(View.GONE);
        }
        weakenGray.setVisibility(View.GONE);
        reloadPage.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        defaultPage.setVisibility(View.GONE);
        pageContentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPageName(String txt) {
        // Makes the title bar visible along with its text.
        titleLayout.setVisibility(View.VISIBLE);
        titleTxt.setText(txt);
        titleTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBackFailure(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void showFailure() {
        // Chooses the toast by connectivity at call time: code 3 when there is no network, code 4
        // when the network is up but the request still failed.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            handler.sendEmptyMessage(3);
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void showLoading() {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void showToast(String str) {
        // Posting lets showToast, and both showBackFailure forms that call it, run from worker
        // threads.
        handler.sendMessage(handler.obtainMessage(5, str));
    }

    @Override
    public void showBackFailure() {
        // The no-argument form falls back to the generic data_exception string, while the other
        // form shows the server's message.
        showToast(getString(R.string.data_exception));
    }

    @Override
    public void loadStart(String txt) {
        // Works like loadStart() but also sets the label. The text stays for later loadStart()
        // calls, which don't reset it.
        StatusBarUtil.setStatusBarMode(this, true, R.color.background_gray);
        weakenGray.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        reloadPage.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);
        loadPageLayout.setVisibility(View.VISIBLE);
        loadPageTxt.setText(txt);
        loadPageImg.setVisibility(View.VISIBLE);
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadPageImg.startAnimation(rotateAnimation);
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, so presenters and helpers receive an Activity context.
        return this;
    }
}
