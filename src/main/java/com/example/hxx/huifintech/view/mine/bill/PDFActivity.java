/*
 * Loads the URL passed as agreementUrl into a WebView; when the extra is missing, nothing is
 * loaded. A handler also accepts message 1 carrying a File and hands that file to an external PDF
 * viewer.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseActivity;

import java.io.File;

@Route(path = "/app/PDFActivity")
public class PDFActivity extends BaseActivity {

    private WebView pdfWebView;

    private ProgressDialog mProgressDialog;

    private int DOWNLOAD_SUCCESS;
    private int DOWNLOAD_ERROR;

    private Object haha;

    private File file1;
    private Uri uri;

    private void init() {
        pdfWebView = (WebView) findViewById(R.id.pdfView);
        if (getIntent().getStringExtra("agreementUrl") != null) {
            String agreementUrl = getIntent().getStringExtra("agreementUrl");
            pdfWebView.loadUrl(agreementUrl);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        init();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                File file = (File) msg.obj;
                // A file URI with type application/pdf lets the chooser list the apps that can
                // view PDFs. This activity finishes once the chooser has been started.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                startActivity(Intent.createChooser(intent, "标题"));
                finish();
            }
        }
    };



}
