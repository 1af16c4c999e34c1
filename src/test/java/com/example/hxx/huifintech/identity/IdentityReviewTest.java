/*
 * Drives the ID review screen against the in-process server. One test stores both ID photos on
 * order O1 and follows the review to the liveness screen, checking the token the server recorded.
 * The other test stores only the front photo and expects a dialog that sends the user back to the
 * prompt. Both call signedInWithOrder first, because that call creates the order object the photo
 * ids are put on.
 */
package com.example.hxx.huifintech.identity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IdentityPromptActivity;
import com.example.hxx.huifintech.view.liveware.IdentityVerificationActivity;
import com.example.hxx.huifintech.view.liveware.LiveActionVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The review of the recognised ID data (10061) and the liveness token it asks for (10062).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityReviewTest extends IdentityScreens {

    @Test
    public void reviewShowsTheIdDataAndGetsATokenBoundToIt() {
        signedInWithOrder();
        // The file ids that putFile returns are stored on the order under idFront and idBack,
        // where the review is expected to find the photos; the success path needs both.
        order.put("idFront", server.store.putFile("front.jpg", "image/jpeg", photo(320, 200)));
        order.put("idBack", server.store.putFile("back.jpg", "image/jpeg", photo(320, 200)));
        final IdentityVerificationActivity review = launch(IdentityVerificationActivity.class, null);

        // The screen fills its fields asynchronously, so this polls until the name and the emblem
        // image are both present, and only then are the other fields asserted.
        waitFor("ID data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NAME.equals(text(review, R.id.name_txt))
                        && shown(review, R.id.cockade_img);
            }
        });
        assertEquals(ID_NUMBER, text(review, R.id.id_number_txt));
        assertEquals("2015-06-01—2035-06-01", text(review, R.id.expiry_date_txt));
        assertEquals("北京市朝阳区建国路88号", text(review, R.id.address_txt));

        review.findViewById(R.id.next_btn).performClick();
        Intent liveness = waitForStart(LiveActionVerificationActivity.class).getIntent();
        // The token extra given to the liveness screen is used as the key into the server's
        // livenessTokens table, so a hit proves the server issued the token and bound it to O1 and
        // the reviewed name.
        JSONObject token = server.store.table("livenessTokens").get(liveness.getStringExtra("token"));
        assertEquals("O1", token.getString("orderId"));
        assertEquals(NAME, token.getString("idcardName"));
        assertEquals(ID_NUMBER, liveness.getStringExtra("idNumberTxt"));
    }

    @Test
    public void reviewWithoutBothPhotosSendsTheUserBackToTheStart() {
        signedInWithOrder();
        // Only idFront is set here, and that is the case the dialog below is expected for.
        order.put("idFront", server.store.putFile("front.jpg", "image/jpeg", photo(320, 200)));
        IdentityVerificationActivity review = launch(IdentityVerificationActivity.class, null);

        waitFor("failure dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先拍摄身份证人像面和国徽面", ((TextView) dialog.findViewById(R.id.title_main_heading)).getText().toString());
        dialog.findViewById(R.id.confirm_btn).performClick();
        waitForStart(IdentityPromptActivity.class);
        // The review must finish itself after the confirm, so the user cannot go back to a review
        // that has no photos.
        assertTrue(review.isFinishing());
    }
}
