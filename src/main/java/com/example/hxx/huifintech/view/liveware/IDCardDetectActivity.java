/*
 * Photographs one side of an identity card with the system camera and forwards the result to the
 * preview screen. onCreate reads the side from the intent and at once launches the camera,
 * targeting a FileProvider uri for a fresh file in the cache directory. onActivityResult scales
 * the photo, compresses it to JPEG at quality 80, closes any preview still open, and navigates to
 * the preview with the bytes under a side-specific key. Whatever the result, the photo file is
 * deleted and this screen finishes, so it never shows a layout of its own.
 */
package com.example.hxx.huifintech.view.liveware;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.hxx.huifintech.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 身份证拍摄：以系统相机拍摄 headOrCockade 指定的一面（"head" 人像面，"cockade" 国徽面），
 * 压缩后的 JPEG 交给预览页上传。
 */
@Route(path = "/app/IDCardDetectActivity")
public class IDCardDetectActivity extends BaseActivity {

    /**
     * 拍摄的一面："head" 人像面，"cockade" 国徽面
     */
    private String headOrCockade;

    /**
     * 相机写入照片的文件
     */
    private File fileImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headOrCockade = getIntent().getStringExtra("headOrCockade");
        useCamera();
    }

    /**
     * 打开相机，照片写入应用的缓存目录（相机经 FileProvider 获得写权限）
     */
    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture its own file name, and mkdirs creates the
        // idcardcamera folder on first use.
        fileImg = new File(getCacheDir(), "idcardcamera/" + System.currentTimeMillis() + ".jpg");
        fileImg.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(this, "com.example.hxx.huifintech.fileprovider", fileImg);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture skips straight to the cleanup below, which still deletes the file
        // and finishes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Scaled down first: the bytes travel in an Intent extra.
            Bitmap bitmap = ImageUtils.zoomImage(fileImg);
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // The preview of the previous capture is replaced by the new one.
                if (IdentityDetectionPictureActivity.currentActivity != null) {
                    IdentityDetectionPictureActivity.currentActivity.finish();
                }
                // Any side other than "cockade", including a missing extra (null), is sent under
                // the head key.
                ARouter.getInstance().build("/app/IdentityDetectionPictureActivity")
                        .withByteArray("cockade".equals(headOrCockade) ? "idcardimg_cockade_bitmap" : "idcardimg_head_bitmap", out.toByteArray())
                        .greenChannel()
                        .navigation(this);
            } else {
                ToastUtil.showShort(this, "拍摄失败，请重新拍摄");
            }
        }
        fileImg.delete();
        finish();
    }
}
