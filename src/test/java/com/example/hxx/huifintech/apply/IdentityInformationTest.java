/*
 * The tests open IdentityInformationActivity the way the photo screen does, with a Bundle of read
 * values, and wait until the stored data from 10012 has filled the reserved phone. A bank card
 * number is read from a photo taken through the camera stub, and the form is submitted. Results
 * are checked on the user's record in the store and on the next screen, TwoShootActivity. One test
 * recreates the activity between the camera request and its result. Another test checks that
 * saving is refused for a short card number and for an ID number that differs from the one already
 * stored.
 */
package com.example.hxx.huifintech.apply;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;
import com.example.hxx.huifintech.view.period.perfect.center.IdentityInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The identity information form: prefilled from the photos and the store (10012), bank card number
 * read from a photo (10046, a plain OCR stand-in), saved (10013).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityInformationTest extends ApplyScreens {

    /**
     * The form as the ID photos screen opens it, with what the photos gave.
     */
    private IdentityInformationActivity form() {
        // The order id preference must be set as it would be after order creation, because the
        // form works on that order.
        signedIn();
        preference("process_piece_orderId", "orderId", "O1");
        Bundle read = new Bundle();
        read.putString("name", "张伟");
        read.putString("idCardNum", "110105199003072311");
        read.putString("validDate", "2035-06-01");
        // The Bundle travels under the "PersonalPhotoActivity" key, carrying the name, ID number
        // and validity date the photos gave.
        final IdentityInformationActivity form = launch(IdentityInformationActivity.class,
                new Intent().putExtra("PersonalPhotoActivity", read));
        waitFor("stored data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The reserved phone is filled only from the server's stored data. Seeing it
                // non-empty shows that load has finished.
                return text(form, R.id.the_reserved_phone_txt).length() > 0;
            }
        });
        return form;
    }

    @Test
    public void cardReadFromPhotoAndIdentitySaved() throws IOException {
        final IdentityInformationActivity form = form();
        assertEquals("张伟", text(form, R.id.real_name_txt));
        assertEquals(PHONE, text(form, R.id.the_reserved_phone_txt));

        grantCameraAndStorage();
        form.findViewById(R.id.shoot_icon).performClick();
        takePhoto(form);
        waitFor("card number read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The read card number is written into the card number field, and its exact value
                // is what the waits compare.
                return "6222020200112233446".equals(text(form, R.id.credit_card_numbers_txt));
            }
        });
        form.findViewById(R.id.one_submit).performClick();

        // A successful save moves on to TwoShootActivity, and only then are the user's records
        // checked.
        waitForStart(TwoShootActivity.class);
        JSONObject bankCard = user.getJSONObject("bankCard");
        assertEquals("6222020200112233446", bankCard.getString("cardNum"));
        assertEquals(PHONE, bankCard.getString("phone"));
        // The validity date the form was opened with is saved as the end date on the user's
        // idCard.
        assertEquals("2035-06-01", user.getJSONObject("idCard").getString("validDateEnd"));
    }

    @Test
    public void cardPhotoIsReadWhenTheFormWasRecreatedMeanwhile() {
        signedIn();
        grantCameraAndStorage();
        // An ActivityController is used instead of launch() so that the same activity can be
        // recreated before the camera result arrives.
        ActivityController<IdentityInformationActivity> controller = Robolectric.buildActivity(IdentityInformationActivity.class, new Intent()).setup();
        controller.get().findViewById(R.id.shoot_icon).performClick();
        final ShadowActivity screen = shadowOf(controller.get());
        waitFor("camera request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The camera is opened with startActivityForResult. Until that request is
                // recorded, the output Uri to write into is not known.
                return screen.peekNextStartedActivityForResult() != null;
            }
        });
        // The photo is written to the Uri the form put into EXTRA_OUTPUT, just as a camera app
        // would.
        writePhoto((Uri) screen.getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), photo(320, 200));

        controller.recreate();
        final IdentityInformationActivity form = controller.get();
        // The result reaches the recreated instance with request code 1 and a null data Intent.
        // The form therefore has to locate the photo by itself, not from the result.
        shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, null);
        waitFor("card number read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "6222020200112233446".equals(text(form, R.id.credit_card_numbers_txt));
            }
        });
    }

    @Test
    public void savingRefusesBadCardAndAnotherPersonsIdNumber() {
        IdentityInformationActivity form = form();
        ((EditText) form.findViewById(R.id.credit_card_numbers_txt)).setText("6222");
        // A four-digit card number is refused with the card-format toast.
        form.findViewById(R.id.one_submit).performClick();
        waitFor("card refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "银行卡号格式不正确".equals(lastToast());
            }
        });

        JSONObject idCard = new JSONObject();
        // The user's stored ID number is now different from the one the form was opened with, so
        // the save must be refused as a mismatch.
        idCard.put("idcardNumber", "440304198808161027");
        user.put("idCard", idCard);
        ((EditText) form.findViewById(R.id.credit_card_numbers_txt)).setText("6222020200112233446");
        form.findViewById(R.id.one_submit).performClick();
        waitFor("ID number refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "身份证号与实名认证信息不一致".equals(lastToast());
            }
        });
        // Neither refused attempt stored a bank card for the user.
        assertEquals(null, user.getJSONObject("bankCard"));
    }
}
