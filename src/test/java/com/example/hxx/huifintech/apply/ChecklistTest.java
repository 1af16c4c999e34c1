/*
 * Each test drives the checklist screen, UltimatelyActivity, under Robolectric against the
 * in-process BackendServer. Assertions cover what the screen shows, the toasts it raises, the
 * screen it starts next and what ends up in the server's Store. checklist() does the shared setup:
 * it seeds order O1 and the stored order id, marks the user's steps done or not done, and returns
 * only after the step status has been drawn. The operator test then acts as the certification web
 * page itself by calling the server over HTTP. It hands the resulting address to the WebView
 * client so the app can lead back to the checklist.
 */
package com.example.hxx.huifintech.apply;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IdentityPromptActivity;
import com.example.hxx.huifintech.view.period.HTMLUrlActivity;
import com.example.hxx.huifintech.view.period.datadatum.SucceedActivity;
import com.example.hxx.huifintech.view.period.electricity.BrainpowerElectricityActivity;
import com.example.hxx.huifintech.view.period.perfect.UltimatelyActivity;
import com.example.stub.backend.BackendServer;
import com.example.stub.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The completion checklist: steps from 10005, phone operator certification (10018 and its web page
 * leading back to the app) and the final submit.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest extends ApplyScreens {

    /**
     * A logged-in user whose order O1 is in progress, with the steps of area C done or not.
     */
    private UltimatelyActivity checklist(boolean stepsDone) {
        // E1001 is the school whose checklist includes operator certification, which the first
        // test relies on. Passing E1002 instead hides that step.
        return checklist(stepsDone, "E1001");
    }

    private UltimatelyActivity checklist(boolean stepsDone, String eduId) {
        signedIn();
        JSONObject order = new JSONObject();
        order.put("orderId", "O1");
        order.put("eduId", eduId);
        order.put("loanAmount", new java.math.BigDecimal("5000.00"));
        order.put("userId", "U1");
        // The order starts at status 0, so the server-side submit test can see it turn to 1.
        order.put("status", 0);
        server.store.orders.put("O1", order);
        // The screen finds the order through this preference, which is the same entry order
        // creation writes after submitting.
        preference("process_piece_orderId", "orderId", "O1");
        // These four user flags are what the step status reports as done. "mobile" is left unset
        // in both cases, so operator certification always starts out pending.
        if (stepsDone) {
            user.put("face", server.baseUrl() + "files/face.jpg");
            user.put("identity", true);
            user.put("more", true);
            user.put("contact", true);
        }
        final UltimatelyActivity checklist = launch(UltimatelyActivity.class, null);
        // The "not certified" text appears only once the step status has been applied. Waiting for
        // it keeps the tests from clicking or asserting against a screen still in its initial
        // state.
        waitFor("steps", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checklist.findViewById(R.id.no_operator_certification_txt).getVisibility() == View.VISIBLE;
            }
        });
        return checklist;
    }

    @Test
    public void operatorCertificationLeadsBackAndSubmitGoesOn() throws IOException {
        UltimatelyActivity checklist = checklist(true);
        // The phone is shown masked: the first three and last four digits are kept and the middle
        // is replaced by asterisks.
        assertEquals("138****8000", text(checklist, R.id.phone_txt));
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.have_real_name_txt).getVisibility());
        checklist.findViewById(R.id.eventually_submit).performClick();
        // Submitting with every other step done is still refused while operator certification is
        // missing.
        assertEquals("请进行运营商认证", lastToast());

        checklist.findViewById(R.id.operator_certification_layout).performClick();
        HTMLUrlActivity page = waitForStart(HTMLUrlActivity.class);
        String pageUrl = page.getIntent().getStringExtra("redirectUrl");
        // The page URL comes from the Intent extra. The password exchange returns the address the
        // browser would go to next.
        String returnUrl = answerServicePassword(pageUrl, "123456");
        WebView web = page.findViewById(R.id.content_txt);
        // Calling the client's shouldOverrideUrlLoading directly stands in for the WebView
        // navigating to the return address. The app's handling of that address is what sets the
        // preference, finishes the page and reopens the checklist.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl);

        // The success flag lives in its own preferences file under a key of the same name.
        assertTrue(context().getSharedPreferences("operator_success", Context.MODE_PRIVATE).getBoolean("operator_success", false));
        assertTrue(page.isFinishing());
        // The server recorded the certification on the user, because 10018 was answered with the
        // correct service password.
        assertTrue(user.getBooleanValue("mobile"));
        // A fresh checklist instance is started rather than the old one being resumed. That is why
        // the wait and the submit below use "back".
        final UltimatelyActivity back = waitForStart(UltimatelyActivity.class);
        waitFor("operator step done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return back.findViewById(R.id.operator_certification_txt).getVisibility() == View.VISIBLE
                        && back.findViewById(R.id.no_operator_certification_txt).getVisibility() == View.GONE;
            }
        });
        back.findViewById(R.id.eventually_submit).performClick();
        // With operator certification done, submit moves on locally to
        // BrainpowerElectricityActivity.
        started(BrainpowerElectricityActivity.class);
    }

    @Test
    public void schoolWithoutOperatorCertificationSubmitsThroughTheServer() {
        UltimatelyActivity checklist = checklist(true, "E1002");
        // For E1002 the operator step is hidden entirely, and the other four steps being done is
        // enough to submit.
        assertEquals(View.GONE, checklist.findViewById(R.id.operator_certification_layout).getVisibility());
        checklist.findViewById(R.id.eventually_submit).performClick();
        started(SucceedActivity.class);
        // This submit goes through the server, which changes the stored order's status from 0 to
        // 1.
        assertEquals(1, server.store.orders.get("O1").getIntValue("status"));
    }

    @Test
    public void stepsStayLockedUntilRealNameAndSubmitNeedsAll() {
        UltimatelyActivity checklist = checklist(false);
        // With "face" and the other flags unset, the real-name step shows as not done.
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.no_real_name_txt).getVisibility());
        // Later steps, such as bank card binding, refuse with a toast instead of opening while
        // real-name is missing.
        checklist.findViewById(R.id.bank_card_binding_layout).performClick();
        assertEquals("请先完成实名认证", lastToast());
        checklist.findViewById(R.id.eventually_submit).performClick();
        assertEquals("请完善所有资料", lastToast());
    }

    @Test
    public void stepsTappedBeforeTheStateIsKnownStartWithRealName() {
        signedIn();
        // Replacing the 10005 handler with a failure means the screen never learns the step state.
        // No wait follows because no state will arrive.
        server.on("10005", new BackendServer.Handler() {
            @Override
            public JSONObject handle(JSONObject request, Store store) {
                return Store.fail("系统繁忙");
            }
        });
        UltimatelyActivity checklist = launch(UltimatelyActivity.class, null);
        // Without any known state, the screen behaves as if nothing were done: a later step is
        // refused, while the profile picture step opens IdentityPromptActivity.
        checklist.findViewById(R.id.bank_card_binding_layout).performClick();
        assertEquals("请先完成实名认证", lastToast());
        checklist.findViewById(R.id.perfect_profile_picture_layout).performClick();
        started(IdentityPromptActivity.class);
    }

    /**
     * Does what the certification page does in the browser: posts the service password with the
     * page's token to 10018 and answers the address the page then goes to.
     */
    private String answerServicePassword(String pageUrl, String password) throws IOException {
        OkHttpClient http = new OkHttpClient();
        String html = http.newCall(new Request.Builder().url(pageUrl).build()).execute().body().string();
        // The token sits in the page source as token:'…'. The group captures everything up to the
        // closing quote. Passing the HTML as the assertion message shows the page whenever no
        // token is found.
        Matcher token = Pattern.compile("token:'([^']+)'").matcher(html);
        assertTrue(html, token.find());
        JSONObject form = new JSONObject();
        // U1 is the user that signedIn() logs in, the same user that owns order O1.
        form.put("userId", "U1");
        form.put("token", token.group(1));
        form.put("servicePassword", password);
        String answer = http.newCall(new Request.Builder().url(server.baseUrl() + "api/10018")
                .post(RequestBody.create(MediaType.parse("application/json"), form.toJSONString())).build())
                .execute().body().string();
        // The answer wraps its payload in "data", and the return address is read from it.
        return JSON.parseObject(answer).getJSONObject("data").getString("redirectUrl");
    }
}
