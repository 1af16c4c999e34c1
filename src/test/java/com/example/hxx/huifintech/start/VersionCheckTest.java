/*
 * Robolectric tests drive MainActivity against the inherited backend server, first setting its
 * appVersion record or stopping it, then launching the screen. Each test polls with waitFor until
 * the expected dialog is the latest one Robolectric saw and is showing, then reads or clicks its
 * views by id. One failure test starts a new server and points the Urls.BACKEND system property at
 * it before retrying. The download test follows a fixed order: update button, 100% progress,
 * install button, permission activity, install intent.
 */
package com.example.hxx.huifintech.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.AppTest;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.update.AndroidOPermissionActivity;
import com.example.hxx.huifintech.core.util.AppUpdateDialog;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check on the main screen (10047), the update dialog and the update download.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends AppTest {

    /**
     * Both fields go into the existing android record of the appVersion table, so the store must
     * already hold that record or put fails on null. The tests pair 1.1 with minimum 1.0 for an
     * update that may be skipped, and 2.0 with 2.0 for one that is forced.
     */
    private void serverVersion(String current, String minimum) {
        server.store.table("appVersion").get("android").put("current", current);
        server.store.table("appVersion").get("android").put("minimum", minimum);
    }

    private Dialog waitForDialog(final Class<? extends Dialog> type) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getLatestDialog gives null before any dialog exists; isInstance is then false,
                // so isShowing is never called on null. Checking isShowing keeps a dialog that was
                // built but not shown, or already dismissed, from ending the wait.
                return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void optionalUpdateCanBeCancelled() {
        serverVersion("1.1", "1.0");
        launch(MainActivity.class, null);
        Dialog dialog = waitForDialog(AppUpdateDialog.class);
        // The remarks are child views of update_content, and the first must be a TextView or the
        // cast fails.
        LinearLayout remarks = dialog.findViewById(R.id.update_content);
        assertEquals("修复已知问题", ((TextView) remarks.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_btn).getVisibility());
    }

    @Test
    public void forcedUpdateHasNoCancel() {
        serverVersion("2.0", "2.0");
        launch(MainActivity.class, null);
        Dialog dialog = waitForDialog(AppUpdateDialog.class);
        // GONE, not just INVISIBLE, so a forced update leaves no way to skip it, while the update
        // button stays.
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_btn).getVisibility());
    }

    private AlertDialog failureDialog() {
        AlertDialog dialog = (AlertDialog) waitForDialog(AlertDialog.class);
        assertEquals("网络不给力或数据异常", text(dialog, R.id.title_main_heading));
        return dialog;
    }

    @Test
    public void serverFailureThenRefreshAsksAgain() throws Exception {
        // Stopping the server before launch makes the version request fail, which brings up the
        // failure dialog.
        server.stop();
        launch(MainActivity.class, null);
        AlertDialog dialog = failureDialog();
        // The new server replaces the inherited field so the wait below reads its store. The
        // property is set before the click so the retried request goes to its base URL.
        server = BackendServer.start(0);
        System.setProperty(Urls.BACKEND, server.baseUrl());
        dialog.findViewById(R.id.confirm_btn).performClick();
        waitFor("10047 again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.log().toString().contains("10047");
            }
        });
    }

    @Test
    public void serverFailureThenExitLeaves() {
        server.stop();
        MainActivity main = launch(MainActivity.class, null);
        failureDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateDownloadsThenOffersInstall() {
        serverVersion("1.1", "1.0");
        login("U1", "13800138000");
        final MainActivity main = launch(MainActivity.class, null);
        final Dialog dialog = waitForDialog(AppUpdateDialog.class);
        dialog.findViewById(R.id.update_btn).performClick();
        waitFor("download", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "100%".equals(text(dialog, R.id.progress_txt));
            }
        });
        assertTrue(context().getSharedPreferences("login", Context.MODE_PRIVATE).getAll().isEmpty());
        // One second of main-looper time lets work posted after the 100% step run before the
        // install button is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View install = dialog.findViewById(R.id.install_btn);
        assertEquals(View.VISIBLE, install.getVisibility());

        // no "install unknown apps" permission yet: ask for it first
        install.performClick();
        AndroidOPermissionActivity permission = waitForStart(AndroidOPermissionActivity.class);
        Intent settings = shadowOf(permission).getNextStartedActivityForResult().intent;
        // The permission is granted before the result is delivered, so the activity finds it on
        // return and goes on to the install.
        shadowOf(context().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(permission).receiveResult(settings, Activity.RESULT_OK, null);

        // The install intent comes from the main activity; the permission activity only finishes.
        Intent installIntent = shadowOf(main).getNextStartedActivity();
        assertNotNull(installIntent);
        assertEquals(Intent.ACTION_VIEW, installIntent.getAction());
        assertEquals("application/vnd.android.package-archive", installIntent.getType());
        assertEquals("com.example.hxx.huifintech.fileprovider", installIntent.getData().getAuthority());
        assertTrue(permission.isFinishing());
    }

    /**
     * An id the dialog lacks gives null and then a NullPointerException; a view that is not a
     * TextView fails the cast.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
