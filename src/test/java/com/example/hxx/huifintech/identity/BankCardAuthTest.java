package com.example.hxx.huifintech.identity;

import android.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.AuthenticationIDActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;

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
 * Bank-card authorisation: prefill (10049), four-element check with an SMS code (10057), the
 * code's check (10058) and the saved card (10059), which records the card step.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardAuthTest extends IdentityScreens {

    @Test
    public void cardIsAuthorisedWithTheSmsCodeAndSaved() {
        signedInWithOrder();
        AuthenticationIDActivity screen = prefilledScreen();
        assertEquals(ID_NUMBER, text(screen, R.id.id_num_txt));
        assertEquals(PHONE, text(screen, R.id.phone_txt));

        ((EditText) screen.findViewById(R.id.card_txt)).setText(CARD);
        screen.findViewById(R.id.next_btn).performClick();
        enterCode(smsCodeDialog(), smsCode(PHONE));

        waitForStart(TwoShootActivity.class);
        assertEquals(CARD, user.getJSONObject("bankCard").getString("cardNum"));
        assertTrue(order.getBooleanValue("identity"));
        assertTrue(user.getBooleanValue("identity"));
    }

    @Test
    public void wrongSmsCodeSavesNothing() {
        signedInWithOrder();
        AuthenticationIDActivity screen = prefilledScreen();
        ((EditText) screen.findViewById(R.id.card_txt)).setText(CARD);
        screen.findViewById(R.id.next_btn).performClick();
        AlertDialog dialog = smsCodeDialog();
        enterCode(dialog, smsCode(PHONE).equals("111111") ? "222222" : "111111");

        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        assertNull(user.getJSONObject("bankCard"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void invalidCardNumberIsRefusedAndTheCheckCanBeRetried() {
        signedInWithOrder();
        final AuthenticationIDActivity screen = prefilledScreen();
        ((EditText) screen.findViewById(R.id.card_txt)).setText("6222020200112233445");
        screen.findViewById(R.id.next_btn).performClick();

        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "银行卡号有误".equals(lastToast()) && screen.findViewById(R.id.next_btn).isClickable();
            }
        });
        assertTrue(server.store.table("cardSigning").isEmpty());
    }

    @Test
    public void cardSignedBeforeIsSavedWithoutAnotherSms() {
        signedInWithOrder();
        JSONObject bankCard = new JSONObject();
        bankCard.put("cardNum", CARD);
        bankCard.put("phone", PHONE);
        bankCard.put("agrmno", "AGR1");
        user.put("bankCard", bankCard);
        final AuthenticationIDActivity screen = prefilledScreen();
        waitFor("card prefilled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CARD.equals(text(screen, R.id.card_txt));
            }
        });

        screen.findViewById(R.id.next_btn).performClick();
        waitForStart(TwoShootActivity.class);
        assertTrue(server.store.smsCodes.isEmpty());
        assertTrue(order.getBooleanValue("identity"));
    }

    AuthenticationIDActivity prefilledScreen() {
        final AuthenticationIDActivity screen = launch(AuthenticationIDActivity.class, null);
        waitFor("prefill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return NAME.equals(text(screen, R.id.name_txt));
            }
        });
        return screen;
    }

    AlertDialog smsCodeDialog() {
        waitFor("SMS code dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void enterCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.verification_code_txt)).setText(code);
        dialog.findViewById(R.id.confirm_btn).performClick();
    }
}
