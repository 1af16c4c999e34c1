/*
 * Drives the whole app from its launcher screen and prints each screen it reaches, along with that
 * screen's visible texts. start launches WelcomeActivity against a local backend server, then
 * repeatedly advances the main looper. Each activity the app starts is picked up and built with
 * the intent it was given. The run stops once no new screen has started for three seconds of real
 * time. print and collect walk each view tree depth-first and keep only non-empty texts.
 */
package com.example.hxx.huifintech;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.view.WelcomeActivity;
import com.example.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app in its host. Robolectric creates the application, the backend
 * stand-in is started, the launcher activity is launched, and the main looper runs so the app
 * goes its own way; each screen it opens is launched in turn and printed with the texts it shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // This is set before the first activity is built, so every request the app makes goes to
        // this server.
        System.setProperty(Urls.BACKEND, server.baseUrl());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(screen);
        long quietSince = System.currentTimeMillis();
        // quietSince resets after each new screen, so the loop keeps running while screens keep
        // starting. For example, screens starting at 1 s and 2.5 s keep it going until about 5.5
        // s.
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Robolectric only records a started intent, so the activity is built here as the
                // system would build it.
                screen = Robolectric.buildActivity(type, next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                print(screen);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        server.stop();
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== screen " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views skip their whole subtree, and newlines are flattened so each text prints on
        // one line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
