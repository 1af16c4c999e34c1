/*
 * Takes the ID-card photos and the hand-held photo through the system camera and checks what the
 * backend stores. answerCamera feeds a generated bitmap to a screen's camera request. The test
 * then waits for the photos table entry of that type and for the image view to show. The shoot
 * screen's front and back lead to the hand-held screen, whose opening alert dialog must be
 * dismissed first. A separate test serialises the request and response beans. The last test
 * follows the hand-held photo file through the app cache, a recreation and the page's end.
 */
package com.example.hxx.huifintech.identity;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common_lib.entity.req.ShootReq;
import com.example.common_lib.entity.res.IDResultMessage;
import com.example.common_lib.entity.res.IdentifyWordsBackRes;
import com.example.common_lib.entity.res.IdentifyWordsFrontRes;
import com.example.common_lib.entity.res.IdentifyWordsRes;
import com.example.common_lib.entity.res.LivingidentifyTokenRes;
import com.example.common_lib.entity.res.OrderIdDataRes;
import com.example.common_lib.entity.res.OrderRes;
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.AuthenticationIDActivity;
import com.example.hxx.huifintech.view.period.perfect.HandIdentityCardActivity;
import com.example.hxx.huifintech.view.period.perfect.ShootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ID photos with recognition (10045, 10011), the recognised data saved (10048), then the
 * hand-held ID photo (10011) before the bank card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardAndHandHeldPhotoTest extends IdentityScreens {

    @Test
    public void idPhotosAndTheHandHeldPhotoAreTakenAndSaved() throws Exception {
        signedInWithOrder();
        final ShootActivity shoot = launch(ShootActivity.class, null);

        shoot.findViewById(R.id.film_id_positive).performClick();
        answerCamera(shoot, photo(640, 400));
        waitFor("front photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each side is stored under its own type key. Both the stored photo and the shown
                // image must appear before the next side is taken.
                return photos("IDCARD_FACADE") != null && shown(shoot, R.id.film_id_positive_img);
            }
        });
        // Lets the front's follow-up work finish before the back is requested.
        settle();
        shoot.findViewById(R.id.film_id_back).performClick();
        answerCamera(shoot, photo(640, 404));
        waitFor("back photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos("IDACRD_REVERSE") != null && shown(shoot, R.id.film_id_back_img);
            }
        });
        settle();
        // Name and validity date are expected to come from recognition of the two photos.
        assertEquals(NAME, text(shoot, R.id.name_txt));
        assertEquals("2035-06-01", text(shoot, R.id.date_of_validity_txt));

        shoot.findViewById(R.id.next_btn).performClick();
        final HandIdentityCardActivity hand = waitForStart(HandIdentityCardActivity.class);
        // The address saved with the ID card comes from the recognised data sent when next is
        // pressed.
        assertEquals("北京市朝阳区建国路88号", user.getJSONObject("idCard").getString("address"));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.cancel_btn).performClick();
        hand.findViewById(R.id.shoot_btn).performClick();
        answerCamera(hand, photo(400, 640));
        waitFor("hand-held photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The next layout is also required, since the next button is pressed straight
                // after.
                return photos("HANDHELD_ID") != null && hand.findViewById(R.id.next_layout).getVisibility() == View.VISIBLE
                        && shown(hand, R.id.film_id_hand_img);
            }
        });

        hand.findViewById(R.id.next_btn).performClick();
        waitForStart(AuthenticationIDActivity.class);
    }

    /**
     * The Serializable requests and answers of these steps, with their inner beans set, can be
     * passed on as serializable extras.
     */
    @Test
    public void requestsAndAnswersWithTheirBeansAreSerializable() throws Exception {
        // One card with an empty legality object makes the nested beans exist rather than stay
        // null. writeObject only fails on a non-serializable object it actually reaches.
        String cards = "{\"cards\":[{\"legality\":{}}]}";
        Object[] beans = {
                JSON.parseObject("{\"HANDHELD_ID\":{},\"IDACRD_REVERSE\":{},\"IDCARD_FACADE\":{},\"XIEYI_FACADE\":{}}", ShootReq.class),
                JSON.parseObject(cards, IdentifyWordsFrontRes.class), JSON.parseObject(cards, IdentifyWordsBackRes.class),
                JSON.parseObject(cards, IdentifyWordsRes.class), JSON.parseObject("{\"data\":{}}", IDResultMessage.class),
                JSON.parseObject("{\"data\":{}}", LivingidentifyTokenRes.class), JSON.parseObject("{\"data\":{}}", PerfectInformationRes.class),
                JSON.parseObject("{\"data\":{}}", OrderIdDataRes.class), JSON.parseObject("{\"data\":{\"courseOrderList\":[{}]}}", OrderRes.class),
        };
        // Failures are collected rather than thrown, so one run names every bean that fails.
        // NotSerializableException's message is the offending class name.
        List<String> refused = new ArrayList<>();
        for (Object bean : beans) {
            try {
                // The bytes are discarded; only whether writeObject throws matters.
                new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
            } catch (NotSerializableException e) {
                refused.add(e.getMessage());
            }
        }
        assertEquals(Collections.emptyList(), refused);
    }

    @Test
    public void handHeldPhotoIsKeptPrivateOutlivesRecreationAndGoesWithThePage() throws Exception {
        signedInWithOrder();
        ActivityController<HandIdentityCardActivity> controller = Robolectric.buildActivity(HandIdentityCardActivity.class).setup();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.cancel_btn).performClick();
        waitForRequest("10005");
        settle();
        controller.get().findViewById(R.id.shoot_btn).performClick();
        // The camera intent's EXTRA_OUTPUT uri tells where the photo must go, and its path must
        // start with /cache/.
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.getPath(), output.getPath().startsWith("/cache/"));
        // The test writes the photo file itself, as the camera would.
        writePhoto(output, photo(400, 640));

        // Recreating before the result arrives checks that the output location survives the
        // restart.
        controller.recreate();
        final HandIdentityCardActivity hand = controller.get();
        // The result carries no data, because the photo is already in the output file.
        shadowOf(hand).callOnActivityResult(1, Activity.RESULT_OK, null);
        waitFor("hand-held photo", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return photos("HANDHELD_ID") != null && shown(hand, R.id.film_id_hand_img);
            }
        });
        settle();
        // The uri path maps to the cache directory once the /cache/ prefix is dropped.
        File file = new File(context().getCacheDir(), output.getPath().substring("/cache/".length()));
        assertTrue(file.exists());
        // The file must still exist after recreation but be gone once the page is finished and
        // destroyed.
        hand.finish();
        controller.pause().stop().destroy();
        assertFalse(file.exists());
    }

    /**
     * Returns the stored photo of the given type from the photos row keyed U1, or null while that
     * row does not exist yet.
     */
    String photos(String type) {
        JSONObject photos = server.store.table("photos").get("U1");
        return photos == null ? null : photos.getString(type);
    }
}
