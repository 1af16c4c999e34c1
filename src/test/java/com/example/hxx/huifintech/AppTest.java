/*
 * Base class for Robolectric tests that run the app against a local backend server. Before each
 * test a new server starts and its base url is written to the Urls.BACKEND system property; after
 * the test the server stops. waitFor is the core helper: it alternates running the main looper
 * with real sleeps, so background threads can deliver their results. started, waitForStart and
 * launch build on it to follow the app from screen to screen. The remaining helpers set login
 * preferences, read toasts and views, and produce JPEG photos written where a camera app would put
 * them.
 */
package com.example.hxx.huifintech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.hxx.huifintech.core.Urls;
import com.example.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh backend stand-in for every test, the Urls setting pointed at
 * it, and helpers to let the app's asynchronous work (OkHttp threads, ARouter's pool, Handler
 * messages) run until a condition holds.
 */
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(Urls.BACKEND, server.baseUrl());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper (and real time, for the background threads) until the condition holds.
     */
    protected void waitFor(String what, Callable<Boolean> condition) {
        // The limit is ten seconds of real time. Each round idles the looper, checks the condition
        // and sleeps 20 ms, so at most about 500 rounds run.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait at once as a test failure instead
            // of being retried.
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Waits until the application starts an activity of the given class and answers its intent.
     */
    protected Intent started(final Class<?> type) {
        final Intent[] started = new Intent[1];
        waitFor("start of " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                // Drains every started intent and keeps the last one for the requested class.
                // Intents for other classes are consumed here, so later calls no longer see them.
                while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                        started[0] = intent;
                    }
                }
                return started[0] != null;
            }
        });
        return started[0];
    }

    /**
     * Waits until the application starts an activity of the given class, and launches it with
     * the intent it was given.
     */
    protected <T extends Activity> T waitForStart(Class<T> type) {
        return launch(type, started(type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // setup runs create, start and resume. Idling afterwards lets messages posted during those
        // steps run before the activity is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected void login(String userId, String phone) {
        // commit, not apply, so the values are written before the app reads them.
        context().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putBoolean("login", true).putString("userId", userId).commit();
        context().getSharedPreferences("phoneTxt", Context.MODE_PRIVATE).edit()
                .putString("phoneTxt", phone).commit();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * A JPEG photo of the given size, as a camera would take it.
     */
    protected static byte[] photo(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Red rises with x and green with y, each from 0 to 255, while blue stays at 0x80.
                // For width 320, x = 160 gives red 160*255/320 = 127.
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x80);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return out.toByteArray();
    }

    /**
     * Writes a photo where a camera app writes it: to the file behind the FileProvider uri of
     * EXTRA_OUTPUT (roots "external" and "cache" as res/xml/file_paths.xml names them).
     */
    protected void writePhoto(Uri output, byte[] photo) {
        String path = output.getPath();
        // A uri path such as /cache/idcardcamera/1.jpg maps to idcardcamera/1.jpg inside the cache
        // directory. Any other path is taken to start with /external/ and resolved under external
        // storage.
        File file = path.startsWith("/cache/") ? new File(context().getCacheDir(), path.substring("/cache/".length()))
                : new File(Environment.getExternalStorageDirectory(), path.substring("/external/".length()));
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
