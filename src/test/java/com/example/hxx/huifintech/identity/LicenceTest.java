/*
 * Checks what happens when the scanner's licence fetch is refused. Neither the ID prompt nor a
 * rescan started from the review may open another screen, and the screen must leave its loading
 * state. Both tests start the scan with a click and hand the screen to refused, which waits for
 * the failure toast and then checks the two layouts and that no activity was started.
 */
package com.example.hxx.huifintech.identity;

import android.app.Activity;
import android.view.View;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IdentityPromptActivity;
import com.example.hxx.huifintech.view.liveware.IdentityVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID-card scan is licensed: the licence stand-in holds none and its fetch is refused, so the
 * scan never opens (from the prompt or as a rescan from the review) and the user is told so on a
 * screen that can be used again.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends IdentityScreens {

    @Test
    public void refusedLicenceEndsInTheFailureWithAUsableScreen() {
        signedInWithOrder();
        final IdentityPromptActivity prompt = launch(IdentityPromptActivity.class, null);

        prompt.findViewById(R.id.action_btn).performClick();
        refused(prompt);
        // The action button must accept clicks again so the user can retry the scan.
        assertTrue(prompt.findViewById(R.id.action_btn).isClickable());
    }

    @Test
    public void refusedLicenceOfARescanFromTheReviewEndsTheLoading() {
        signedInWithOrder();
        IdentityVerificationActivity review = launch(IdentityVerificationActivity.class, null);
        // Lets the review's own loading requests finish first, so the state checked later comes
        // only from the rescan.
        settle();

        review.findViewById(R.id.revalidation_btn).performClick();
        // The rescan first asks for confirmation in a dialog, and only its confirm button starts
        // the scan.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        refused(review);
    }

    /**
     * Waits for the licence failure and checks that the screen is shown again and opened nothing
     */
    private void refused(Activity screen) {
        waitFor("licence failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "授权失败".equals(lastToast());
            }
        });
        // The loading layout hidden and the content layout visible means the screen left its
        // waiting state, not just that a toast appeared.
        assertEquals(View.GONE, screen.findViewById(R.id.load_page_overall_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.page_content_overall_layout).getVisibility());
        // Reads the application's queue of started activities, so after the failure nothing may
        // have been started from the screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
