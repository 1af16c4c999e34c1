/*
 * Hosts the app's main screen: a bottom RadioGroup switches between a tuition fragment and a
 * personal-center fragment inside one FrameLayout, while the middle button opens a separate page.
 * Each fragment is created on its first selection and is then hidden and shown rather than
 * replaced, so the instances persist across tab switches. At startup the inherited onCreate calls
 * getPresenter to build and attach the version presenter, then init picks the starting tab and
 * requests version data. The presenter's callbacks post to a local Handler: code 1 builds the
 * update dialog, and code 2 shows a retry dialog whose refresh button repeats the same request.
 */
package com.example.hxx.huifintech.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.NavigationCallbackUtils;
import com.example.common_lib.core.util.NetworkUtil;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.common_lib.entity.res.UpdateVersionRes;
import com.example.hxx.huifintech.HuiApplication;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.UpdateVersionPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.UpdateVersionViewInf;
import com.example.hxx.huifintech.core.update.AppDownloadManager;
import com.example.hxx.huifintech.core.util.AppUpdateDialog;
import com.example.hxx.huifintech.view.mine.PersonalCenterFragment;
import com.example.hxx.huifintech.view.period.TuitionFeeFragment;
import com.example.zxingcore.QRScannerHelper;

import java.util.List;

/**
 * @description 主页面类，管理底部导航对应的 Fragment 以及版本更新
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends UIPageActivity implements View.OnClickListener, UpdateVersionViewInf {
    /**
     * 退出时间戳
     */
    private long exitTime = 0;
    /**
     * RadioGroup
     */
    private RadioGroup radioGroup;
    /**
     * RadioGroup 包含学费
     */
    private RadioButton tuitionFee;
    /**
     * RadioGroup 包含资讯
     */
    private RadioButton information;
    /**
     * RadioGroup 包含个人中心
     */
    private RadioButton personalCenter;
    /**
     * FragmentLayout
     */
    private FrameLayout frameLayout;
    /**
     * 学费 Fragment
     */
    private TuitionFeeFragment tuitionFeeFragment;
    /**
     * 个人中心 Fragment
     */
    private PersonalCenterFragment personalCenterFragment;
    /**
     * 更新版本逻辑类
     */
    private UpdateVersionPresenter updateVersionPresenter;
    /**
     * 版本更新数据
     */
    private UpdateVersionRes versionData;
    /**
     * 版本更新下载管理类
     */
    private AppDownloadManager appDownloadManager;
    /**
     * 更新提示 Dialog
     */
    private AppUpdateDialog dialog;

    /**
     * Dispatches by msg.what so that presenter callbacks, which may arrive off the main thread,
     * touch dialogs only on the thread that created this Handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialogUpdate();
                    break;
                case 2:
                    // Code 2 builds a two-button dialog for a failed or offline version check. The
                    // helper's result array is read as the inflated view at index 0 and the dialog
                    // at index 1, matching the casts below.
                    Object[] result = GeneralDiaLogUtils.alertDialog(getContext(),
                            R.layout.common_dialog, 300, false);
                    View dialogView = (View) result[0];
                    final AlertDialog alertDialog = (AlertDialog) result[1];
                    TextView title = dialogView.findViewById(R.id.title_main_heading);
                    TextView cancel = dialogView.findViewById(R.id.cancel_btn);
                    TextView submit = dialogView.findViewById(R.id.confirm_btn);
                    title.setText("网络不给力或数据异常");
                    cancel.setText("退出");
                    submit.setText("刷新");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exit button dismisses first and then calls
                            // HuiApplication.clearActivity, the same call the back-key exit uses.
                            alertDialog.dismiss();
                            HuiApplication.clearActivity();
                        }
                    });
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The refresh button dismisses this dialog and re-sends the version
                            // request, so a further failure posts code 2 again and opens a new
                            // dialog.
                            alertDialog.dismiss();
                            updateVersion();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 提示更新
     */
    private void dialogUpdate() {
        // Works only when the reported flag is "2" or "3"; any other value builds no dialog. Flag
        // "2" additionally calls cancelVisible on the dialog. versionData is set by
        // setUpdateVersionData before code 1 is posted.
        if (versionData.getData().getFlag().equals("3") || versionData.getData().getFlag().equals("2")) {
            final AppUpdateDialog dialog = new AppUpdateDialog(getContext());
            if (versionData.getData().getFlag().equals("2")) {
                dialog.cancelVisible();
            }
            // Release notes are passed on only when the remark list is non-null and non-empty.
            if (versionData.getData().getRemark() != null && versionData.getData().getRemark().size() > 0) {
                dialog.updateTxt(versionData.getData().getRemark(), getContext());
            }
            // When offline, the update click listener is never attached, and code 2 offers the
            // exit-or-refresh dialog instead.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ToastUtil.showShort(getContext(), R.string.reset_the_network);
                handler.sendEmptyMessage(2);
            } else {
                dialog.setOnUpdateClickListener(new AppUpdateDialog.OnUpdateClickListener() {
                    @Override
                    public void update(final AppUpdateDialog appUpdateDialog) {
                        // A download manager is created on each update click and kept in the field
                        // so onPause and onResume can pause and resume it.
                        appDownloadManager = new AppDownloadManager(MainActivity.this);
                        appDownloadManager.resume();
                        appDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
                            @Override
                            public void update(int progress, int total) {
                                appUpdateDialog.setProgress(progress, total);
                                // The total != 0 guard keeps a 0-of-0 report from counting as
                                // finished: 5242880 of 5242880 triggers the block, 0 of 0 does
                                // not. Once finished, five stored keys are cleared before
                                // installVisible is called.
                                if (progress == total && total != 0) {
                                    SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "login");
                                    SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "eduId");
                                    SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "phoneTxt");
                                    SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "dialog_count");
                                    SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "process_piece_orderId");
                                    AppUpdateDialog.installVisible();
                                }
                            }
                        });
                        // Passes the server's download URL together with a title and a description
                        // string.
                        appDownloadManager.downloadApk(getContext(), versionData.getData().getDownloadUrl(), "惠学习", "版本更新");
                    }
                });
            }
        }
    }

    /**
     * 退出功能
     */
    private void exit() {
        // Two back presses within 2000 ms exit. For example, a first press at t=50000 ms shows the
        // toast and stores 50000; a press at 51500 (gap 1500) calls clearActivity, while one at
        // 53000 (gap 3000) only shows the toast again and restarts the window. Because exitTime
        // starts at 0, the first press always lands in the toast branch.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showShort(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            HuiApplication.clearActivity();
        }
    }

    /**
     * 隐藏 Fragment
     *
     * @param transaction 当前的 Fragment 事务
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Hides whichever tabs already exist, so after the caller shows or adds one, only that one
        // is visible. A null field is a tab that has never been opened.
        if (tuitionFeeFragment != null) {
            transaction.hide(tuitionFeeFragment);
        }
        if (personalCenterFragment != null) {
            transaction.hide(personalCenterFragment);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Looks up views that setContentViewItem added, so this must run after it in onCreate. All
        // three buttons share this activity's onClick.
        frameLayout = findViewById(R.id.main_frame_layout);
        radioGroup = findViewById(R.id.radio_group);
        tuitionFee = findViewById(R.id.tuition_fee);
        information = findViewById(R.id.information);
        personalCenter = findViewById(R.id.personal_center);
        tuitionFee.setOnClickListener(this);
        information.setOnClickListener(this);
        personalCenter.setOnClickListener(this);
        // initData uses radioGroup and personalCenter, so it runs after the lookups above.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An intent extra "succeed" of 3 opens the personal-center tab directly. A missing extra
        // reads as 0 and falls through to the default tuition tab.
        if (getIntent().getIntExtra("succeed", 0) == 3) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragment(transaction);
            if (personalCenterFragment == null) {
                personalCenterFragment = new PersonalCenterFragment();
                transaction.add(R.id.main_frame_layout, personalCenterFragment);
            } else {
                transaction.show(personalCenterFragment);
            }
            // commitAllowingStateLoss lets the transaction run even if the activity state was
            // already saved, at the cost of that state possibly being lost.
            transaction.commitAllowingStateLoss();
            // Checks the matching button so the RadioGroup agrees with the shown fragment.
            radioGroup.check(personalCenter.getId());
        } else {
            initDefultView();
        }
        // The version check runs once per init, whichever tab is shown first.
        // updateVersionPresenter is already set because getPresenter ran in the inherited
        // onCreate.
        updateVersion();
    }

    /**
     * 默认显示学费 Fragment
     */
    private void initDefultView() {
        // Uses the same add-or-show pattern as selected(1), then checks the tuition button.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        if (tuitionFeeFragment == null) {
            tuitionFeeFragment = new TuitionFeeFragment();
            transaction.add(R.id.main_frame_layout, tuitionFeeFragment);
        } else {
            transaction.show(tuitionFeeFragment);
        }
        transaction.commitAllowingStateLoss();
        radioGroup.check(tuitionFee.getId());
    }

    /**
     * 点击 RadioButton 逻辑处理
     *
     * @param id 1 学费，2 资讯，3 个人中心
     */
    private void selected(int id) {
        // Id 2 never changes fragments. Because clicking its button would leave that button
        // checked, the button of the visible tab is checked again: personal center if that
        // fragment exists and is visible, otherwise tuition.
        if (id == 2) {
            // 资讯 opens its own page; the tab shown behind it stays checked.
            radioGroup.check(personalCenterFragment != null && personalCenterFragment.isVisible() ? personalCenter.getId() : tuitionFee.getId());
            ARouter.getInstance().build("/app/EducationalCounselingActivity").navigation(getContext());
            return;
        }
        // For ids 1 and 3, every tab is hidden and the chosen fragment is then added on first use
        // or shown if it already exists. Any other id commits a transaction that only hides.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        if (id == 1) {
            if (tuitionFeeFragment == null) {
                tuitionFeeFragment = new TuitionFeeFragment();
                transaction.add(R.id.main_frame_layout, tuitionFeeFragment);
            } else {
                transaction.show(tuitionFeeFragment);
            }
        }
        if (id == 3) {
            if (personalCenterFragment == null) {
                personalCenterFragment = new PersonalCenterFragment();
                transaction.add(R.id.main_frame_layout, personalCenterFragment);
            } else {
                transaction.show(personalCenterFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 版本更新网络请求
     */
    private void updateVersion() {
        // Sends the installed version code; the presenter answers through setUpdateVersionData or
        // setUpdateFailureData.
        updateVersionPresenter.getUpdateVersionData(this, VersionUtil.getVersionCode(this));
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // super.getPresenter creates basePresenterList, and calling it first keeps the add below
        // from hitting a null list. The inherited onCreate runs this before init and attaches
        // every listed presenter to this view.
        super.getPresenter();
        updateVersionPresenter = new UpdateVersionPresenter();
        basePresenterList.add(updateVersionPresenter);
        return basePresenterList;
    }

    /**
     * 学费页扫码的结果：扫到的订单号打开该订单的申请页（未登录时先登录）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new helper is created for each result. The callback is set before the result is
        // forwarded, because the helper reports the scan through it.
        QRScannerHelper qrScannerHelper = new QRScannerHelper(this);
        qrScannerHelper.setCallBack(new QRScannerHelper.OnScannerCallBack() {
            @Override
            public void onScannerBack(String result) {
                // A scan left without a code gives null.
                if (result != null) {
                    // The scanned text is passed as the order id, and NavigationCallbackUtils
                    // receives the routing callbacks.
                    ARouter.getInstance().build("/app/ApplyLoanActivity").withString("captureActivity_orderId", result)
                            .navigation(getContext(), new NavigationCallbackUtils(getContext()));
                }
            }
        });
        qrScannerHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Maps each button id to the number that selected expects.
        switch (v.getId()) {
            case R.id.tuition_fee:
                selected(1);
                break;
            case R.id.information:
                selected(2);
                break;
            case R.id.personal_center:
                selected(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_main);
        // setContentViewItem must come before init, which looks up the views it inflates.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Replaces the inherited back behaviour, which finishes the page, with the double-press
        // exit.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // appDownloadManager is null until an update download has been started, so these hooks do
        // nothing before then.
        if (appDownloadManager != null) {
            appDownloadManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appDownloadManager != null) {
            appDownloadManager.resume();
        }
    }

    /**
     * 移除并重建个人中心 Fragment
     */
    public void replace() {
        // Expects personalCenterFragment to exist. The old fragment is removed in its own
        // transaction, then a new one is added and shown and its button is checked, giving a newly
        // created personal center.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.remove(personalCenterFragment).commit();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        personalCenterFragment = new PersonalCenterFragment();
        transaction.add(R.id.main_frame_layout, personalCenterFragment);
        transaction.show(personalCenterFragment);
        transaction.commitAllowingStateLoss();
        radioGroup.check(personalCenter.getId());
    }

    @Override
    public void setUpdateFailureData() {
        // A failure goes through the Handler's code 2, the same retry dialog used in the offline
        // case.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void setUpdateVersionData(UpdateVersionRes updateVersionRes) {
        // A null response is ignored. Otherwise the data is stored before code 1 is posted,
        // because dialogUpdate reads versionData.
        if (updateVersionRes != null) {
            versionData = updateVersionRes;
            handler.sendEmptyMessage(1);
        }
    }
}
