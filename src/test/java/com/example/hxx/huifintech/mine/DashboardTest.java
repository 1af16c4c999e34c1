/*
 * Opens MainActivity on the personal-center tab and checks several things: figures computed from a
 * confirmed order, step hints set by user flags, and what rows do when logged in or out. It also
 * checks the supplement popup's once-only flag and how a broken answer is reported. Every test
 * opens the page through personalCenter, and each check waits for loaded text before reading,
 * since the figures arrive after launch. The last test points the backend address at a local
 * server that cuts its answer short.
 */
package com.example.hxx.huifintech.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.bankcard.BankCardActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal center tab: account figures, step hints, the rows and the one-time popup.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends MineScreens {

    private MainActivity personalCenter() {
        // succeed 3 is the same extra that the return button of the order flow sends, so the page
        // opens as it does after a loan is confirmed.
        return launch(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("succeed", 3));
    }

    @Test
    public void showsFiguresAndCompletedSteps() {
        signedIn(null);
        // These flags mark identity, more information and contacts as done, which the three status
        // views below reflect.
        user.put("identity", true);
        user.put("more", true);
        user.put("contact", true);
        // 6000 in 3 periods at 0.6% a period: 2000 + 36 due now, 6000 of the 50000 line in use
        confirmedOrder("O1", "Java 全栈开发", 6000, 3);

        MainActivity main = personalCenter();

        waitForText(main, R.id.current_also_money, "2036.00");
        assertEquals(PHONE, text(main, R.id.number));
        assertEquals("50000.00", text(main, R.id.combination_money));
        // The 50000 credit line less the 6000 loan in use leaves 44000.
        assertEquals("44000.00", text(main, R.id.available_credit_money));
        assertEquals(View.GONE, main.findViewById(R.id.register).getVisibility());
        waitShown(main.findViewById(R.id.real_name_status));
        waitShown(main.findViewById(R.id.bank_card_status));
        waitShown(main.findViewById(R.id.basic_information_status));
    }

    @Test
    public void bankCardRowNeedsAnInstallment() {
        signedIn(null);
        MainActivity main = personalCenter();
        waitForText(main, R.id.number, PHONE);
        main.findViewById(R.id.bank_card_layout).performClick();
        assertEquals("您还没有进行学费分期，请先去进行学费分期", lastToast());

        confirmedOrder("O1", "Java 全栈开发", 6000, 3);
        final MainActivity again = personalCenter();
        // The click is repeated inside the wait because the order data loads after launch. Each
        // poll takes the next started intent, so only a start of BankCardActivity ends the wait.
        waitFor("the bank card row to open the cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                again.findViewById(R.id.bank_card_layout).performClick();
                Intent started = shadowOf(again.getApplication()).getNextStartedActivity();
                return started != null && started.getComponent().getClassName().equals(BankCardActivity.class.getName());
            }
        });
    }

    @Test
    public void loggedOutRowsAskForLogin() {
        // With no signedIn call, the page is logged out.
        MainActivity main = personalCenter();
        assertEquals(View.VISIBLE, main.findViewById(R.id.register).getVisibility());
        main.findViewById(R.id.order_layout).performClick();
        LoginActivity login = waitForStart(LoginActivity.class);
        assertEquals("/app/OrderActivity", login.getIntent().getStringExtra("path"));
    }

    @Test
    public void supplementPopupShowsOncePerLaunch() {
        signedIn(null);
        // Status 14 is the state that asks for more documents, the same state that gives the
        // supplement button in OrderTest.
        order("O1", "Java 全栈开发", 6000, 3, "4", 14);
        // The popup is shown only while this preference is true; commit writes it before the page
        // reads it.
        context().getSharedPreferences("dialog_count", Context.MODE_PRIVATE).edit().putBoolean("dialog_count", true).commit();

        personalCenter();
        View notice = dialog().getWindow().getDecorView();
        assertEquals("您有订单需要补充资料", text(notice, R.id.title));
        notice.findViewById(R.id.cancel_btn).performClick();
        // Cancelling clears the flag, so the later launch must not show the popup again.
        assertFalse(context().getSharedPreferences("dialog_count", Context.MODE_PRIVATE).getBoolean("dialog_count", false));

        // reset forgets the first dialog, so the assertNull below sees only what the second launch
        // shows.
        ShadowAlertDialog.reset();
        MainActivity again = personalCenter();
        waitForText(again, R.id.number, PHONE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The connection drops while the answers are read: the page says so instead of waiting on.
     */
    @Test
    public void answersCutShortAreReportedAsFailures() throws IOException {
        signedIn(null);
        // Port 0 lets the system pick a free loopback port, which is read back below.
        HttpServer cut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cut.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The headers promise 100 bytes but only 11 are written before closing, so the
                // client's read ends early with an error instead of completing a JSON answer.
                exchange.sendResponseHeaders(200, 100);
                exchange.getResponseBody().write("{\"success\":".getBytes(StandardCharsets.UTF_8));
                exchange.close();
            }
        });
        cut.start();
        // Sets the system property named by Urls.BACKEND to this server, so the page's requests
        // reach it.
        System.setProperty(Urls.BACKEND, "http://127.0.0.1:" + cut.getAddress().getPort() + "/");
        try {
            personalCenter();
            waitFor("the failure", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return "无法连接服务器".equals(lastToast());
                }
            });
        } finally {
            // stop(0) closes the server at once, and the finally block runs it even when the wait
            // fails.
            cut.stop(0);
        }
    }
}
