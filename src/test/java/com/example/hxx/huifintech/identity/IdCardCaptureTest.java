package com.example.hxx.huifintech.identity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IDCardDetectActivity;
import com.example.hxx.huifintech.view.liveware.IdentityDetectionPictureActivity;
import com.example.hxx.huifintech.view.liveware.IdentityVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the licence check: the scan screen takes the side with the system camera, the preview
 * uploads it for the order (10060) and shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardCaptureTest extends IdentityScreens {

    @Test
    public void capturedHeadSideIsUploadedAndShown() throws Exception {
        signedInWithOrder();
        final IdentityDetectionPictureActivity preview = capture("head");

        waitFor("front photo stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.getString("idFront") != null;
            }
        });
        waitFor("photo shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) preview.findViewById(R.id.id_img)).getDrawable() != null;
            }
        });
    }

    @Test
    public void emblemSideCompletesThePairAndLeadsToTheReview() throws Exception {
        signedInWithOrder();
        IdentityDetectionPictureActivity head = capture("head");
        waitFor("front photo stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.getString("idFront") != null;
            }
        });
        IdentityDetectionPictureActivity emblem = capture("cockade");
        waitFor("back photo stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.getString("idBack") != null;
            }
        });
        assertTrue("the new preview replaces the previous one", head.isFinishing());
        assertEquals(context().getString(R.string.identity_prompt_twenty_eight), text(emblem, R.id.next_btn));

        emblem.findViewById(R.id.next_btn).performClick();
        waitForStart(IdentityVerificationActivity.class);
    }

    @Test
    public void refusedUploadShowsTheReasonAndEndsThePreview() throws Exception {
        signedInWithOrder();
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
        assertNull(((ImageView) preview.findViewById(R.id.id_img)).getDrawable());
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(preview.isFinishing());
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
        Intent open = new Intent(context(), IDCardDetectActivity.class).putExtra("headOrCockade", side);
        IDCardDetectActivity detect = launch(IDCardDetectActivity.class, open);
        ShadowActivity.IntentForResult camera = shadowOf(detect).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(output, photo(640, 400));
        shadowOf(detect).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return waitForStart(IdentityDetectionPictureActivity.class);
    }
}
