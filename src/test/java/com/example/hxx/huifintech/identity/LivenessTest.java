/*
 * Runs the liveness screen with a token the server's livenessTokens table holds, or with one it
 * never issued. issuedToken seeds a valid token bound to O1, and openedWith builds the extras the
 * review sends, so the screen is tested without going through the review. The success path follows
 * start, the result page and its submit. The two failure paths expect the screen to recover by
 * fetching a fresh token, after which a second start reaches the result page.
 */
package com.example.hxx.huifintech.identity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.BiopsyResultsActivity;
import com.example.hxx.huifintech.view.liveware.LiveActionVerificationActivity;
import com.example.hxx.huifintech.view.period.perfect.AuthenticationIDActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Action liveness with the token of the review: the detection (MegLive stand-in) is checked by
 * the server against the token (10063), the face step is recorded and the result page shows the
 * best image and the confidence.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivenessTest extends IdentityScreens {

    @Test
    public void detectionIsVerifiedAndTheResultShown() {
        signedInWithOrder();
        // signedInWithOrder must come first, because the token is bound to order O1, which that
        // call creates.
        LiveActionVerificationActivity liveness = launch(LiveActionVerificationActivity.class, openedWith(issuedToken()));

        liveness.findViewById(R.id.start_btn).performClick();
        final BiopsyResultsActivity result = waitForStart(BiopsyResultsActivity.class);

        assertEquals("96.8", text(result, R.id.minute_txt));
        waitFor("best image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(result, R.id.result_img);
            }
        });
        // The best image the result page received must equal the face value stored on the order,
        // and the user must get that same value.
        assertEquals(result.getIntent().getStringExtra("imageBest"), order.getString("face"));
        assertEquals(order.getString("face"), user.getString("face"));

        result.findViewById(R.id.submit_btn).performClick();
        waitForStart(AuthenticationIDActivity.class);
    }

    @Test
    public void tokenTheServerNeverIssuedIsRefusedAndReplaced() {
        signedInWithOrder();
        final LiveActionVerificationActivity liveness = launch(LiveActionVerificationActivity.class, openedWith("forged"));

        liveness.findViewById(R.id.start_btn).performClick();
        waitFor("refusal and a new token", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the refusal toast, and exactly one token in the table. That
                // token can only be a newly issued one, since the forged token was never stored.
                return "活体检测token无效，请重新检测".equals(lastToast()) && server.store.table("livenessTokens").size() == 1;
            }
        });
        settle();
        // After settle no answer is still pending, so a null face shows that the refused detection
        // recorded nothing on the order.
        assertNull(order.getString("face"));

        liveness.findViewById(R.id.start_btn).performClick();
        waitForStart(BiopsyResultsActivity.class);
    }

    @Test
    public void detectionThatCannotBePreparedEndsTheWaitAndGetsANewToken() {
        signedInWithOrder();
        LiveActionVerificationActivity liveness = launch(LiveActionVerificationActivity.class, openedWith(""));

        liveness.findViewById(R.id.start_btn).performClick();
        waitFor("the wait ends with a new token", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest dialog is the wait dialog the start click showed. The condition holds
                // once it has been dismissed and a token has been issued.
                return !ShadowDialog.getLatestDialog().isShowing() && server.store.table("livenessTokens").size() == 1;
            }
        });
        settle();

        // This second start uses the newly issued token, so reaching the result page shows that
        // the screen took the replacement.
        liveness.findViewById(R.id.start_btn).performClick();
        waitForStart(BiopsyResultsActivity.class);
    }

    /**
     * A token as 10062 issues it for order O1
     */
    String issuedToken() {
        JSONObject token = new JSONObject();
        // The table key must equal the token field for a lookup by token to find this token. It
        // starts unused and carries the same name and number as the screen's extras.
        token.put("token", "T1");
        token.put("orderId", "O1");
        token.put("idcardName", NAME);
        token.put("idcardNumber", ID_NUMBER);
        token.put("used", false);
        server.store.table("livenessTokens").put("T1", token);
        return "T1";
    }

    /**
     * The intent the review opens the liveness screen with
     */
    Intent openedWith(String token) {
        // Same extra keys the review uses: the token plus the name and ID number texts the
        // liveness screen shows or passes on.
        return new Intent(context(), LiveActionVerificationActivity.class).putExtra("token", token)
                .putExtra("nameTxt", NAME).putExtra("idNumberTxt", ID_NUMBER);
    }
}
