/*
 * Drives the bank-card screen against the test backend and checks what ends up in the shared user
 * and order records. Each test signs in with an order and then opens the screen in one of two
 * ways. prefilledScreen waits for the prefilled name. signedCardScreen seeds a card on the user
 * before launch. The test then presses next and, where an SMS step applies, answers the latest
 * alert dialog through smsCodeDialog and enterCode. Success means TwoShootActivity starts and the
 * card and step flags are saved. Failure means a toast appears and nothing is saved. A handler set
 * with server.on replaces one request's answer for that test only.
 */
package com.example.hxx.huifintech.identity;

import android.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.common_lib.core.util.HttpUtils;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.perfect.AuthenticationIDActivity;
import com.example.hxx.huifintech.view.period.perfect.TwoShootActivity;
import com.example.stub.backend.BackendServer;
import com.example.stub.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
        // Prefill is checked on the ID number and phone only, because the card field is the one
        // the test types itself.
        assertEquals(ID_NUMBER, text(screen, R.id.id_num_txt));
        assertEquals(PHONE, text(screen, R.id.phone_txt));

        ((EditText) screen.findViewById(R.id.card_txt)).setText(CARD);
        screen.findViewById(R.id.next_btn).performClick();
        // The expected code is read back from the backend for the prefilled phone, so the test
        // never hard-codes it.
        enterCode(smsCodeDialog(), smsCode(PHONE));

        // The start of the basic-info screen is the success signal. The saved card and both
        // identity flags are checked only after it, so the asserts cannot race the save.
        waitForStart(TwoShootActivity.class);
        assertEquals(CARD, user.getJSONObject("bankCard").getString("cardNum"));
        assertTrue(order.getBooleanValue("identity"));
        assertTrue(user.getBooleanValue("identity"));
    }

    @Test
    public void cardTypedInFullIsSavedWhenNothingCameToPrefill() {
        signedInWithOrder();
        // Answering the prefill with ok and no data leaves every field empty, so all four fields
        // are typed by hand below.
        server.on("10049", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                return Store.ok(null);
            }
        });
        AuthenticationIDActivity screen = launch(AuthenticationIDActivity.class, null);
        // The empty answer must have arrived and been applied before typing. Otherwise a late
        // prefill could land on top of the typed fields.
        waitForRequest("10049");
        settle();
        ((EditText) screen.findViewById(R.id.name_txt)).setText(NAME);
        ((EditText) screen.findViewById(R.id.id_num_txt)).setText(ID_NUMBER);
        ((EditText) screen.findViewById(R.id.card_txt)).setText(CARD);
        ((EditText) screen.findViewById(R.id.phone_txt)).setText(PHONE);
        screen.findViewById(R.id.next_btn).performClick();
        enterCode(smsCodeDialog(), smsCode(PHONE));

        waitForStart(TwoShootActivity.class);
        assertEquals(CARD, user.getJSONObject("bankCard").getString("cardNum"));
    }

    @Test
    public void wrongSmsCodeSavesNothing() {
        signedInWithOrder();
        AuthenticationIDActivity screen = prefilledScreen();
        ((EditText) screen.findViewById(R.id.card_txt)).setText(CARD);
        screen.findViewById(R.id.next_btn).performClick();
        AlertDialog dialog = smsCodeDialog();
        // Picks a code that always differs from the real one: 222222 if the backend's code is
        // 111111, otherwise 111111.
        enterCode(dialog, smsCode(PHONE).equals("111111") ? "222222" : "111111");

        // The refusal shows only as the code-error toast, so the test waits for that toast rather
        // than sleeping.
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        // A wrong code must leave no card on the user and start no further screen.
        // getNextStartedActivity returns null when nothing was started.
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
                // Both halves are needed: the toast proves the refusal, and a clickable next
                // button proves the screen re-enabled it so the check can be retried.
                return "银行卡号有误".equals(lastToast()) && screen.findViewById(R.id.next_btn).isClickable();
            }
        });
        // An empty cardSigning table shows the refused card never reached the SMS step.
        assertTrue(server.store.table("cardSigning").isEmpty());
    }

    @Test
    public void cardSignedBeforeIsSavedWithoutAnotherSms() {
        // The seeded card already carries agrmno, so pressing next is expected to save it without
        // a code dialog.
        AuthenticationIDActivity screen = signedCardScreen().get();
        screen.findViewById(R.id.next_btn).performClick();
        waitForStart(TwoShootActivity.class);
        // No SMS code was issued on this path.
        assertTrue(server.store.smsCodes.isEmpty());
        assertTrue(order.getBooleanValue("identity"));
    }

    @Test
    public void leavingWhileTheCardIsSavedDoesNotCrash() throws Exception {
        // The two latches hand control between the test thread and the handler thread. saving
        // tells the test the save request is being handled. left tells the handler the screen is
        // gone and it may answer. The handler waits at most 10 seconds, so a broken run cannot
        // hang.
        final CountDownLatch left = new CountDownLatch(1);
        final CountDownLatch saving = new CountDownLatch(1);
        server.on("10059", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                saving.countDown();
                try {
                    left.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return Store.ok(null);
            }
        });
        // An exception on a background thread would not fail the test by itself, so a default
        // handler collects it instead. The list is synchronized because any thread may add to it.
        final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
        // The previous handler is kept and restored in finally so later tests run with it
        // unchanged.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crashes.add(e);
            }
        });
        try {
            ActivityController<AuthenticationIDActivity> controller = signedCardScreen();
            controller.get().findViewById(R.id.next_btn).performClick();
            // Waiting until the handler has been entered makes the teardown below happen while the
            // request is still open.
            waitFor("the card being saved", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return saving.getCount() == 0;
                }
            });
            // The screen is taken through pause, stop and destroy before the answer is released,
            // so the response arrives for a destroyed activity.
            controller.pause().stop().destroy();
            left.countDown();
            // The HTTP client's dispatcher reports no running calls once the held call has
            // completed.
            waitFor("the answer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return HttpUtils.getInstance().dispatcher().runningCallsCount() == 0;
                }
            });
            // A short pause gives any work posted after the response time to run, and to crash,
            // before the list is checked.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing with an empty list makes a failure print every collected throwable.
        assertEquals(Collections.emptyList(), crashes);
    }

    /**
     * The card screen of a user whose card was signed before, once it shows the card.
     */
    ActivityController<AuthenticationIDActivity> signedCardScreen() {
        signedInWithOrder();
        // The card goes on the user before the activity is built, so the screen's first load
        // already sees a signed card.
        JSONObject bankCard = new JSONObject();
        bankCard.put("cardNum", CARD);
        bankCard.put("phone", PHONE);
        bankCard.put("agrmno", "AGR1");
        user.put("bankCard", bankCard);
        // buildActivity(...).setup() returns the controller, which the leaving test needs for
        // driving pause, stop and destroy. launch returns only the activity.
        ActivityController<AuthenticationIDActivity> controller = Robolectric.buildActivity(AuthenticationIDActivity.class).setup();
        final AuthenticationIDActivity screen = controller.get();
        // The card field showing CARD is the sign that the load was applied.
        waitFor("card prefilled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CARD.equals(text(screen, R.id.card_txt));
            }
        });
        return controller;
    }

    AuthenticationIDActivity prefilledScreen() {
        final AuthenticationIDActivity screen = launch(AuthenticationIDActivity.class, null);
        waitFor("prefill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Once the name shows, the prefill answer has been applied to the fields.
                return NAME.equals(text(screen, R.id.name_txt));
            }
        });
        return screen;
    }

    AlertDialog smsCodeDialog() {
        waitFor("SMS code dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getLatestAlertDialog stays null until the screen shows an alert dialog, so this
                // waits for the SMS prompt.
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Types the code into the dialog's field and presses confirm. It touches only the dialog,
     * hence static.
     */
    static void enterCode(AlertDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.verification_code_txt)).setText(code);
        dialog.findViewById(R.id.confirm_btn).performClick();
    }
}
