/*
 * Shows the educational counselling page with its title and the no-data page, since it has no
 * content yet; both calls follow super.onCreate, which sets up the page from UIPageActivity.
 */
package com.example.hxx.huifintech.view.information;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 教育资讯页：还没有内容，显示标题和无数据页
 */
@Route(path = "/app/EducationalCounselingActivity")
public class EducationalCounselingActivity extends UIPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.educational_counseling));
        noDataPage(null);
    }
}
