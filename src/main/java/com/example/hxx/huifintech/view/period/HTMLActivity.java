/*
 * Shows a protocol page whose HTML text arrives inside the launching intent rather than from a
 * URL, and renders it in a WebView.
 */
package com.example.hxx.huifintech.view.period;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/HTMLActivity")
public class HTMLActivity extends UIPageActivity {

    private WebView contentTxt;

    private void init() {
        contentTxt = findViewById(R.id.content_txt);
        //字体格式 中文问题
        contentTxt.getSettings().setDefaultTextEncodingName("UTF-8");
        Bundle bundle = getIntent().getBundleExtra("content");
        // The HTML sits under the key "content" inside a bundle extra that is also named
        // "content". It is loaded with an empty base URL and UTF-8 as the encoding.
        contentTxt.loadDataWithBaseURL("", bundle.getString("content"), "text/html", "utf-8", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.protocol));
        setContentViewItem(R.layout.activity_html);
        init();
    }
}
