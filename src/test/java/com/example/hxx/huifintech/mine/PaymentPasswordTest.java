/*
 * Drives the payment-password screens through their buttons and checks the outcome both on the
 * page and in the user record read through user.getString("payPassword"). The set-password tests
 * type two entries and press the finish button. The reset tests go through the authentication
 * page's SMS dialog and then its password dialog, both handled by codeDialog. Each test signs a
 * user in before launching a page, and uses waitFor for work that does not finish within the
 * click.
 */
package com.example.hxx.huifintech.mine;

import android.app.AlertDialog;
import android.widget.EditText;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.SetPaymentPasswordActivity;
import com.example.hxx.huifintech.view.mine.setting.AuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Setting the payment password, and resetting it with an SMS code (checking it is part of
 * BillRepaymentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest extends MineScreens {

    /**
     * Fills both fields before the single click, so the page reads the two entries together; tests
     * pass unequal strings to provoke a refusal.
     */
    private void type(SetPaymentPasswordActivity screen, String first, String second) {
        ((EditText) screen.findViewById(R.id.set_password_edit)).setText(first);
        ((EditText) screen.findViewById(R.id.confirm_password_edit)).setText(second);
        screen.findViewById(R.id.accomplish_btn).performClick();
    }

    @Test
    public void setPasswordIsStoredAndClosesThePage() {
        // The null argument is set against signedIn("123456") in the reset tests; here the user
        // starts without a password, so assertNull below shows the mismatch wrote nothing.
        signedIn(null);
        final SetPaymentPasswordActivity screen = launch(SetPaymentPasswordActivity.class, null);

        // The entries differ in one digit; idle() lets pending work run, so the two asserts see
        // the settled state: nothing stored and the page still open.
        type(screen, "123456", "123457");
        idle();
        assertNull(user.getString("payPassword"));
        assertFalse(screen.isFinishing());

        type(screen, "123456", "123456");
        // A successful save ends by finishing the page, so waiting on isFinishing orders the
        // stored-password check after the save.
        waitFor("the page to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("123456", user.getString("payPassword"));
    }

    @Test
    public void refusedSetShowsTheServersReason() {
        // Logs in as U2 through login rather than signedIn; the save is expected to be refused,
        // with the server's text shown as the toast while the page stays open.
        login("U2", PHONE);
        final SetPaymentPasswordActivity screen = launch(SetPaymentPasswordActivity.class, null);
        type(screen, "123456", "123456");
        waitFor("the reason", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户不存在".equals(lastToast());
            }
        });
        assertFalse(screen.isFinishing());
    }

    /**
     * Opens the SMS dialog, has a code sent and types the given one; answers the password dialog.
     */
    private AlertDialog codeDialog(AuthenticationActivity screen, boolean rightCode) {
        // Clicking the authentication row opens the SMS dialog, fetched at once with dialog(); its
        // title and button text are checked before any code is requested.
        screen.findViewById(R.id.authentication_layout).performClick();
        final AlertDialog sms = dialog();
        assertEquals("请输入手机尾号8000收到的验证码", ((android.widget.TextView) sms.findViewById(R.id.title_vice_heading)).getText().toString());
        assertEquals("获取验证码", ((android.widget.TextView) sms.findViewById(R.id.code_btn)).getText().toString());
        // The code request completes asynchronously, so the wait polls the server's code map for
        // the key "login:" + PHONE before reading the code it holds.
        sms.findViewById(R.id.code_btn).performClick();
        waitFor("the SMS", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.smsCodes.containsKey("login:" + PHONE);
            }
        });
        // For a wrong code, "000000" is typed unless that is the issued code, in which case
        // "111111" is used, so the typed code never matches.
        String code = server.store.smsCodes.get("login:" + PHONE);
        ((EditText) sms.findViewById(R.id.verification_code_txt)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        // Confirming the code opens the password dialog; both its fields get 654321, and the
        // dialog is returned so a caller can check whether it stayed open.
        sms.findViewById(R.id.confirm_btn).performClick();
        AlertDialog password = dialog();
        ((EditText) password.findViewById(R.id.password_txt)).setText("654321");
        ((EditText) password.findViewById(R.id.again_password_txt)).setText("654321");
        password.findViewById(R.id.confirm_btn).performClick();
        return password;
    }

    @Test
    public void resetWithTheSmsCodeReplacesThePassword() {
        signedIn("123456");
        final AuthenticationActivity screen = launch(AuthenticationActivity.class, null);
        // With the right code the page closes, the success toast appears and 654321 replaces the
        // 123456 set up above.
        codeDialog(screen, true);

        waitFor("the page to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("支付密码重置成功", lastToast());
        assertEquals("654321", user.getString("payPassword"));
    }

    @Test
    public void resetWithAWrongCodeIsRefused() {
        signedIn("123456");
        final AuthenticationActivity screen = launch(AuthenticationActivity.class, null);
        AlertDialog password = codeDialog(screen, false);

        // After the refusal toast the old password 123456 must remain, and both the page and the
        // password dialog must still be showing.
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        assertEquals("123456", user.getString("payPassword"));
        assertFalse(screen.isFinishing());
        assertEquals(true, password.isShowing());
    }
}
