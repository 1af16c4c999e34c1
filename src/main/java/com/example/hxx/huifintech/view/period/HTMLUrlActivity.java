/*
 * Opens an http or https page, passed as the "redirectUrl" extra, in a JavaScript-enabled WebView
 * and keeps every link inside that view. A WebViewClient logs page events and calls a page script
 * after each load. It also watches navigations for one operate page. Reaching that page stores a
 * success flag in shared preferences, routes to UltimatelyActivity and closes this screen.
 */
package com.example.hxx.huifintech.view.period;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.TextUtil;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

@Route(path = "/app/HTMLUrlActivity")
public class HTMLUrlActivity extends UIPageActivity {

    /**
     * Set only from an accepted redirect URL. It stays null when the extra is missing or is not
     * http/https.
     */
    private String pageUrl;

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        WebView webView = findViewById(R.id.content_txt);


        Intent intent = getIntent();
        String redirectUrl = intent.getStringExtra("redirectUrl");
        if (TextUtil.noEmpty(redirectUrl) && isWebUrl(redirectUrl)) {
            pageUrl = redirectUrl;
        }
        webView.setWebChromeClient(new WebChromeClient());
        //WebView加载web资源
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true); // 开启JavaScript支持
        webView.loadUrl(pageUrl);

        // Takes over from the plain client set above. Loading is asynchronous, so the page
        // callbacks reach this client.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.i("onononLoadResource", url);
            }

            // 网页加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After logging, calls the page's javacalljswith function with a fixed string
                // argument. This happens after every finished page, including pages reached
                // through links.
                Log.i("onononPageFinished", url);
                //android调用WebView js的调用: only once the page, and so its function, is loaded
                view.loadUrl("javascript:javacalljswith('http://blog.example/sample')");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                Log.i("onononPageStarted", url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns true, so navigation never leaves
                // this screen.
                view.loadUrl(url);

                // A match anywhere in the URL counts, query strings included. commit writes the
                // flag synchronously, before the next screen opens.
                if (url.contains("http://weixin.lender.example/frontwx/forapp/operate.shtml")) {

                    SharedPreferences preferences = getContext().getSharedPreferences("operator_success", getContext().MODE_PRIVATE);
                    preferences.edit().putBoolean("operator_success", true).commit();
                    ARouter.getInstance().build("/app/UltimatelyActivity").greenChannel().navigation(HTMLUrlActivity.this.getContext());
                    finish();
                }
                Log.i("onononshouldOverrideUrl", url);
                return true;
            }
        });
    }


    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.operator_certification));
        setContentViewItem(R.layout.activity_htmlurl);
        init();
    }
}
