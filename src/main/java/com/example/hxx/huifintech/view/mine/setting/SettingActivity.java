/*
 * Shows the settings page: the app version, four rows that open other pages through ARouter, and
 * two buttons of which one is shown at a time, depending on a saved login flag. onCreate installs
 * the layout and calls init, which binds the views, sets the activity as their click listener and
 * then runs initData. initData reads the flag and picks register or quit, and onRestart runs it
 * again on return from another page. Confirming the quit dialog clears five saved preference names
 * and swaps the buttons in place.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.GeneralDiaLogUtils;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.VersionUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * ARouter path of this page; other screens reach it by this exact string.
 */
@Route(path = "/app/SettingActivity")
public class SettingActivity extends UIPageActivity {
    private RelativeLayout aboutUsLayout, helpCenterLayout, feedbackLayout, resetPaymentPasswordLayout;
    private TextView versionNumber;
    private Button quitBtn, registerBtn;
    /**
     * Copy of the saved login flag, written only by initData.
     */
    private boolean isLoggedIn;

    private void init() {
        versionNumber = (TextView) findViewById(R.id.version_number);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_layout);
        aboutUsLayout.setOnClickListener(this);
        helpCenterLayout = (RelativeLayout) findViewById(R.id.help_center_layout);
        helpCenterLayout.setOnClickListener(this);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_layout);
        feedbackLayout.setOnClickListener(this);
        resetPaymentPasswordLayout = (RelativeLayout) findViewById(R.id.reset_payment_password_layout);
        resetPaymentPasswordLayout.setOnClickListener(this);
        quitBtn = (Button) findViewById(R.id.quit_btn);
        quitBtn.setOnClickListener(this);
        registerBtn = (Button) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
        // initData comes last because it writes to versionNumber, registerBtn and quitBtn, which
        // are null until they are found above.
        initData();
    }

    private void initData() {
        //获取当前版本号
        versionNumber.setText("version" + "   " + VersionUtil.getVersionCode(SettingActivity.this));

        // Reads the private preferences file named "login"; a missing file or key gives false, so
        // a fresh install shows the register button.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        isLoggedIn = sharedPreferences.getBoolean("login", false);
        // Exactly one of the two buttons is visible after this block.
        if (isLoggedIn == false) {
            registerBtn.setVisibility(View.VISIBLE);
            quitBtn.setVisibility(View.GONE);
        } else {
            registerBtn.setVisibility(View.GONE);
            quitBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each row builds a route path and navigates to it; greenChannel() makes ARouter skip its
     * interceptors for that jump. The superclass handler runs after the switch for every id,
     * including the unlisted ones.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_us_layout:
                ARouter.getInstance()
                        .build("/app/AboutUsActivity")
                        .greenChannel()
                        .navigation(getContext());
                break;
            case R.id.help_center_layout:
                ARouter.getInstance()
                        .build("/app/HelpCenterActivity")
                        .greenChannel()
                        .navigation(getContext());
                break;
            case R.id.feedback_layout:
                ARouter.getInstance()
                        .build("/app/FeedBackActivity")
                        .greenChannel()
                        .navigation(getContext());
                break;
            case R.id.reset_payment_password_layout:
                ARouter.getInstance()
                        .build("/app/AuthenticationActivity")
                        .greenChannel()
                        .navigation(getContext());
                break;
            case R.id.quit_btn:
                // The helper returns an array holding the inflated dialog view at index 0 and the
                // AlertDialog at index 1; the two casts below depend on that order.
                Object[] objects = GeneralDiaLogUtils.alertDialog(getContext(), R.layout.common_dialog, 300, false);
                final View popupDialogViewAlert = (View) objects[0];
                final AlertDialog dialog = (AlertDialog) objects[1];
                TextView titleTxt = (TextView) popupDialogViewAlert.findViewById(R.id.title_main_heading);
                TextView cancelBtn = (TextView) popupDialogViewAlert.findViewById(R.id.cancel_btn);
                TextView confirmBtn = (TextView) popupDialogViewAlert.findViewById(R.id.confirm_btn);
                titleTxt.setText("您确定要退出吗");
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Dismisses the dialog first, then passes each of the five preference names to the
                // cleaning helper. It swaps the buttons directly, because initData will not run
                // again until onRestart.
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "login");
                        SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "eduId");
                        SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "phoneTxt");
                        SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "dialog_count");
                        SharedPreferencesDataUtil.cleanSharedPreferencesData(getContext(), "process_piece_orderId");
                        registerBtn.setVisibility(View.VISIBLE);
                        quitBtn.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.register_btn:
                ARouter.getInstance()
                        .build("/app/LoginActivity")
                        .greenChannel()
                        .navigation(getContext());
                break;
        }
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.setting));
        setContentViewItem(R.layout.activity_setting);
        init();
    }

    /**
     * Runs when the activity comes back after being stopped, for example once the login page is
     * closed, so a flag changed elsewhere is shown without recreating this page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }
}
