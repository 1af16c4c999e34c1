/*
 * Tests the bank-card list and the card change of the personal center, using orders seeded by
 * confirmedOrder. firstCard waits until the list holds exactly one row and returns it.
 * changeWithCode opens the change screen from that row, types the card and phone, and waits for
 * the code button's countdown, which shows the code request was answered. The change tests then
 * submit either the code the server stored under cardChange: plus the phone, or a code sure to
 * differ from it.
 */
package com.example.hxx.huifintech.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.mine.bankcard.BankCardActivity;
import com.example.hxx.huifintech.view.mine.bankcard.BankCardInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * My bank cards: the card of each installment order, and changing it with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends MineScreens {

    /**
     * The card changed to (a 招商银行 number)
     */
    private static final String NEW_CARD = "6225880112345678";

    /**
     * The phone the new card is registered with
     */
    private static final String NEW_PHONE = "13900139000";

    private View firstCard(BankCardActivity screen) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor("the card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly one row; a list with more cards never meets the condition and
                // the wait times out.
                return list.getChildCount() == 1;
            }
        });
        return list.getChildAt(0);
    }

    /**
     * Opens the change screen from the card row, types the new card and phone and has a code sent.
     */
    private BankCardInformationActivity changeWithCode() {
        // Seeds O1 itself, so callers only need to call signedIn before this.
        confirmedOrder("O1", "Java 全栈开发", 6000, 3);
        firstCard(launch(BankCardActivity.class, null)).findViewById(R.id.change).performClick();
        final BankCardInformationActivity change = waitForStart(BankCardInformationActivity.class);
        // The row passes its order id to the change screen, which ties the change to that order.
        assertEquals("O1", change.getIntent().getStringExtra("orderId"));
        ((EditText) change.findViewById(R.id.bank_card_num)).setText(NEW_CARD);
        ((EditText) change.findViewById(R.id.phone_num)).setText(NEW_PHONE);
        change.findViewById(R.id.code_btn).performClick();
        waitFor("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button shows the countdown suffix only after a code was sent, so this also
                // waits for the request's answer.
                return text(change, R.id.code_btn).endsWith("s后重新发送");
            }
        });
        return change;
    }

    @Test
    public void listsTheCardOfEachInstallment() {
        signedIn(null);
        confirmedOrder("O1", "Java 全栈开发", 6000, 3);
        View card = firstCard(launch(BankCardActivity.class, null));
        assertEquals("中国工商银行", text(card, R.id.bank_name));
        assertEquals(CARD, text(card, R.id.bank_num));
        assertEquals("北京新起点职业技能培训学校", text(card, R.id.edu_name));
        assertEquals("3期", text(card, R.id.stages_count));
    }

    @Test
    public void changingTheCardWithTheSmsCode() {
        signedIn(null);
        final BankCardInformationActivity change = changeWithCode();
        ((EditText) change.findViewById(R.id.code_num)).setText(server.store.smsCodes.get("cardChange:" + NEW_PHONE));
        change.findViewById(R.id.submit).performClick();
        waitFor("the page to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return change.isFinishing();
            }
        });
        assertEquals("更换成功", lastToast());

        // A fresh list screen is launched, so the card it shows comes from a new fetch and not
        // from the closed screen's state.
        View card = firstCard(launch(BankCardActivity.class, null));
        assertEquals("招商银行", text(card, R.id.bank_name));
        assertEquals(NEW_CARD, text(card, R.id.bank_num));
    }

    @Test
    public void aWrongCodeKeepsTheCard() {
        signedIn(null);
        final BankCardInformationActivity change = changeWithCode();
        String code = server.store.smsCodes.get("cardChange:" + NEW_PHONE);
        ((EditText) change.findViewById(R.id.code_num)).setText("000000".equals(code) ? "111111" : "000000");
        change.findViewById(R.id.submit).performClick();
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(lastToast());
            }
        });
        assertFalse(change.isFinishing());
        // O1 still has no bankCard field, so the refused change wrote nothing to the order.
        assertNull(server.store.orders.get("O1").get("bankCard"));
    }
}
