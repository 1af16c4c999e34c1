/*
 * Hosts a zxing barcode scanner and hands the first decoded text back to the caller. The anonymous
 * CaptureManager overrides returnResult, so the text goes into extra "data" with RESULT_CODE
 * instead of the manager's own result. decode() starts a single scan. Each lifecycle, state-saving
 * and permission callback is forwarded to the manager, which runs the camera along with the
 * activity.
 */
package com.example.hxx.huifintech.view.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 本地扫描页：扫到的内容放在 extra "data" 中，以结果码 15662848 交回（QRScannerHelper 据此识别）
 */
@Route(path = "/app/CaptureActivity")
public class CaptureActivity extends Activity {
    /**
     * 本地扫描页的结果码
     */
    public static final int RESULT_CODE = 15662848;
    /**
     * 相机、解码与权限由 zxing 的 CaptureManager 管理
     */
    private CaptureManager capture;
    /**
     * 取景与扫描框
     */
    private DecoratedBarcodeView barcodeScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // This must be created after setContentView, because it needs the scanner view found in
        // that layout.
        capture = new CaptureManager(this, barcodeScannerView) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                Intent data = new Intent();
                data.putExtra("data", rawResult.getText());
                setResult(RESULT_CODE, data);
                // closeAndFinish ends the scan and finishes the activity, delivering the result
                // set just above.
                closeAndFinish();
            }
        };
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the manager can start the camera once its own permission request is
        // answered.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
