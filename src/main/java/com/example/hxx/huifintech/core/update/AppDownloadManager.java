/*
 * Downloads an update package with OkHttp into the app's files directory, then hands it to the
 * system installer. downloadApk runs the transfer on OkHttp's thread and posts progress and
 * failure messages to a main-thread Handler. The Handler forwards progress to OnUpdateListener
 * only while the manager is resumed, and otherwise keeps the latest value for resume(). The
 * downloaded file and the starting activity are static, so readyInstall() works without an
 * instance, as AndroidOPermissionActivity does after the permission is granted. Each new manager
 * replaces the stored activity.
 */
package com.example.hxx.huifintech.core.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.HttpUtils;
import com.example.common_lib.core.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新下载管理类：用 OkHttp 把新版本安装包下载到应用目录，在主线程报告进度，下载完成后由
 * readyInstall() 交给系统安装
 */
public class AppDownloadManager {
    /**
     * FileProvider 的 authority，与清单中的 provider 一致
     */
    private static final String AUTHORITY = "com.example.hxx.huifintech.fileprovider";
    /**
     * 最近一次下载的安装包
     */
    private static File apkFile;
    /**
     * 发起下载的页面，安装时从它启动
     */
    private static WeakReference<Activity> activityReference;
    /**
     * 进度监听
     */
    private OnUpdateListener updateListener;
    /**
     * 页面可见时才向监听报告进度，onPause 后停止
     */
    private boolean resumed;
    /**
     * 暂停期间有未报告的进度，resume 时补报
     */
    private boolean missed;
    /**
     * 已下载的字节数
     */
    private int progress;
    /**
     * 安装包的总字节数，未知时为 0
     */
    private int total;

    /**
     * 主线程 Handler：1 报告进度（arg1 已下载，arg2 总数），2 下载失败
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 1 always stores the values first, so a later resume() replays the newest
            // progress rather than the first missed one. Since resumed starts false, nothing
            // reaches the listener until resume() has been called once.
            switch (msg.what) {
                case 1:
                    progress = msg.arg1;
                    total = msg.arg2;
                    if (resumed && updateListener != null) {
                        updateListener.update(progress, total);
                    } else {
                        missed = true;
                    }
                    break;
                case 2:
                    // The activity is held weakly; if it has been destroyed, the failure is
                    // dropped without a message.
                    Activity activity = activityReference.get();
                    if (activity != null) {
                        ToastUtil.showShort(activity, "下载失败，请稍后重试");
                    }
                    break;
            }
        }
    };

    public AppDownloadManager(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 恢复进度报告，并补报暂停期间的最新进度
     */
    public void resume() {
        resumed = true;
        if (missed && updateListener != null) {
            missed = false;
            updateListener.update(progress, total);
        }
    }

    /**
     * 暂停进度报告，下载本身继续
     */
    public void onPause() {
        resumed = false;
    }

    /**
     * 下载安装包。title 作为安装包的文件名；description 是下载的说明，这里没有下载通知，不显示。
     */
    public void downloadApk(Context context, String url, String title, String description) {
        // The file name comes from title, and FileOutputStream replaces any earlier file of the
        // same name.
        final File file = new File(context.getFilesDir(), title + ".apk");
        Request request = new Request.Builder().url(url).build();
        HttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error status counts as a download failure; the response is closed here
                // because its body is never read.
                if (!response.isSuccessful()) {
                    response.close();
                    handler.sendEmptyMessage(2);
                    return;
                }
                // contentLength is -1 when the server sends no length; then count < length is
                // never true, and only the final report is sent.
                int length = (int) response.body().contentLength();
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        count += n;
                        // Intermediate reports stay below length. Example: length 20000 with full
                        // 8192-byte reads reports 8192/20000 and 16384/20000. The last read brings
                        // count to 20000, which is skipped here and sent below as 20000/20000.
                        if (count < length) {
                            handler.obtainMessage(1, count, length).sendToTarget();
                        }
                    }
                    out.close();
                    // apkFile is assigned only after the output is closed; on failure it keeps
                    // whatever an earlier download left.
                    apkFile = file;
                    // Only this last report has progress equal to total, which the caller reads as
                    // completion, and it comes after the file is complete.
                    handler.obtainMessage(1, count, count).sendToTarget();
                } catch (IOException e) {
                    // A read or write error reports failure instead of completion; the partial
                    // file stays on disk but is not recorded in apkFile.
                    out.close();
                    handler.sendEmptyMessage(2);
                } finally {
                    // The input stream is closed whether the copy succeeded or failed.
                    in.close();
                }
            }
        });
    }

    /**
     * 安装下载好的安装包。Android 8.0 起需要"安装未知应用"权限，没有时先去
     * AndroidOPermissionActivity 申请。
     */
    public static void readyInstall() {
        // Does nothing when the starting activity is gone or no download has completed.
        final Activity activity = activityReference == null ? null : activityReference.get();
        if (activity == null || apkFile == null) {
            return;
        }
        // From Android 8.0, the permission is requested first; greenChannel skips ARouter
        // interceptors. AndroidOPermissionActivity calls this method again once the permission is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            ARouter.getInstance().build("/app/AndroidOPermissionActivity").greenChannel().navigation(activity);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, AUTHORITY, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 下载进度监听，在主线程调用
     */
    public interface OnUpdateListener {
        /**
         * Called on the main thread; progress equals total only in the last report of a successful
         * download.
         */
        void update(int progress, int total);
    }
}
