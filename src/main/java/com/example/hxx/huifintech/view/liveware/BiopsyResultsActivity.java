/*
 * Shows the result of a liveness check, an image and a confidence text passed in as Intent extras,
 * and lets the user continue only through the submit button. init binds the views, hides the title
 * back arrow and fills the views from the extras. The Back key is swallowed, so submit is the only
 * way forward. Submit reads a stored pathway string and routes to one of two screens depending on
 * it.
 */
package com.example.hxx.huifintech.view.liveware;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.SharedPreferencesDataUtil;
import com.example.common_lib.core.util.TextUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/BiopsyResultsActivity")
public class BiopsyResultsActivity extends UIPageActivity {

    private ImageView resultImg;
    private TextView minuteTxt;
    private Button submitBtn;

    private void init(){

        resultImg = findViewById(R.id.result_img);
        minuteTxt = findViewById(R.id.minute_txt);
        submitBtn = findViewById(R.id.submit_btn);

        submitBtn.setOnClickListener(this);
        titleBackImg.setVisibility(View.GONE);

        initData();
    }

    private void initData(){
        Intent intent = this.getIntent();

        String imageBest = intent.getStringExtra("imageBest");
        // Each extra is applied only when it is non-empty, so a missing value leaves the layout's
        // default image or text in place.
        if (TextUtil.noEmpty(imageBest)){
            ImageUtils.showImage(this, imageBest, resultImg);
        }

        String confidence = intent.getStringExtra("confidence");
        if (TextUtil.noEmpty(confidence)){
            minuteTxt.setText(confidence);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.submit_btn:
                // The pathway is read from the intoa_pathway preference file under key
                // pathway_activity, with an empty-string default; when neither check below passes,
                // the click does nothing and the user stays here.
                String activityPath = SharedPreferencesDataUtil.getStorageSharedPreferencesString(this, "intoa_pathway",
                        "pathway_activity", "");
                if (TextUtil.strOrStr(activityPath, "ApplyLoanHtmlActivity")){
                    ARouter.getInstance().build("/app/AuthenticationIDActivity").greenChannel().navigation(getContext());
                }else if (TextUtil.strOrStr(activityPath, "UltimatelyActivity_realname")){
                    ARouter.getInstance().build("/app/UltimatelyActivity").greenChannel().navigation(getContext());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biopsy_results);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes Back; together with the hidden title back arrow, this keeps the
        // user on this screen until submit routes away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回键
            return true;
        }
        return false;
    }

}
