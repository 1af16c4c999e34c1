/*
 * Drives the ID-card scan for each side and the preview that follows, checking the order record
 * the backend updates. capture opens the scan with headOrCockade set to the side, answers its
 * camera request with a generated photo and returns the preview screen it starts. The first test
 * takes both sides and expects the second preview to replace the first and lead to
 * IdentityVerificationActivity. The second test points the app at an order id whose upload is
 * refused and expects a dialog naming the reason.
 */
package com.example.hxx.huifintech.identity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IDCardDetectActivity;
import com.example.hxx.huifintech.view.liveware.IdentityDetectionPictureActivity;
import com.example.hxx.huifintech.view.liveware.IdentityVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Behind the licence check: the scan screen takes the side with the system camera, the preview
 * uploads it for the order (10060) and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardCaptureTest extends IdentityScreens {

    @Test
    public void bothSidesAreUploadedAndShownAndLeadToTheReview() throws Exception {
        signedInWithOrder();
        final IdentityDetectionPictureActivity head = capture("head");
        waitFor("front photo stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Storage on the order and display in the preview are separate signals, so each
                // one is waited for.
                return order.getString("idFront") != null;
            }
        });
        waitFor("photo shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(head, R.id.id_img);
            }
        });
        IdentityDetectionPictureActivity emblem = capture("cockade");
        waitFor("back photo stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.getString("idBack") != null;
            }
        });
        // A running head preview here would mean previews pile up instead of replacing each other.
        assertTrue("the new preview replaces the previous one", head.isFinishing());
        assertEquals(context().getString(R.string.identity_prompt_twenty_eight), text(emblem, R.id.next_btn));

        emblem.findViewById(R.id.next_btn).performClick();
        waitForStart(IdentityVerificationActivity.class);
    }

    @Test
    public void refusedUploadShowsTheReasonAndEndsThePreview() throws Exception {
        signedInWithOrder();
        // Setting orderId to O404 in process_piece_orderId makes the upload go out for that order,
        // which this test expects to be refused.
        preference("process_piece_orderId", "orderId", "O404");
        IdentityDetectionPictureActivity preview = capture("head");

        waitFor("failure dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单不存在", ((TextView) dialog.findViewById(R.id.title_main_heading)).getText().toString());
        // A refused upload shows no image.
        assertFalse(shown(preview, R.id.id_img));
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Confirming the dialog ends the preview.
        assertTrue(preview.isFinishing());
        // After the preview ends, the retake is expected to stop at the licence check with the
        // failure toast.
        waitFor("the retake stops at the licence check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "授权失败".equals(lastToast());
            }
        });
    }

    /**
     * Opens the scan of one side, answers its camera request with a photo and returns the preview.
     */
    IdentityDetectionPictureActivity capture(String side) throws Exception {
        // head is the front and cockade the back, as the waits on idFront and idBack in the first
        // test show.
        Intent open = new Intent(context(), IDCardDetectActivity.class).putExtra("headOrCockade", side);
        answerCamera(launch(IDCardDetectActivity.class, open), photo(640, 400));
        // The preview is the activity the scan starts once its camera result arrives.
        return waitForStart(IdentityDetectionPictureActivity.class);
    }
}
