package com.example.hxx.huifintech.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.PaymentStatusActivity;
import com.example.hxx.huifintech.view.mine.SetPaymentPasswordActivity;
import com.example.hxx.huifintech.view.mine.bill.BillActivity;
import com.example.hxx.huifintech.view.mine.bill.BillDetailsActivity;
import com.example.hxx.huifintech.view.mine.bill.MyBillActivity;
import com.example.hxx.huifintech.view.mine.order.OrderMyBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Bills: the current list, one bill's periods, a period's details, and repaying with the payment
 * password (one period, or the whole order at once).
 */
@RunWith(RobolectricTestRunner.class)
public class BillRepaymentTest extends MineScreens {

    /**
     * Course of the confirmed order
     */
    private static final String COURSE = "Java 全栈开发";

    /**
     * Waits until the list shows the given number of rows, and answers it.
     */
    private ListView rows(final View root, final int count) {
        // Waits on the adapter rather than on the list's children, so rows that are off screen
        // still count. The count must match exactly, so a longer list keeps the wait going until
        // it fails.
        final ListView list = (ListView) root.findViewById(R.id.list_view);
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    private View row(ListView list, int position) {
        // Builds a fresh row view from the adapter with no recycled view, so the row reflects the
        // adapter's data for that position whether or not the list has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The details of row position of the first current bill, once it shows the given period
     */
    private BillDetailsActivity period(int position, int stage) {
        // Both extras are strings: mPosition "0" picks the first current bill, and position picks
        // the row within it.
        Intent open = new Intent(context(), BillDetailsActivity.class)
                .putExtra("mPosition", "0").putExtra("position", String.valueOf(position));
        BillDetailsActivity details = launch(BillDetailsActivity.class, open);
        // The period label is the sign that the details have loaded; for example period(1, 2)
        // returns once the page reads 第2期.
        waitForText(details, R.id.repayment_period_txt, "第" + stage + "期");
        return details;
    }

    @Test
    public void currentBillsOpenTheirPeriods() {
        signedIn("123456");
        confirmedOrder("O1", COURSE, 6000, 3);

        BillActivity bills = launch(BillActivity.class, null);
        ListView list = rows(bills.findViewById(R.id.bill_particulars), 1);
        View row = row(list, 0);
        assertEquals(COURSE + "(3期）", text(row, R.id.title_txt));
        row.findViewById(R.id.nowadays_item).performClick();

        MyBillActivity myBill = waitForStart(MyBillActivity.class);
        assertEquals(COURSE, text(myBill, R.id.curriculum_txt));
        // settling now: 6000 principal, this period's 36 fee, 1% settlement fee
        waitForText(myBill, R.id.amount_also_txt, "6096.00");
        ListView periods = rows(myBill.getWindow().getDecorView(), 3);
        assertEquals("第2期", text(row(periods, 1), R.id.periods_red_txt));
        // Each period is 6000 / 3 = 2000 principal plus the 36 fee, so the second row shows
        // 2036.0.
        assertEquals("2036.0", text(row(periods, 1), R.id.periods_repayment_txt));

        row(periods, 0).findViewById(R.id.my_bill_item_layout).performClick();
        BillDetailsActivity details = waitForStart(BillDetailsActivity.class);
        waitForText(details, R.id.repayment_txt, "2036.00");
        assertEquals("1/3期", text(details, R.id.current_state_txt));
        assertEquals("2000.00", text(details, R.id.capital_sum_txt));
        assertEquals("36.00", text(details, R.id.service_charge_txt));
    }

    @Test
    public void billsComingLaterHideTheNoBillsNotice() {
        signedIn("123456");
        BillActivity bills = launch(BillActivity.class, null);
        View noBills = bills.findViewById(R.id.no_data_layout);
        waitShown(noBills);

        // The order is added only after the empty notice is showing. Switching to the history tab
        // and back makes the current tab fetch again and pick it up.
        confirmedOrder("O1", COURSE, 6000, 3);
        bills.findViewById(R.id.repayment_history).performClick();
        bills.findViewById(R.id.in_reimbursement).performClick();
        rows(bills.findViewById(R.id.bill_particulars), 1);
        assertEquals(View.GONE, noBills.getVisibility());
    }

    /**
     * Opens a page's second tab, recreates the page as a rotation does, goes back to the first tab
     * and answers how many of the page's tabs are shown.
     */
    private int tabsShownAfterRecreating(ActivityController<? extends FragmentActivity> page, int secondTab, int firstTab) {
        // setup takes the page through create, start and resume before the click; idle then
        // commits the tab's fragment transaction.
        page.setup().get().findViewById(secondTab).performClick();
        idle();
        // recreate destroys and rebuilds the activity as a configuration change does, so the
        // fragment manager restores the tab fragments it held.
        page.recreate().get().findViewById(firstTab).performClick();
        idle();
        int shown = 0;
        for (Fragment tab : page.get().getSupportFragmentManager().getFragments()) {
            // The fragment list can hold null slots, hence the check. A fragment counts as shown
            // only if it is not hidden.
            if (tab != null && !tab.isHidden()) {
                shown++;
            }
        }
        return shown;
    }

    @Test
    public void recreatedBillPagesShowOneTab() {
        signedIn("123456");
        confirmedOrder("O1", COURSE, 6000, 3);
        // An answer of 2 would mean both restored tabs overlap on screen. Both bill pages must
        // leave exactly one visible.
        assertEquals(1, tabsShownAfterRecreating(Robolectric.buildActivity(BillActivity.class),
                R.id.repayment_history, R.id.in_reimbursement));
        assertEquals(1, tabsShownAfterRecreating(Robolectric.buildActivity(OrderMyBillActivity.class,
                new Intent(context(), OrderMyBillActivity.class).putExtra("courseOrderId", "O1")),
                R.id.bill_has_also_btn, R.id.stay_still_bill_btn));
    }

    @Test
    public void repayingAPeriodAsksThePasswordAndMarksItPaid() {
        signedIn("123456");
        JSONObject order = confirmedOrder("O1", COURSE, 6000, 3);
        BillDetailsActivity details = period(0, 1);

        details.findViewById(R.id.immediate_repayment_btn).performClick();
        // The keypad replaces the details layout while the password is typed.
        waitShown(details.findViewById(R.id.pwd_view));
        assertEquals(View.GONE, details.findViewById(R.id.layout).getVisibility());
        typePassword(details, "123456");

        PaymentStatusActivity status = waitForStart(PaymentStatusActivity.class);
        assertEquals("还款成功", text(status, R.id.payment_status));
        // These read the stored order object itself, which the payment call changes in place.
        assertTrue(bill(order, 1).getBooleanValue("paid"));
        assertEquals(2036.0, bill(order, 1).getDoubleValue("paidAmount"), 0.001);
        assertFalse(bill(order, 2).getBooleanValue("paid"));

        // the next period is now the one due, and the order's paid tab lists the paid one
        period(0, 2);
        OrderMyBillActivity orderBills = launch(OrderMyBillActivity.class,
                new Intent(context(), OrderMyBillActivity.class).putExtra("courseOrderId", "O1"));
        orderBills.findViewById(R.id.bill_has_also_btn).performClick();
        idle();
        // Index 1 is the paid tab's fragment, created by the click and committed by idle.
        View paidTab = orderBills.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("第1期", text(row(rows(paidTab, 1), 0), R.id.periods_red_txt));
    }

    @Test
    public void wrongPasswordKeepsTheBillUnpaid() {
        signedIn("123456");
        JSONObject order = confirmedOrder("O1", COURSE, 6000, 3);
        BillDetailsActivity details = period(0, 1);

        details.findViewById(R.id.immediate_repayment_btn).performClick();
        waitShown(details.findViewById(R.id.pwd_view));
        // The stored password is 123456, so this entry is wrong and must leave bill 1 untouched.
        typePassword(details, "654321");

        // On a wrong password the keypad closes and the details layout comes back.
        waitShown(details.findViewById(R.id.layout));
        assertEquals("支付密码错误", lastToast());
        assertEquals(View.GONE, details.findViewById(R.id.pwd_view).getVisibility());
        assertFalse(bill(order, 1).getBooleanValue("paid"));
    }

    @Test
    public void withoutAPasswordRepayingOpensSetPassword() {
        // signedIn(null) stores no payPassword key, so the repay button opens the set-password
        // page instead of the keypad.
        signedIn(null);
        confirmedOrder("O1", COURSE, 6000, 3);
        BillDetailsActivity details = period(0, 1);

        details.findViewById(R.id.immediate_repayment_btn).performClick();
        waitForStart(SetPaymentPasswordActivity.class);
        assertEquals(View.GONE, details.findViewById(R.id.pwd_view).getVisibility());
    }

    @Test
    public void settlingTheWholeOrderMovesItToHistory() {
        signedIn("123456");
        JSONObject order = confirmedOrder("O1", COURSE, 6000, 3);
        // Opened with planId, courseOrderId and early_settlement instead of positions, the page
        // shows the settlement of the whole order.
        Intent open = new Intent(context(), BillDetailsActivity.class).putExtra("planId", "O1-1")
                .putExtra("courseOrderId", "O1").putExtra("early_settlement", true);
        BillDetailsActivity details = launch(BillDetailsActivity.class, open);
        waitForText(details, R.id.repayment_txt, "6096.00");
        // 60.00 is the 1% settlement fee on 6000. The overdue-days row is hidden for a settlement.
        assertEquals("60.00", text(details, R.id.all_service));
        assertEquals(View.GONE, details.findViewById(R.id.day_layout).getVisibility());

        details.findViewById(R.id.immediate_repayment_btn).performClick();
        waitShown(details.findViewById(R.id.pwd_view));
        typePassword(details, "123456");
        waitForStart(PaymentStatusActivity.class);
        // After settling, the order's status is 5. The current tab then shows its empty notice,
        // and the history tab lists the order as settled.
        assertEquals(5, order.getIntValue("status"));

        BillActivity bills = launch(BillActivity.class, null);
        waitShown(bills.findViewById(R.id.no_data_layout));
        bills.findViewById(R.id.repayment_history).performClick();
        idle();
        View history = bills.getSupportFragmentManager().getFragments().get(1).getView();
        View row = row(rows(history, 1), 0);
        assertEquals(COURSE + "(3期）", text(row, R.id.record_head_main_txt));
        assertEquals("已结清", text(row, R.id.record_repayment_txt));
    }

    @Test
    public void overduePeriodsCarryLateFeesAndArePaidFirst() {
        signedIn("123456");
        JSONObject order = confirmedOrder("O1", COURSE, 6000, 3);
        // Period 1 fell due 40 days ago. Period 2 falls due a month after that, so it is not yet
        // overdue.
        dueDaysAgo(order, 40);

        BillDetailsActivity first = period(0, 1);
        // 40 days at 0.05% a day on 2036
        waitForText(first, R.id.repayment_txt, "2076.72");
        // 2036 × 0.0005 is 1.018 a day, and 40 days give 40.72. Added to the 2036 due, that makes
        // the 2076.72 above.
        assertEquals("40.72", text(first, R.id.overdue_commission_txt));
        assertEquals("40天", text(first, R.id.days_overdue_txt));
        assertEquals(View.VISIBLE, first.findViewById(R.id.state_img).getVisibility());

        // Paying period 2 while period 1 is overdue and unpaid is refused, and bill 2 stays
        // unpaid.
        BillDetailsActivity second = period(1, 2);
        second.findViewById(R.id.immediate_repayment_btn).performClick();
        waitShown(second.findViewById(R.id.pwd_view));
        typePassword(second, "123456");
        PaymentStatusActivity status = waitForStart(PaymentStatusActivity.class);
        assertEquals("还款失败", text(status, R.id.payment_status));
        assertEquals("请先还第1期", text(status, R.id.reimbursement_message));
        assertFalse(bill(order, 2).getBooleanValue("paid"));
    }
}
