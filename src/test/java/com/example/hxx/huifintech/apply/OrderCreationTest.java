/*
 * The tests open ApplyLoanHtmlActivity with the Bundle the loan form would build and press submit.
 * The server then either creates an order or fills in the QR order named by
 * "captureActivity_orderId". After that, the step status decides whether the user goes to
 * IdentityPromptActivity or to the checklist. Results are read from the store's orders and from
 * the preferences the screen writes, such as the stored order id and the entry path. A refused
 * applicant type must add no order, and a QR order owned by another user must be refused with a
 * dialog.
 */
package com.example.hxx.huifintech.apply;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.liveware.IdentityPromptActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanHtmlActivity;
import com.example.hxx.huifintech.view.period.perfect.UltimatelyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Submitting on the credit authorisation page: the order is created (10004) or a school's QR order
 * is filled in (10051/10052), then the step status (10005) sends the user on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCreationTest extends ApplyScreens {

    /**
     * The authorisation page as the loan form opens it.
     */
    private ApplyLoanHtmlActivity authorisation(String coursewareId, String identityInfo) {
        // Amount, deal amount and period count are fixed here. Only the course and the applicant
        // type change between tests.
        Bundle application = new Bundle();
        application.putString("coursewareId", coursewareId);
        application.putString("identityInfo", identityInfo);
        application.putString("appliedAmountTxt", "12000");
        application.putString("tradingVolumeTxt", "12800.00");
        application.putString("stagesCount", "12");
        application.putString("userId", "U1");
        return launch(ApplyLoanHtmlActivity.class, new Intent().putExtra("coursewareId", application));
    }

    @Test
    public void submitCreatesOrderAndNewApplicantGoesToIdentityCheck() {
        signedIn();
        authorisation("C100102", "本人报名").findViewById(R.id.submit_btn).performClick();

        // A user with no steps done is sent to IdentityPromptActivity.
        started(IdentityPromptActivity.class);
        // The new order's id is read back from the same preference the checklist later uses.
        String orderId = preference("process_piece_orderId", "orderId");
        JSONObject order = server.store.orders.get(orderId);
        assertEquals("U1", order.getString("userId"));
        assertEquals("UI 设计就业班", order.getString("coursewareName"));
        assertEquals(12, order.getIntValue("stagesCount"));
        // 12000 over 12 periods is 1000.00 of principal plus the fixed 72.00 fee, which gives
        // 1072.00 per period.
        assertEquals("1072.00", order.getString("eachPaymentAmount"));
        assertEquals(0, order.getIntValue("status"));
        // The screen also records itself as the path the user came in by.
        assertEquals("ApplyLoanHtmlActivity", preference("intoa_pathway", "pathway_activity"));
    }

    @Test
    public void applicantWithStepsDoneGoesToChecklist() {
        signedIn();
        // The "more" flag alone is enough for the step status to send the user straight to the
        // checklist.
        user.put("more", true);
        authorisation("C100102", "本人报名").findViewById(R.id.submit_btn).performClick();
        started(UltimatelyActivity.class);
    }

    @Test
    public void orderRefusedForApplicantTypeTheCourseDoesNotTake() {
        signedIn();
        // Course C100102 does not take this applicant type, which matches the loan form hiding the
        // parent/student choice for that course.
        authorisation("C100102", "学生家长").findViewById(R.id.submit_btn).performClick();
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该课程不支持此报名身份".equals(lastToast());
            }
        });
        // The store can already hold seeded orders flagged preCreated. Requiring every order to
        // carry that flag shows that submit added none. The keys are printed if the check fails.
        assertTrue(server.store.orders.keySet().toString(), onlyPreCreatedOrders());
    }

    @Test
    public void scannedSchoolOrderIsFilledInForTheUser() {
        signedIn();
        final ApplyLoanActivity form = launch(ApplyLoanActivity.class,
                new Intent().putExtra("captureActivity_orderId", "QR20240001"));
        waitFor("order shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.terminally).length() > 0;
            }
        });
        // The amounts come from the scanned order, and the applied amount is locked against
        // editing.
        assertEquals("8800.00", text(form, R.id.trading_volume_txt));
        assertEquals("8000.00", text(form, R.id.applied_amount_txt));
        assertFalse(form.findViewById(R.id.applied_amount_txt).isEnabled());
        assertEquals("12期", text(form, R.id.please_choose_stages_txt));
        // 8000 over 12 is 666.66 after cutting to the cent. Adding the per-period fee of 48.00
        // gives 714.66.
        assertEquals("每期714.66元", text(form, R.id.terminally));
        form.findViewById(R.id.element_check_layout).performClick();
        form.findViewById(R.id.loan_application_btn).performClick();

        ApplyLoanHtmlActivity authorisation = waitForStart(ApplyLoanHtmlActivity.class);
        // The scanned order id is handed on in its own Bundle under "captureCoursewareId" rather
        // than in the usual application Bundle.
        assertEquals("QR20240001", authorisation.getIntent().getBundleExtra("captureCoursewareId").getString("captureOrderId"));
        authorisation.findViewById(R.id.submit_btn).performClick();
        started(IdentityPromptActivity.class);
        assertEquals("QR20240001", preference("process_piece_orderId", "orderId"));
        // Submitting fills the existing QR order for U1 in place of creating a new one, and its id
        // becomes the stored order id.
        assertEquals("U1", server.store.orders.get("QR20240001").getString("userId"));
        assertEquals("本人报名", server.store.orders.get("QR20240001").getString("identityInfo"));
    }

    @Test
    public void scannedOrderOfAnotherUserIsRefused() {
        signedIn();
        // Giving the seeded order to another user makes opening it fail with a dialog.
        server.store.orders.get("QR20240001").put("userId", "U2");
        final ApplyLoanActivity form = launch(ApplyLoanActivity.class,
                new Intent().putExtra("captureActivity_orderId", "QR20240001"));
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.title);
                return title != null && "您无权访问该订单".equals(title.getText().toString());
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.cancel_btn).performClick();
        assertTrue(form.isFinishing());
    }

    private boolean onlyPreCreatedOrders() {
        // An order without the preCreated flag counts as new, and one such order is enough to
        // return false.
        for (JSONObject order : server.store.orders.values()) {
            if (!order.getBooleanValue("preCreated")) {
                return false;
            }
        }
        return true;
    }
}
