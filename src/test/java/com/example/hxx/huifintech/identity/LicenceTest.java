package com.example.hxx.huifintech.identity;

import android.view.View;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IdentityPromptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID-card scan is licensed: the licence stand-in holds none and its fetch is refused, so the
 * scan never opens and the user is told so on a screen that can be used again.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends IdentityScreens {

    @Test
    public void refusedLicenceEndsInTheFailureWithAUsableScreen() {
        signedInWithOrder();
        final IdentityPromptActivity prompt = launch(IdentityPromptActivity.class, null);

        prompt.findViewById(R.id.action_btn).performClick();
        waitFor("licence failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "授权失败".equals(lastToast());
            }
        });

        assertEquals(View.GONE, prompt.findViewById(R.id.load_page_overall_layout).getVisibility());
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.page_content_overall_layout).getVisibility());
        assertTrue(prompt.findViewById(R.id.action_btn).isClickable());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
