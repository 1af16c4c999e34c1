package com.example.common_lib.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片工具：压缩、Base64 编码、显示、下载、保存到相册
 */
public class ImageUtils {

    /**
     * Longest side, in pixels, of a photo after zoomImage.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * JPEG quality used for uploads and for saved pictures.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes a photo file scaled down (by powers of two) until its longest side is at most
     * MAX_SIDE. Null when the file is missing or not an image.
     */
    public static Bitmap zoomImage(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * JPEG-compresses the bitmap and encodes it as Base64 on one line. "" for a null bitmap, which
     * callers treat as "encoding failed".
     */
    public static String imageConversion(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void showImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * Loads a picture URL into the view, asynchronously.
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void showImage(Context context, byte[] image, ImageView imageView) {
        Glide.with(context).load(image).into(imageView);
    }

    /**
     * Downloads a picture and decodes it. Blocks, so it must run off the main thread (callers
     * run it on OkHttp's thread). Null when the download or decoding fails.
     */
    public static Bitmap getImageBitmap(Context context, String url) {
        Request request = new Request.Builder().url(url).get().build();
        try (Response response = HttpUtils.getInstance().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            InputStream in = response.body().byteStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG into the public Pictures folder and asks the media scanner to
     * add it to the gallery. Needs the storage permission.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
