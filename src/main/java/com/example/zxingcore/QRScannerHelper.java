package com.example.zxingcore;

import android.app.Activity;
import android.content.Intent;

import com.example.hxx.huifintech.view.zxing.CaptureActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * @描述 二维码扫描结果回调处理
 */
public class QRScannerHelper {
    private Activity mContext;
    private OnScannerCallBack mCallBack;


    public QRScannerHelper(Activity context) {
        this.mContext = context;
    }








    /**
     * Does nothing when no callback is set or the result is not a scan's. Otherwise the callback
     * gets the scanned text, which may be null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallBack == null) {
            return;
        }
        String result;
        // Only this exact pair of request and result codes is read as the local scanner's reply.
        // Every other pair goes through IntentIntegrator.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == CaptureActivity.RESULT_CODE) {
            // 本地的扫描回调
            result = data.getStringExtra("data");
        } else {
            // 默认的扫描页扫描回调
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // null: the result of some other request, not a scan
            if (scanResult == null) {
                return;
            }
            result = scanResult.getContents();
        }

        mCallBack.onScannerBack(result);
    }


    public void setCallBack(OnScannerCallBack callBack) {
        this.mCallBack = callBack;
    }
    public interface OnScannerCallBack {
        void onScannerBack(String result);
    }
}
