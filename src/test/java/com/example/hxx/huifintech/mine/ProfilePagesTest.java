/*
 * Checks how the real-name and basic-information pages mark finished steps, driven by flags put on
 * the user record before launch, and which intent each step row starts. Step states are awaited
 * with waitShown or waitFor, since they appear only after the page has loaded the record.
 */
package com.example.hxx.huifintech.mine;

import android.content.Intent;
import android.view.View;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.BasicInformationActivity;
import com.example.hxx.huifintech.view.mine.realname.RealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The real-name and basic-information pages: the steps done so far and the way to each step.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilePagesTest extends MineScreens {

    @Test
    public void realNamePageShowsTheDoneStepAndOpensIt() {
        signedIn(null);
        // Setting identity to true marks that step done; both the identity and the picture state
        // icons must then be visible.
        user.put("identity", true);
        RealNameActivity page = launch(RealNameActivity.class, null);
        waitShown(page.findViewById(R.id.id_state_img));
        assertEquals(View.VISIBLE, page.findViewById(R.id.picture_state_img).getVisibility());

        page.findViewById(R.id.identity_information_layout).performClick();
        // Opening a done step passes a boolean RealNameActivity extra set to true, which the
        // started intent is checked for.
        Intent started = nextStarted();
        assertTrue(started.getComponent().getClassName().endsWith(".IdentityInformationActivity"));
        assertTrue(started.getBooleanExtra("RealNameActivity", false));
    }

    @Test
    public void realNamePageBeforeTheStepHidesTheIdentityRow() {
        signedIn(null);
        final RealNameActivity page = launch(RealNameActivity.class, null);
        // Without the identity flag the whole identity row goes GONE along with its state icon;
        // the wait covers the load before the assert.
        waitFor("the step state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.identity_information_layout).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.id_state_img).getVisibility());
    }

    @Test
    public void basicInformationPageMarksEachDonePart() {
        signedIn(null);
        // The more flag marks only the essential-information part done, so its icon shows while
        // the contact icon stays GONE.
        user.put("more", true);
        BasicInformationActivity page = launch(BasicInformationActivity.class, null);
        waitShown(page.findViewById(R.id.essential_information_img));
        assertEquals(View.GONE, page.findViewById(R.id.contact_information_img).getVisibility());

        page.findViewById(R.id.contact_information_layout).performClick();
        Intent started = nextStarted();
        assertTrue(started.getComponent().getClassName().endsWith(".ThreeShootActivity"));
        // Here the extra is the string "true", not a boolean as on the real-name page, so
        // getBooleanExtra would not find it.
        assertEquals("true", started.getStringExtra("BasicInformationActivity"));
    }
}
