/*
 * Exercises the settings area: logout from a running main screen, the about page's web view,
 * expanding and collapsing help entries, and feedback with its picture picking and
 * storage-permission path. The logout test keeps the MainActivity controller so it can stop main
 * while settings is in front and restart it afterwards, which is when the personal-center tab is
 * checked for a rebuild. settingsPage drains started intents until it finds the app-details
 * settings request, which the permission test then answers as cancelled.
 */
package com.example.hxx.huifintech.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.setting.AboutUsActivity;
import com.example.hxx.huifintech.view.mine.setting.FeedBackActivity;
import com.example.hxx.huifintech.view.mine.setting.FeedBackSubmitActivity;
import com.example.hxx.huifintech.view.mine.setting.HelpCenterActivity;
import com.example.hxx.huifintech.view.mine.setting.SettingActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: logging out (and the personal center rebuilt for nobody), about us, help, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineScreens {

    @Test
    public void logoutClearsTheLoginAndRebuildsTheTab() {
        signedIn(null);
        // The succeed extra of 3 opens main on the tab that shows the signed-in phone number in
        // R.id.number, awaited next.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context(), MainActivity.class).putExtra("succeed", 3)).setup();
        MainActivity main = controller.get();
        waitForText(main, R.id.number, PHONE);
        // The fragment is kept so assertNotSame below fails if main reuses the same instance after
        // the restart.
        Object before = main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);

        main.findViewById(R.id.setting_txt).performClick();
        SettingActivity settings = waitForStart(SettingActivity.class);
        assertTrue(text(settings, R.id.version_number).startsWith("version"));
        // Main is paused and stopped as it would be behind settings, so restart and resume later
        // run its return path.
        controller.pause().stop();
        settings.findViewById(R.id.quit_btn).performClick();
        dialog().findViewById(R.id.confirm_btn).performClick();
        // Confirming logout clears the login flag immediately and switches the settings page to
        // show register instead of quit.
        assertFalse(context().getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("login", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.register_btn).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.quit_btn).getVisibility());

        // Back on main, the fragment in main_frame_layout must be a new instance, now showing the
        // register entry of a logged-out user.
        controller.restart().resume();
        idle();
        Object after = main.getSupportFragmentManager().findFragmentById(R.id.main_frame_layout);
        assertNotSame(before, after);
        assertTrue(main.findViewById(R.id.register).isShown());
    }

    @Test
    public void aboutUsLoadsTheAboutPage() {
        AboutUsActivity about = launch(AboutUsActivity.class, null);
        // The about page loads a fixed address into its WebView; the shadow records the last
        // loaded URL without fetching it.
        assertEquals("http://www.aboutpage.example", shadowOf((WebView) about.findViewById(R.id.content)).getLastLoadedUrl());
    }

    @Test
    public void helpEntriesOpenAndClose() {
        HelpCenterActivity help = launch(HelpCenterActivity.class, null);
        // The eighth answer starts collapsed and each click on its hint toggles it, so two clicks
        // bring it back to GONE.
        View answer = help.findViewById(R.id.eight_content);
        assertEquals(View.GONE, answer.getVisibility());
        help.findViewById(R.id.eight_hint).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        help.findViewById(R.id.eight_hint).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void feedbackNeedsADescriptionAndLeadsBackToTheCenter() {
        FeedBackActivity feedback = launch(FeedBackActivity.class, null);
        // Submitting with an empty description is refused with a toast and starts nothing.
        feedback.findViewById(R.id.submit_btn).performClick();
        assertEquals("请描述您的问题", lastToast());

        ((EditText) feedback.findViewById(R.id.feedback_describe)).setText("还款后账单没有更新");
        feedback.findViewById(R.id.submit_btn).performClick();
        FeedBackSubmitActivity done = waitForStart(FeedBackSubmitActivity.class);
        // The done page's bottom button returns to main with succeed 3 and finishes itself.
        done.findViewById(R.id.bottom_btn).performClick();
        MainActivity main = waitForStart(MainActivity.class);
        assertEquals(3, main.getIntent().getIntExtra("succeed", 0));
        assertTrue(done.isFinishing());
    }

    @Test
    public void feedbackPictureWithoutAPathKeepsThePage() {
        signedIn(null);
        FeedBackActivity feedback = launch(FeedBackActivity.class, null);
        // Adding a picture starts an ACTION_PICK for result; it is answered RESULT_OK with data
        // from picked(feedback, null), and the page must stay open.
        feedback.findViewById(R.id.feed_back_add_img).performClick();
        ShadowActivity.IntentForResult album = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, picked(feedback, null));
        assertFalse(feedback.isFinishing());
    }

    /**
     * Waits for the app to open its settings page, past any other start, and answers that start.
     */
    private Intent settingsPage() {
        // A one-slot array lets the anonymous Callable hand back the intent it finds, since
        // captured locals must be effectively final.
        final Intent[] settings = new Intent[1];
        waitFor("the settings page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent started;
                // Every poll drains all started activities so other starts cannot hide the one
                // wanted; the last app-details settings intent seen is kept.
                while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(started.getAction())) {
                        settings[0] = started;
                    }
                }
                return settings[0] != null;
            }
        });
        return settings[0];
    }

    @Test
    public void storageRefusedAgainInSettingsLeavesTheFeedbackPage() throws InterruptedException {
        FeedBackActivity feedback = launch(FeedBackActivity.class, null);
        // the permission request, refused with "don't ask again"
        Robolectric.buildActivity(BridgeActivity.class, started(BridgeActivity.class)).setup().get()
                .onRequestPermissionsResult(0, new String[0], new int[0]);
        // After the refusal the app is expected to request its app-details settings page, which
        // settingsPage waits for.
        Intent settings = settingsPage();

        // Coming back from settings without granting is delivered as RESULT_CANCELED with no data.
        shadowOf(feedback).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Idles the main looper repeatedly for about one second, sleeping 20 ms between passes, so
        // work posted with a delay after the result gets to run.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
        }
        // not asked again
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // filterEquals compares action, data, type, class and categories but not extras, so
            // any new start of the permission bridge fails the test.
            assertFalse(started.filterEquals(new Intent(context(), BridgeActivity.class)));
        }
    }
}
