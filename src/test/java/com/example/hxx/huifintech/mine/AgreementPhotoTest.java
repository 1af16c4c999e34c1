/*
 * Exercises the agreement-photo page of order O2. agreementPhotos launches the page with the order
 * fields in a bundle under OrderAdapter. shoot and pick take a slot through its pick-list dialog
 * to the camera or the gallery and deliver the result. The tests check three things: an upload
 * lands on the order named in the bundle and enables submit, a late answer still fills the slot it
 * was for, and replacing a gallery pick keeps the user's file. signedIn and order must run first
 * so that O2 exists on the server.
 */
package com.example.hxx.huifintech.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.order.FurtherInformationActivity;
import com.example.hxx.huifintech.view.mine.order.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uploading photos of the signed agreement for an approved order, kept with that order, then reading its
 * details.
 * Native graphics keep the camera's JPEG a real one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementPhotoTest extends MineScreens {

    /**
     * The agreement-photo page of approved order O2
     */
    private FurtherInformationActivity agreementPhotos() {
        // The page gets its order from this bundle under the OrderAdapter extra; the first test
        // checks that it does not take the order from the preference.
        Bundle bundle = new Bundle();
        bundle.putString("courseOrderId", "O2");
        bundle.putString("title", "雅思 7 分冲刺班");
        bundle.putString("applied_amount", "8000.00");
        bundle.putString("periods", "12");
        return launch(FurtherInformationActivity.class,
                new Intent(context(), FurtherInformationActivity.class).putExtra("OrderAdapter", bundle));
    }

    /**
     * Takes a photo for a slot with the camera, as the slot's pick-list offers it.
     */
    private void shoot(FurtherInformationActivity screen, int slot) {
        screen.findViewById(slot).performClick();
        // In the slot's dialog, item_one chooses the camera and item_two the gallery. The slot
        // must be clicked first, because the dialog comes from that click.
        dialog().findViewById(R.id.item_one).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // An 800 by 600 photo is written to the output URI the screen chose, as a camera writes
        // it, before RESULT_OK is delivered.
        writePhoto((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo(800, 600));
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Picks a picture from the gallery for a slot.
     */
    private void pick(FurtherInformationActivity screen, int slot, File picture) {
        screen.findViewById(slot).performClick();
        dialog().findViewById(R.id.item_two).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The gallery answer carries the picture's path through picked, so the screen reads an
        // existing file rather than one the test wrote to a camera URI.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, picked(screen, picture.getPath()));
    }

    /**
     * A picture in the user's gallery folder
     */
    private File galleryPhoto(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        // The folders are created first, because Files.write does not create missing parent
        // folders.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), photo(800, 600));
        return file;
    }

    private void waitForPicture(final ImageView slot) {
        waitFor("the slot's picture", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slot.getDrawable() != null;
            }
        });
    }

    @Test
    public void uploadedPageIsShownAndGoesWithTheOrderDetails() {
        signedIn(null);
        JSONObject other = order("O1", "UI 设计就业班", 12000, 12, "4", 2);
        JSONObject signed = order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        // an order left in process before must not get the photos of the one being signed
        context().getSharedPreferences("process_piece_orderId", Context.MODE_PRIVATE).edit().putString("orderId", "O1").commit();
        final FurtherInformationActivity screen = agreementPhotos();
        // Submit starts disabled and is enabled by a finished upload, which is what the wait below
        // polls for.
        assertFalse(screen.findViewById(R.id.submit_btn).isEnabled());

        // Adds a slot; the first slot's layout is clicked only after this.
        screen.findViewById(R.id.photo_add_img).performClick();
        shoot(screen, R.id.photo_one_layout);

        waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.submit_btn).isEnabled();
            }
        });
        // One entry under XIEYI_FACADE on O2 and none on O1 shows the upload went to the bundle's
        // order, although the preference names O1.
        assertEquals(1, signed.getJSONObject("XIEYI_FACADE").size());
        assertNull(other.get("XIEYI_FACADE"));

        screen.findViewById(R.id.submit_btn).performClick();
        OrderDetailsActivity details = waitForStart(OrderDetailsActivity.class);
        assertEquals("O2", details.getIntent().getBundleExtra("OrderAdapter").getString("courseOrderId"));
        // The shot layout and the page image must both appear on the details, which are loaded for
        // O2.
        waitShown(details.findViewById(R.id.is_shoot_layout));
        ImageView page = (ImageView) details.findViewById(R.id.photo_one_img);
        waitShown(page);

        // Tapping a page opens the full-size view: show_img becomes visible and the scroll view is
        // hidden.
        page.performClick();
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.show_img).getVisibility());
        assertEquals(android.view.View.GONE, details.findViewById(R.id.scroll_view).getVisibility());
    }

    @Test
    public void aLateUploadAnswerShowsInItsOwnSlot() {
        signedIn(null);
        order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        FurtherInformationActivity screen = agreementPhotos();
        screen.findViewById(R.id.photo_add_img).performClick();
        shoot(screen, R.id.photo_one_layout);
        waitForPicture((ImageView) screen.findViewById(R.id.photo_one_img));
        screen.findViewById(R.id.photo_add_img).performClick();

        // a slow backend: page two's upload is answered only after page one is taken again
        synchronized (server.store) {
            // Holding the store's monitor keeps the server from answering for as long as the
            // server answers under the same lock. idle runs each shot's posted work, so both
            // requests are sent before either is answered.
            shoot(screen, R.id.photo_two_layout);
            idle();
            shoot(screen, R.id.photo_one_layout);
            idle();
        }
        // Page two's answer arrives after page one was taken again, yet it must show in
        // photo_two_img and not in the slot shot last.
        waitForPicture((ImageView) screen.findViewById(R.id.photo_two_img));
    }

    @Test
    public void pickingAnotherPictureKeepsTheUsersEarlierOne() throws Exception {
        signedIn(null);
        order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        FurtherInformationActivity screen = agreementPhotos();
        screen.findViewById(R.id.photo_add_img).performClick();
        File first = galleryPhoto("first.jpg");
        File second = galleryPhoto("second.jpg");

        pick(screen, R.id.photo_one_layout, first);
        // Both picks go to the same slot, so the second replaces the first.
        pick(screen, R.id.photo_one_layout, second);
        idle();
        // The first gallery file must still exist after it was replaced in the slot.
        assertTrue(first.exists());
    }
}
