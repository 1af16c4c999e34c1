/*
 * Clicks the tuition tab's buttons on a launched main page and checks each started intent,
 * including the QR scan started for result and what main does with its answer. Results are
 * delivered with receiveResult on the intent main started, so only the scan's request code
 * together with CaptureActivity.RESULT_CODE leads to the loan form. The last two tests open the
 * how-to-apply page and the agreement viewer directly.
 */
package com.example.hxx.huifintech.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.hxx.huifintech.AppTest;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.setting.HelpCenterActivity;
import com.example.hxx.huifintech.view.period.HTMLActivity;
import com.example.hxx.huifintech.view.period.HuiFinTechFlowActivity;
import com.example.hxx.huifintech.view.period.LoginActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;
import com.example.hxx.huifintech.view.period.perfect.SearchActivity;
import com.example.hxx.huifintech.view.zxing.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tuition tab's buttons, the how-to-apply page, the agreement viewer and the QR scan.
 */
@RunWith(RobolectricTestRunner.class)
public class TuitionTabTest extends AppTest {

    @Test
    public void buttonsOpenTheirPages() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.search_layout).performClick();
        // Each click's intent is taken with started(...) before the next click, so every button is
        // matched to its own page.
        started(SearchActivity.class);
        main.findViewById(R.id.i_apply).performClick();
        // Logged out, the apply button leads to the login page.
        started(LoginActivity.class);
        main.findViewById(R.id.apply_prompt).performClick();
        started(HuiFinTechFlowActivity.class);
        main.findViewById(R.id.sweep_qrcode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan is started for result with request code 0xC0DE, which a returning result must
        // carry to be treated as a scan.
        assertEquals(0xC0DE, scan.requestCode);
    }

    @Test
    public void applyButtonHiddenWhenLoggedIn() {
        login("U1", "13800138000");
        MainActivity main = launch(MainActivity.class, null);
        // Logged in, the apply button is GONE rather than leading to login.
        assertEquals(View.GONE, main.findViewById(R.id.i_apply).getVisibility());
    }

    @Test
    public void scannedOrderOpensLoanForm() {
        login("U1", "13800138000");
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.sweep_qrcode).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // A RESULT_CODE answer passes its data extra on to the loan form as
        // captureActivity_orderId.
        shadowOf(main).receiveResult(scan, CaptureActivity.RESULT_CODE, new Intent().putExtra("data", "O42"));
        assertEquals("O42", started(ApplyLoanActivity.class).getStringExtra("captureActivity_orderId"));
    }

    @Test
    public void cancelledScanOpensNothing() throws InterruptedException {
        login("U1", "13800138000");
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.sweep_qrcode).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        // Sleeping and then idling gives any work posted after the cancelled result time to run;
        // the only starts left may be for the capture page.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void anotherRequestsResultIsNoScan() {
        MainActivity main = launch(MainActivity.class, null);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        // Request code 1 is not the scan's code; the first getNextStartedActivity removes the pick
        // intent so the null check sees only starts caused by the result.
        main.startActivityForResult(pick, 1);
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void howToApplyPage() {
        HuiFinTechFlowActivity flow = launch(HuiFinTechFlowActivity.class, null);
        assertEquals("惠学习学费分期", text(flow, R.id.title_overall_txt));
        // The FAQ link opens the help center, and the OK button finishes the page.
        flow.findViewById(R.id.flow_faq).performClick();
        started(HelpCenterActivity.class);
        flow.findViewById(R.id.flow_ok).performClick();
        assertTrue(flow.isFinishing());
    }

    @Test
    public void agreementPageShowsTheHtml() {
        // The HTML travels as a Bundle under the content extra, holding a content string; the page
        // hands it to loadDataWithBaseURL, whose data the shadow records.
        Bundle content = new Bundle();
        content.putString("content", "<p>借款协议</p>");
        HTMLActivity page = launch(HTMLActivity.class,
                new Intent(context(), HTMLActivity.class).putExtra("content", content));
        assertEquals("协议", text(page, R.id.title_overall_txt));
        WebView web = page.findViewById(R.id.content_txt);
        assertEquals("<p>借款协议</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
