/*
 * The tests open ApplyLoanActivity as the course list does, with the course id and price in a
 * Bundle, and dismiss the notice dialog it shows on start. They then wait for the three agreements
 * and the installment picker, or for the schedule dialog. Inputs are typed into the amount and
 * deal fields. The course settings decide which applicant types appear, or whether the form gives
 * way to ApplyLoanErrActivity. A complete application leads to ApplyLoanHtmlActivity with every
 * field in a Bundle.
 */
package com.example.hxx.huifintech.apply;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.period.HTMLActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanErrActivity;
import com.example.hxx.huifintech.view.period.perfect.ApplyLoanHtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loan form: course settings (10056), agreements (10002/10006), the amount check (10007),
 * installment options (10008) and schedule (10003), then on to the credit authorisation page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanFormTest extends ApplyScreens {

    /**
     * Opens the form as the course list does, for a course of school E1001, and closes its notice.
     */
    private ApplyLoanActivity form(String coursewareId, String price) {
        signedIn();
        // The form reads the school from the "eduId" preference, which the school search writes.
        preference("eduId", "eduId", "E1001");
        Bundle course = new Bundle();
        course.putString("coursewareId", coursewareId);
        course.putString("coursewarePrice", price);
        ApplyLoanActivity form = launch(ApplyLoanActivity.class,
                new Intent().putExtra("CourseSelectActivityData", course));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.confirm_btn).performClick();
        return form;
    }

    private void waitForAgreements(final ApplyLoanActivity form) {
        waitFor("agreements", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three agreement rows mean the agreement lists have loaded.
                return ((ViewGroup) form.findViewById(R.id.agreement_layout)).getChildCount() == 3;
            }
        });
    }

    private void waitForPicker() {
        waitFor("installment options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The picker is a dialog holding a ListView. It appears only after the amount
                // check and the installment options have returned.
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.widget.ListView.class) != null;
            }
        });
    }

    /**
     * Opens the repayment details once the schedule (10003) has come, and returns the dialog.
     */
    private AlertDialog details(final ApplyLoanActivity form) {
        waitFor("schedule", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each attempt opens the details dialog again. If the schedule has not arrived
                // yet, the money line is empty, so that dialog is dismissed to avoid leaving
                // stacked copies behind. The next attempt reopens it once the looper has been
                // idled.
                form.findViewById(R.id.particulars).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog details = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                if (((TextView) details.findViewById(R.id.money_txt)).getText().length() > 0) {
                    return true;
                }
                details.dismiss();
                return false;
            }
        });
        // The last dialog opened is the one whose money line was filled.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void fillInLoanAndGoOnToCreditAuthorisation() {
        final ApplyLoanActivity form = form("C100101", "19800.00");
        waitForAgreements(form);
        assertEquals("19800.00", text(form, R.id.trading_volume_txt));
        ((EditText) form.findViewById(R.id.applied_amount_txt)).setText("12000");

        form.findViewById(R.id.choose_installment_layout).performClick();
        waitForPicker();
        // Each option is the per-period principal plus a fixed fee of 72.00 per period, with
        // principal cut to the cent. For 12000 over 9 periods: 1333.33 + 72 = 1405.33, and the fee
        // is 9 × 72 = 648.00. For 18 periods: 666.66 + 72 = 738.66.
        assertEquals(Arrays.asList("4072.00元*3期(含服务费216.00)", "2072.00元*6期(含服务费432.00)",
                "1405.33元*9期(含服务费648.00)", "1072.00元*12期(含服务费864.00)",
                "738.66元*18期(含服务费1296.00)", "572.00元*24期(含服务费1728.00)"), options());
        // Picking the option fills the period count and the per-period amount on the form.
        pick("1405.33元*9期(含服务费648.00)");
        assertEquals("9期", text(form, R.id.please_choose_stages_txt));
        assertEquals("每期1405.33元", text(form, R.id.terminally));

        // the schedule adds up to loan and fee, the last installment taking what the even split leaves
        AlertDialog details = details(form);
        assertEquals("借款本金：12000元　总服务费：648.00", ((TextView) details.findViewById(R.id.money_txt)).getText().toString());
        List<View> bills = rows((RecyclerView) details.findViewById(R.id.dialog_recycler_View));
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        for (View bill : bills) {
            principal = principal.add(new BigDecimal(text(bill, R.id.principal)));
            fee = fee.add(new BigDecimal(text(bill, R.id.service_charge)));
        }
        assertEquals(9, bills.size());
        assertEquals("9", text(bills.get(8), R.id.periods));
        // Eight periods of 1333.33 make 10666.64, so the ninth takes 12000 − 10666.64 = 1333.36.
        // That brings the principal to exactly 12000.00.
        assertEquals("1333.36", text(bills.get(8), R.id.principal));
        assertEquals(new BigDecimal("12000.00"), principal);
        assertEquals(new BigDecimal("648.00"), fee);
        details.findViewById(R.id.close_img).performClick();

        ((ViewGroup) form.findViewById(R.id.agreement_layout)).getChildAt(1).performClick();
        HTMLActivity agreement = waitForStart(HTMLActivity.class);
        assertTrue(agreement.getIntent().getBundleExtra("content").getString("content").contains("北京新起点职业技能培训学校"));

        // Choosing office_worker_layout is what gives identityInfo its value in the Bundle below.
        // element_check_layout has to be clicked too before the application is accepted.
        form.findViewById(R.id.office_worker_layout).performClick();
        form.findViewById(R.id.element_check_layout).performClick();
        form.findViewById(R.id.loan_application_btn).performClick();
        ApplyLoanHtmlActivity authorisation = waitForStart(ApplyLoanHtmlActivity.class);
        // Every application field travels in one Bundle under the "coursewareId" key. Amounts are
        // passed as the text typed, and stagesCount as a string.
        Bundle application = authorisation.getIntent().getBundleExtra("coursewareId");
        assertEquals("C100101", application.getString("coursewareId"));
        assertEquals("本人报名", application.getString("identityInfo"));
        assertEquals("12000", application.getString("appliedAmountTxt"));
        assertEquals("19800.00", application.getString("tradingVolumeTxt"));
        assertEquals("9", application.getString("stagesCount"));
        assertEquals("U1", application.getString("userId"));
    }

    @Test
    public void amountCheckRefusesLoanAboveDealOrPrice() {
        final ApplyLoanActivity form = form("C100101", "19800.00");
        waitForAgreements(form);
        ((EditText) form.findViewById(R.id.trading_volume_txt)).setText("10000");
        ((EditText) form.findViewById(R.id.applied_amount_txt)).setText("12000");
        form.findViewById(R.id.choose_installment_layout).performClick();
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.loans_prompt_txt).equals("申请金额不能大于成交金额");
            }
        });

        ((EditText) form.findViewById(R.id.trading_volume_txt)).setText("25000");
        ((EditText) form.findViewById(R.id.applied_amount_txt)).setText("20000");
        form.findViewById(R.id.choose_installment_layout).performClick();
        waitFor("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.loans_prompt_txt).equals("申请金额不能大于课程价格19800.00元");
            }
        });
        // Neither refusal let a period count be chosen.
        assertEquals("", text(form, R.id.please_choose_stages_txt));
    }

    @Test
    public void courseSettingsDecideApplicantsOrClosedCourse() {
        final ApplyLoanActivity single = form("C100102", "12800.00");
        waitForAgreements(single);
        // Course C100102 allows only one applicant type, so the parent/student choice is hidden.
        assertEquals(View.VISIBLE, single.findViewById(R.id.office_worker_layout).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.parents_students_layout).getVisibility());

        final ApplyLoanActivity closed = form("C100103", "600.00");
        // For C100103 the form starts ApplyLoanErrActivity and finishes itself. Confirming on the
        // error screen then finishes that screen too.
        ApplyLoanErrActivity unavailable = waitForStart(ApplyLoanErrActivity.class);
        assertTrue(closed.isFinishing());
        unavailable.findViewById(R.id.confirm_btn).performClick();
        assertTrue(unavailable.isFinishing());
    }
}
