/*
 * Shows a fixed web address inside a full-page WebView with JavaScript enabled and both scroll
 * bars hidden. onCreate sets the page title and layout first, then init looks up the WebView,
 * configures it and starts the load.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 关于我们界面
 *
 */

@Route(path = "/app/AboutUsActivity")
public class AboutUsActivity extends UIPageActivity {

    private WebView content;

    private void init(){

        content = (WebView)findViewById(R.id.content);
        content.setWebChromeClient(new WebChromeClient());
        content.setWebViewClient(new WebViewClient());
        content.getSettings().setJavaScriptEnabled(true);
        content.setHorizontalScrollBarEnabled(false);//消除WebView侧边栏

        //滚动条区域不会留出空白：
        content.setVerticalScrollBarEnabled(false);
        content.loadUrl("http://www.aboutpage.example");
        // Replaces the plain WebViewClient set above, so links tapped in the page load in this
        // same WebView; returning true tells WebView the url has been handled here.
        content.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.about_us));
        setContentViewItem(R.layout.activity_about_us);
        init();
    }

}
