/*
 * Starts the app from the splash screen and follows where it goes: the guide on a first run, or
 * straight to main once the guide preference is set. It also checks the main shell's bottom tabs,
 * the 资讯 page and the two-press exit. The main looper advances only when the test says, through
 * idleFor in splash and idle after tab clicks, so delayed and posted work runs at known points.
 */
package com.example.hxx.huifintech.start;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.example.hxx.huifintech.AppTest;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.WelcomeActivity;
import com.example.hxx.huifintech.view.guide.GuideActivity;
import com.example.hxx.huifintech.view.information.EducationalCounselingActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Launch: splash, first-run guide, main shell with its tabs and the 资讯 page, leaving with two back presses.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTest {

    private void splash() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Advances the main looper's clock by 1000 ms so the splash screen's delayed move onward
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void firstRunShowsGuideThenMain() {
        splash();
        GuideActivity guide = waitForStart(GuideActivity.class);
        View start = guide.findViewById(R.id.guide_ib_start);
        assertEquals(View.GONE, start.getVisibility());

        // The guide's pager is the Banner's first child; it holds four pages and the start button
        // shows only on the last, index 3.
        ViewPager pages = (ViewPager) ((Banner) guide.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());
        // With smoothScroll false the page change is immediate, so the visibility check needs no
        // looper idle.
        pages.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        // Pressing start stores the guide flag that later launches read to skip the guide,
        // finishes the guide and opens main.
        assertTrue(context().getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean("guide", false));
        assertTrue(guide.isFinishing());
        waitForStart(MainActivity.class);
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // commit writes synchronously, so the flag is in place before the splash screen reads it.
        context().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean("guide", true).commit();
        splash();
        MainActivity main = waitForStart(MainActivity.class);
        // Reaching main on a later launch also sets the dialog_count flag.
        assertTrue(context().getSharedPreferences("dialog_count", Context.MODE_PRIVATE).getBoolean("dialog_count", false));
        assertTrue(main.findViewById(R.id.sweep_qrcode).isShown());
    }

    @Test
    public void tabsSwitchBetweenTuitionAndPersonalCenter() {
        MainActivity main = launch(MainActivity.class, null);
        View tuition = main.findViewById(R.id.sweep_qrcode);
        assertTrue(tuition.isShown());

        // Tab switches post fragment work, so the looper is idled before checking which tab's
        // views are shown.
        main.findViewById(R.id.personal_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tuition.isShown());
        assertTrue(main.findViewById(R.id.setting_txt).isShown());

        main.findViewById(R.id.tuition_fee).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tuition.isShown());
        assertFalse(main.findViewById(R.id.setting_txt).isShown());

        // 资讯 opens its own page over the tab that stays
        main.findViewById(R.id.information).performClick();
        waitForStart(EducationalCounselingActivity.class);
        assertTrue(tuition.isShown());
        // The tuition_fee radio button must stay checked, since 资讯 starts an activity instead of
        // changing the tab.
        assertTrue(((RadioButton) main.findViewById(R.id.tuition_fee)).isChecked());
    }

    @Test
    public void secondBackPressLeaves() {
        MainActivity main = launch(MainActivity.class, null);
        // The first back press only shows the toast; the second, sent right after, finishes main.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
