/*
 * Shows a success page titled with the operate_successfully string. Its one button sends the user
 * back to MainActivity through ARouter and closes this page.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/OperateSuccessfullyActivity")
public class OperateSuccessfullyActivity extends UIPageActivity {

    private Button returnsCenterBtn;

    /**
     * Runs after setContentViewItem in onCreate, so the button can be found in the inflated
     * layout.
     */
    private void init(){
        returnsCenterBtn = (Button) findViewById(R.id.returns_center_btn);
        returnsCenterBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.returns_center_btn){
            // greenChannel skips ARouter interceptors for this jump. The extra succeed=3 is passed
            // to MainActivity, and finish removes this page so Back does not return to it.
            ARouter.getInstance()
                    .build("/app/MainActivity")
                    .withInt("succeed",3)
                    .greenChannel()
                    .navigation(getContext());
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.operate_successfully));
        setContentViewItem(R.layout.activity_operate_successfully);
        init();
    }

}
