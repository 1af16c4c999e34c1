/*
 * Shows one loan contract PDF inside a WebView. onCreate sets the title and layout and then calls
 * init, which configures the WebView before initData loads anything. initData wraps the "fileUrl"
 * intent extra in a page bundled in the app's assets. Only http or https addresses are loaded; any
 * other extra leaves the WebView blank.
 */
package com.example.hxx.huifintech.view.mine.contract;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.common_lib.core.util.TextUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/LoanContractActivity")
public class LoanContractActivity extends UIPageActivity{

    private WebView webView;

    private void init(){

        webView = (WebView)findViewById(R.id.web_view);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // JavaScript and file-URL access let the local asset page run its script and load its
        // other asset files.
        webSetting.setAllowFileAccessFromFileURLs(true);

        initData();
    }

    private void initData(){
        String pdfUrl = getIntent().getStringExtra("fileUrl");
        if (TextUtil.noEmpty(pdfUrl) && isRemoteUrl(pdfUrl)){
            // appendQueryParameter percent-encodes the address, so "a.pdf?x=1&y=2" reaches the
            // page as one "pdf" value instead of splitting at "&".
            String pageUrl = Uri.parse("file:///android_asset/pdf-website/index.html")
                    .buildUpon()
                    .appendQueryParameter("pdf", pdfUrl)
                    .build()
                    .toString();
            webView.loadUrl(pageUrl);
        }

    }

    private static boolean isRemoteUrl(String url){
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.loan_agreement));
        setContentViewItem(R.layout.activity_loan_contract);

        // init runs after the layout is set so that findViewById can find web_view.
        init();
    }



}
