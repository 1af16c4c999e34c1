package com.example.hxx.huifintech.mine;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.mine.order.FurtherInformationActivity;
import com.example.hxx.huifintech.view.mine.order.OperateSuccessfullyActivity;
import com.example.hxx.huifintech.view.mine.order.OrderActivity;
import com.example.hxx.huifintech.view.mine.order.OrderDetailsActivity;
import com.example.hxx.huifintech.view.mine.order.OrderMyBillActivity;
import com.example.hxx.huifintech.view.mine.order.PayTuitionFeesActivity;
import com.example.hxx.huifintech.view.period.HTMLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My orders: the list by state, cancelling, signing (agreement links, the agreements to read) and
 * confirming the loan, which turns the order into bills. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderTest extends MineScreens {

    /**
     * The order list once it shows the given number of rows
     */
    private RecyclerView rows(OrderActivity screen, final int count) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(count + " order rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Requiring the child count as well waits for layout, not just data, since rows
                // are then read through getChildAt.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }
        });
        return list;
    }

    private void agreementPhotoUploaded(JSONObject order) {
        JSONObject pages = new JSONObject();
        // A one-page upload; its presence makes the sign button lead to the order details instead
        // of the photo screen.
        pages.put("1", server.store.putFile("page-1.jpg", "image/jpeg", new byte[]{1}));
        order.put("XIEYI_FACADE", pages);
    }

    @Test
    public void listShowsEachOrderByItsState() {
        signedIn(null);
        // Status 0 gives a continue button with cancel, status 2 a sign button without cancel, and
        // the confirmed order a repay button; rows come in the order stored.
        order("O1", "UI 设计就业班", 12000, 12, "4", 0);
        order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        confirmedOrder("O3", "Java 全栈开发", 6000, 3);

        OrderActivity screen = launch(OrderActivity.class, null);
        RecyclerView list = rows(screen, 3);
        assertEquals("UI 设计就业班", text(list.getChildAt(0), R.id.course_title));
        assertEquals("继续申请", text(list.getChildAt(0), R.id.order_btn));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cancel_btn).getVisibility());
        assertEquals("签约", text(list.getChildAt(1), R.id.order_btn));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cancel_btn).getVisibility());
        assertEquals("8000.00", text(list.getChildAt(1), R.id.borrow_money_left));
        assertEquals("去还款", text(list.getChildAt(2), R.id.order_btn));

        list.getChildAt(2).findViewById(R.id.order_btn).performClick();
        OrderMyBillActivity bills = waitForStart(OrderMyBillActivity.class);
        assertEquals("O3", bills.getIntent().getStringExtra("courseOrderId"));
    }

    @Test
    public void ordersComingLaterHideTheNoOrdersNotice() {
        signedIn(null);
        // Built by hand instead of with launch, so that the same activity can be taken through the
        // pause and restart below.
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class).setup();
        View noOrders = screen.get().findViewById(R.id.no_data_layout);
        waitShown(noOrders);

        order("O1", "UI 设计就业班", 12000, 12, "4", 0);
        // The stop and restart make the screen fetch again and show the order added after the
        // empty notice.
        screen.pause().stop().restart().resume();
        rows(screen.get(), 1);
        assertEquals(View.GONE, noOrders.getVisibility());
    }

    @Test
    public void cancellingAnApplicationRemovesIt() {
        signedIn(null);
        JSONObject applying = order("O1", "UI 设计就业班", 12000, 12, "4", 0);
        order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);

        OrderActivity screen = launch(OrderActivity.class, null);
        rows(screen, 2).getChildAt(0).findViewById(R.id.cancel_btn).performClick();
        AlertDialog confirm = dialog();
        assertEquals("确定要取消该订单吗？", ((TextView) confirm.findViewById(R.id.title_main_heading)).getText().toString());
        confirm.findViewById(R.id.confirm_btn).performClick();

        RecyclerView list = rows(screen, 1);
        assertEquals("取消成功", lastToast());
        assertEquals("雅思 7 分冲刺班", text(list.getChildAt(0), R.id.course_title));
        assertTrue(applying.getBooleanValue("cancelled"));
    }

    @Test
    public void signingWithoutAgreementPhotosAsksForThem() {
        signedIn(null);
        // No agreement photos are uploaded, so signing leads to FurtherInformationActivity with
        // the order id in its bundle.
        order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        OrderActivity screen = launch(OrderActivity.class, null);
        rows(screen, 1).getChildAt(0).findViewById(R.id.order_btn).performClick();
        FurtherInformationActivity photos = waitForStart(FurtherInformationActivity.class);
        assertEquals("O2", photos.getIntent().getBundleExtra("OrderAdapter").getString("courseOrderId"));
    }

    @Test
    public void signingAndConfirmingTurnsTheOrderIntoBills() {
        signedIn(null);
        JSONObject order = order("O2", "雅思 7 分冲刺班", 8000, 12, "4", 2);
        agreementPhotoUploaded(order);

        OrderActivity screen = launch(OrderActivity.class, null);
        rows(screen, 1).getChildAt(0).findViewById(R.id.order_btn).performClick();
        OrderDetailsActivity details = waitForStart(OrderDetailsActivity.class);
        assertEquals("雅思 7 分冲刺班", text(details, R.id.course_name_txt));
        assertEquals("¥8000.00", text(details, R.id.applied_amount_txt));
        assertEquals("共12期", text(details, R.id.periods_txt));

        // the agreements of 10002 are listed as links; one opens its text
        final LinearLayout links = (LinearLayout) details.findViewById(R.id.agreement_layout);
        // Three children are expected, and child 1 is read as the service-agreement link.
        waitFor("the agreement links", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return links.getChildCount() == 3;
            }
        });
        assertEquals("《学费分期服务协议》", ((TextView) links.getChildAt(1)).getText().toString());
        links.getChildAt(1).performClick();
        HTMLActivity agreement = waitForStart(HTMLActivity.class);
        String content = agreement.getIntent().getBundleExtra("content").getString("content");
        // The agreement text is filled in with the user's phone and the school name that order
        // sets.
        assertTrue(content.contains(PHONE));
        assertTrue(content.contains("北京新起点职业技能培训学校"));

        // The loan button stays disabled until the agreement check row is clicked.
        assertFalse(details.findViewById(R.id.loan_application_btn).isEnabled());
        details.findViewById(R.id.element_check_layout).performClick();
        details.findViewById(R.id.loan_application_btn).performClick();
        PayTuitionFeesActivity read = waitForStart(PayTuitionFeesActivity.class);
        content = read.getIntent().getBundleExtra("content").getString("contentTxt");
        assertTrue(content.contains("委托扣款授权书") && content.contains(PHONE));

        read.findViewById(R.id.submit_btn).performClick();
        OperateSuccessfullyActivity done = waitForStart(OperateSuccessfullyActivity.class);
        assertEquals("确认借款成功", lastToast());
        // Confirming writes 12 bills for the 12-period order and sets isRemit to "6" and status to
        // 3.
        assertEquals(12, order.getJSONArray("bills").size());
        assertEquals("6", order.getString("isRemit"));
        assertEquals(3, order.getIntValue("status"));

        done.findViewById(R.id.returns_center_btn).performClick();
        MainActivity main = waitForStart(MainActivity.class);
        // The return button sends succeed 3, the extra that DashboardTest opens the page with.
        assertEquals(3, main.getIntent().getIntExtra("succeed", 0));
    }

    @Test
    public void supplementOrderDialsAndCopiesTheSameNumber() {
        signedIn(null);
        order("O1", "UI 设计就业班", 12000, 12, "4", 14);
        OrderActivity screen = launch(OrderActivity.class, null);
        View button = rows(screen, 1).getChildAt(0).findViewById(R.id.order_btn);
        assertEquals("补充资料", ((TextView) button).getText().toString());

        button.performClick();
        // item_two copies the number and item_one dials it; the test requires both to use the same
        // number.
        dialog().findViewById(R.id.item_two).performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4000000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        button.performClick();
        dialog().findViewById(R.id.item_one).performClick();
        // nextStarted waits for the dial intent, whatever activity handles it.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
