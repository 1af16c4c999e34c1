/*
 * Shows an app-update prompt and tracks its download in one dialog. Constructing it inflates the
 * layout, wires the buttons and shows it at once. Pressing update hides the button row, shows the
 * progress area and hands the dialog to the registered listener. The caller then feeds
 * setProgress, and calls installVisible to swap in the install button. The button and layout
 * fields are static, so installVisible and the click handling act on the views of the most
 * recently constructed dialog.
 */
package com.example.hxx.huifintech.core.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.update.AppDownloadManager;

import java.util.List;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    private OnUpdateClickListener mOnUpdateListener;

    private ProgressBar mProgressBar;

    private TextView mValueText;
    /**
     * Static, so each new dialog overwrites these references with its own views, and
     * installVisible reaches them without an instance.
     */
    private static Button btnUpdate, btnCancel;

    /**
     * 更新内容
     */
    private LinearLayout updateContent;

    private static LinearLayout btnLayout;

    private static Button installBtn;

    private static RelativeLayout progressBarLayout;

    /**
     * The dialog is visible when the constructor returns, because initView ends by calling show().
     */
    public AppUpdateDialog(@NonNull Context context) {
        super(context);


        initView();
    }

    private void initView() {
        View dialogView = View.inflate(getContext(), R.layout.update_dialog, null);

        // The transparent window background lets the layout's own shape be seen instead of the
        // default dialog frame.
        Window window = getWindow();
        ColorDrawable cd = new ColorDrawable(getContext().getResources().getColor(R.color.transparent));
        window.setBackgroundDrawable(cd);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(dialogView);

        progressBarLayout = findViewById(R.id.progressBar_layout);
        mProgressBar = findViewById(R.id.progressBar);
        mValueText = findViewById(R.id.progress_txt);
        updateContent = findViewById(R.id.update_content);
        ImageView imgClose = findViewById(R.id.close_img);
        imgClose.setOnClickListener(AppUpdateDialog.this);
        imgClose.setVisibility(View.GONE);

        btnLayout = findViewById(R.id.btn_layout);
        btnUpdate = findViewById(R.id.update_btn);
        btnCancel = findViewById(R.id.cancel_btn);
        installBtn = findViewById(R.id.install_btn);

        btnUpdate.setOnClickListener(AppUpdateDialog.this);
        btnCancel.setOnClickListener(AppUpdateDialog.this);
        installBtn.setOnClickListener(AppUpdateDialog.this);

        // With cancelable off, the back key does not dismiss the dialog; only the cancel button
        // does.
        setCancelable(false);
        show();
        // The size is applied after show() and fixes the width at 300dp, while the height wraps
        // the content.
        window.setLayout(DPorPXorSPUtil.dip2px(getContext(), 300), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * After a one-second delay, hides cancel, update and the progress area, then shows the button
     * row holding only the install button.
     */
    public static void installVisible() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnCancel.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.GONE);
                progressBarLayout.setVisibility(View.GONE);

                btnLayout.setVisibility(View.VISIBLE);
                installBtn.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Shows the cancel button again on this dialog.
     */
    public void cancelVisible() {
        btnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_btn:
                // Without a listener, pressing update does nothing, and the button row stays
                // visible.
                if (mOnUpdateListener != null) {
                    btnLayout.setVisibility(View.GONE);
                    progressBarLayout.setVisibility(View.VISIBLE);
                    mOnUpdateListener.update(AppUpdateDialog.this);
                }

                break;
            // The close image is hidden in initView, so in practice only the cancel button reaches
            // dismiss.
            case R.id.close_img:
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.install_btn:
                AppDownloadManager.readyInstall();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateListener) {
        mOnUpdateListener = onUpdateListener;
    }

    @SuppressLint("SetTextI18n")
    public void setProgress(int progress, int max) {
        // Returning early avoids a division by zero below and leaves the previous bar and text
        // unchanged.
        if (max == 0) {
            return;
        }

        mProgressBar.setMax(max);
        mProgressBar.setProgress(progress);
        // The percentage is truncated rather than rounded: progress 512 of max 2048 gives 0.25 ×
        // 100, shown as "25%".
        mValueText.setText((int) ((progress * 1.0f / max) * 100) + "%");
    }

    /**
     * Appends one 13sp text row per string to the content area; calling it again adds rows after
     * the existing ones rather than replacing them.
     */
    public void updateTxt(List<String> content, Context context) {
        for (int i = 0; i < content.size(); i++) {
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.cancellation_order_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setText(content.get(i));
            // Every row but the first gets a 30-pixel top margin, which separates the entries.
            if (i != 0) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 30, 0, 0);
                textView.setLayoutParams(param);
            }
            updateContent.addView(textView);
        }
    }

    /**
     * Called when update is pressed, receiving the dialog so the listener can drive setProgress or
     * dismiss it.
     */
    public interface OnUpdateClickListener {
        void update(AppUpdateDialog dialog);
    }
}
