/*
 * Logs in through the SMS-code page against the test server, reading the issued code from the
 * server store's log, then checks the stored login flag, user id and phone. requestCode must run
 * before enterCodeAndLogIn, because the login button is checked visible only once a code is typed.
 * The guarded-route test starts from a scan result while logged out and follows the path extra
 * through login to the loan form.
 */
package com.example.hxx.huifintech.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.hxx.huifintech.AppTest;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;
import com.example.hxx.huifintech.view.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS-code login (10032, 10036) and the login guard on guarded routes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    private static final String PHONE = "13800138000";

    /**
     * Types the phone, asks for a code and answers the code the stand-in "sent" (its log).
     */
    private String requestCode(final LoginActivity login) {
        ((EditText) login.findViewById(R.id.phone_txt)).setText(PHONE);
        // The code button switches to a countdown once the request is accepted, so its text ending
        // in the countdown suffix marks the code as issued.
        login.findViewById(R.id.code_btn).performClick();
        waitFor("countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(login, R.id.code_btn).endsWith("s后重新发送");
            }
        });
        // The log is expected to hold "SMS to <phone> (login): <digits>"; the first match's group
        // 1 is the code, so "SMS to X (login): 4821" yields "4821".
        Matcher sms = Pattern.compile("SMS to " + PHONE + " \\(login\\): (\\d+)").matcher(server.store.log().toString());
        assertTrue(sms.find());
        return sms.group(1);
    }

    private void enterCodeAndLogIn(LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.code_txt)).setText(code);
        // The red login button must be visible once a code is typed; clicking it submits phone and
        // code.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_red_btn).getVisibility());
        login.findViewById(R.id.login_red_btn).performClick();
    }

    private boolean loggedIn() {
        // A missing flag reads as false, so a fresh install counts as logged out.
        return context().getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("login", false);
    }

    @Test
    public void smsCodeLogsIn() {
        final LoginActivity login = launch(LoginActivity.class, null);
        // the page keeps its layout's full width
        assertTrue(login.findViewById(R.id.phone_txt).getWidth() > login.getWindow().getDecorView().getWidth() / 2);
        // Login finishes the page; afterwards the stored userId must map in the server's users to
        // a record with this phone, which is also kept under phoneTxt.
        enterCodeAndLogIn(login, requestCode(login));
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(loggedIn());
        String userId = context().getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", null);
        assertEquals(PHONE, server.store.users.get(userId).getString("phone"));
        assertEquals(PHONE, context().getSharedPreferences("phoneTxt", Context.MODE_PRIVATE).getString("phoneTxt", null));
    }

    @Test
    public void wrongCodeIsRefused() {
        final LoginActivity login = launch(LoginActivity.class, null);
        String code = requestCode(login);
        // Picks a code that cannot equal the issued one: "000000", or "111111" when the issued
        // code is "000000".
        enterCodeAndLogIn(login, code.equals("000000") ? "111111" : "000000");
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误，请重新输入".equals(lastToast());
            }
        });
        assertFalse(loggedIn());
        // A refused code leaves the login flag unset and the page open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void guardedRouteGoesOnAfterLogin() {
        // a scanned order opens the guarded loan form; logged out, the login page comes first
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.sweep_qrcode).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // A scan result with CaptureActivity.RESULT_CODE and order O7 is what main turns into the
        // guarded loan-form route.
        shadowOf(main).receiveResult(scan, CaptureActivity.RESULT_CODE, new Intent().putExtra("data", "O7"));

        LoginActivity login = waitForStart(LoginActivity.class);
        // The login page receives the blocked route as the path extra; after login it goes on to
        // that route with the order id carried through.
        assertEquals("/app/ApplyLoanActivity", login.getIntent().getStringExtra("path"));
        enterCodeAndLogIn(login, requestCode(login));

        Intent form = started(ApplyLoanActivity.class);
        assertEquals("O7", form.getStringExtra("captureActivity_orderId"));
        assertTrue(loggedIn());
    }
}
