/*
 * The tests take the three ID photos on PersonalPhotoActivity by granting camera and storage and
 * feeding a photo through takePhoto. After each photo, the test waits for both the server's
 * "photos" table entry for U1 and the success toast. The screen then hands what was read from the
 * cards to IdentityInformationActivity through its Intent. The same screen opened with the
 * "RealNameActivity" extra reloads the stored images. Native graphics mode is on, so images decode
 * into real drawables that the checks can see.
 */
package com.example.hxx.huifintech.apply;

import android.content.Intent;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.center.IdentityInformationActivity;
import com.example.hxx.huifintech.view.period.perfect.center.PersonalPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The ID photos: taken with the camera, stored (10011), read (10045, a plain OCR stand-in) and
 * shown again from the store (10010).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotosTest extends ApplyScreens {

    /**
     * Takes the photo of one slot and waits until the store holds it under its kind.
     */
    private void shoot(PersonalPhotoActivity screen, int slot, final String kind, final String toast) throws IOException {
        screen.findViewById(slot).performClick();
        takePhoto(screen);
        // Both conditions are needed. The store entry appears once the upload is done, but the
        // expected toast shows that the read step for that slot has also finished. Checking only
        // one condition would let the next shot race the previous one.
        waitFor(kind + " stored and read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The table is keyed by user id, and each photo kind is a key inside that user's
                // entry.
                JSONObject photos = server.store.table("photos").get("U1");
                return photos != null && photos.containsKey(kind) && toast.equals(lastToast());
            }
        });
    }

    private void waitForImages(final PersonalPhotoActivity screen) {
        waitFor("photos shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three ImageViews must hold a drawable before "next" is clicked or the shown
                // state is checked.
                return ((ImageView) screen.findViewById(R.id.holding_identity_card_img)).getDrawable() != null
                        && ((ImageView) screen.findViewById(R.id.holding_identity_card_front_img)).getDrawable() != null
                        && ((ImageView) screen.findViewById(R.id.holding_identity_card_reverse_img)).getDrawable() != null;
            }
        });
    }

    @Test
    public void photosAreStoredReadHandedToIdentityFormAndShownAgain() throws IOException {
        signedIn();
        grantCameraAndStorage();
        PersonalPhotoActivity screen = launch(PersonalPhotoActivity.class, new Intent());
        screen.findViewById(R.id.next_shoot).performClick();
        // Clicking next with no photos is refused with a toast, and no screen is started.
        assertEquals("请上传全部照片", lastToast());

        shoot(screen, R.id.holding_identity_card_layout, "HANDHELD_ID", "照片上传成功");
        shoot(screen, R.id.holding_identity_card_front_layout, "IDCARD_FACADE", "身份证正面识别成功");
        shoot(screen, R.id.holding_identity_card_reverse_layout, "IDACRD_REVERSE", "身份证反面识别成功");
        waitForImages(screen);
        screen.findViewById(R.id.next_shoot).performClick();

        // The name, ID number and validity date on the form all come from what the photo screen
        // read and passed along. Nothing is typed into the form.
        IdentityInformationActivity form = waitForStart(IdentityInformationActivity.class);
        assertEquals("张伟", text(form, R.id.real_name_txt));
        assertEquals("110105199003072311", text(form, R.id.id_number_txt));
        assertEquals("2035-06-01", text(form, R.id.validity_certificate_txt));

        // With this extra, the screen only displays the stored photos, loaded from the store, and
        // hides the next button.
        PersonalPhotoActivity shown = launch(PersonalPhotoActivity.class, new Intent().putExtra("RealNameActivity", true));
        waitForImages(shown);
        assertEquals(android.view.View.GONE, shown.findViewById(R.id.next_shoot).getVisibility());
    }

    @Test
    public void backSideReadWithOneDateHandsOnThatDate() throws IOException {
        signedIn();
        grantCameraAndStorage();
        // The read result is changed so that its validity field holds one dotted date. The form is
        // still expected to show it dash-separated, as 2035-06-01.
        server.store.seed("apply").getJSONObject("ocrSample").put("valid_date", "2035.06.01");
        JSONObject stored = new JSONObject();
        // The handheld and front photos are placed straight into the store, portrait 200x320 and
        // landscape 320x200. Only the reverse side then has to be shot.
        stored.put("HANDHELD_ID", server.store.putFile("hand.jpg", "image/jpeg", photo(200, 320)));
        stored.put("IDCARD_FACADE", server.store.putFile("front.jpg", "image/jpeg", photo(320, 200)));
        server.store.table("photos").put("U1", stored);
        PersonalPhotoActivity screen = launch(PersonalPhotoActivity.class, new Intent());

        shoot(screen, R.id.holding_identity_card_reverse_layout, "IDACRD_REVERSE", "身份证反面识别成功");
        // The two pre-stored photos must also be displayed, which the wait for all three images
        // confirms.
        waitForImages(screen);
        screen.findViewById(R.id.next_shoot).performClick();
        IdentityInformationActivity form = waitForStart(IdentityInformationActivity.class);
        assertEquals("2035-06-01", text(form, R.id.validity_certificate_txt));
    }
}
