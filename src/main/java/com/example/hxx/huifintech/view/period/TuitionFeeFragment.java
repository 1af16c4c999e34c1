/*
 * Home tab for tuition, wiring a QR scan button, a search box, an apply button and a how-to-apply
 * link to their screens. The apply button shows only while the "login" preference flag is false.
 * It is checked again whenever the fragment resumes or becomes visible, so returning from a login
 * hides it.
 */
package com.example.hxx.huifintech.view.period;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.view.zxing.CaptureActivity;
import com.google.zxing.integration.android.IntentIntegrator;

import java.util.List;

/**
 * 学费Fragment
 */

public class TuitionFeeFragment extends BaseFragment implements View.OnClickListener {
    //变量声明
    private RelativeLayout searchLayout;
    private ImageView iApply,sweepQrcode;
    private TextView applyPrompt;
    /**
     * The host context, saved in onAttach and used for navigation and preferences. It is null
     * before attach.
     */
    private Context mContext;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.tuition_fee;
    }

    @Override
    protected void initView(View view)
    {
        //二维码扫描
        sweepQrcode = view.findViewById(R.id.sweep_qrcode);
        sweepQrcode.setOnClickListener(this);

        //搜索框布局
        searchLayout = view.findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);

        //我要申请
        iApply = view.findViewById(R.id.i_apply);
        iApply.setOnClickListener(this);

        //如何申请
        applyPrompt = view.findViewById(R.id.apply_prompt);
        applyPrompt.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public List<BasePresenter> getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            //二维码扫描
            case R.id.sweep_qrcode:
                startScan();
                 break;

            //搜索框布局
            case R.id.search_layout:
                ARouter.getInstance().build("/app/SearchActivity").greenChannel().navigation(mContext);
                break;

            //我要申请
            case R.id.i_apply:
                // Opens the login screen without a "path" extra, so after a successful login
                // LoginActivity just closes back to this tab.
                ARouter.getInstance().build("/app/LoginActivity").greenChannel().navigation(mContext);
                break;

            //如何申请
            case R.id.apply_prompt:
                ARouter.getInstance().build("/app/HuiFinTechFlowActivity").greenChannel().navigation(mContext);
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
        // Showing a fragment with show/hide does not call onResume, so the button is refreshed
        // here as well.
        if (!hidden) {
            refreshApplyButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return from another activity, such as LoginActivity after a successful login.
        refreshApplyButton();
    }

    public void startScan() {
        // Built on the host activity, so the scan result is delivered to the activity's
        // onActivityResult, not to this fragment.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setOrientationLocked(false);
        // Accepts every barcode format, not only QR codes. The scanner can rotate freely and uses
        // CaptureActivity as its screen.
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("将二维码放入框内，即可自动扫描");
        integrator.setCaptureActivity(CaptureActivity.class);
        integrator.initiateScan();
    }

    protected void refreshApplyButton() {
        // Reads the same "login" file and flag that LoginActivity.setLogin writes. A missing key
        // reads as false, so the apply button shows until a login succeeds.
        SharedPreferences preferences = mContext.getSharedPreferences("login", mContext.MODE_PRIVATE);

        //是否已登录
        boolean login = preferences.getBoolean("login", false);

        //【我要申请】控件的显示或隐藏
        if (login){
            iApply.setVisibility(View.GONE);
        }else {
            iApply.setVisibility(View.VISIBLE);
        }
    }
}
