/*
 * Shows the user's bills as two tabs inside the bill_particulars container. Tapping
 * in_reimbursement or repayment_history calls selected(), which hides whichever tab fragments
 * exist and then adds or shows the chosen one in the same transaction. Each fragment is created
 * once, kept in a field and tagged "nowadays" or "record". Switching tabs therefore toggles
 * visibility instead of rebuilding, and each fragment keeps its views. onCreate must set the
 * layout before init() looks up the views, and init() installs the first tab.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * @Description: 账单
 */
@Route(path = "/app/BillActivity")
public class BillActivity extends UIPageActivity implements View.OnClickListener {

    private RadioButton inReimbursement, refundRecord, repaymentHistory;
    private FrameLayout billParticulars;
    /**
     * Each field holds the single instance of one tab fragment. Null means that tab has not been
     * added yet, which is how selected() chooses between add and show.
     */
    private NowadaysFragment nowadaysFragment;
    private RecordFragment recordFragment;
    private RefundFragment refundFragment;

    private void init() {
        inReimbursement = (RadioButton) findViewById(R.id.in_reimbursement);
        repaymentHistory = (RadioButton) findViewById(R.id.repayment_history);
        billParticulars = (FrameLayout) findViewById(R.id.bill_particulars);
        ImageView backImg = (ImageView) findViewById(R.id.title_back_img);
        backImg.setOnClickListener(this);

        inReimbursement.setOnClickListener(this);
        repaymentHistory.setOnClickListener(this);

        initDefultView();
    }

    /**
     * Adds the first tab's fragment and keeps it in nowadaysFragment, so a later selected(1) shows
     * this instance instead of adding a second one on top of it. A recreated activity takes back
     * the tabs the fragment manager restored instead.
     */
    private void initDefultView() {
        nowadaysFragment = (NowadaysFragment) getSupportFragmentManager().findFragmentByTag("nowadays");
        recordFragment = (RecordFragment) getSupportFragmentManager().findFragmentByTag("record");
        if (nowadaysFragment != null) {
            return;
        }
        // 开启事务：
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        nowadaysFragment = new NowadaysFragment();
        transaction.add(R.id.bill_particulars, nowadaysFragment, "nowadays");
        // 提交事务
        transaction.commitAllowingStateLoss();

    }

    /**
     * Switches the visible tab: 1 is the current-bill tab and 2 is the repayment-history tab. Any
     * other value just hides both. For example, the first tap on repayment_history finds
     * recordFragment null and adds a new RecordFragment tagged "record"; later taps only show it
     * again.
     */
    private void selected(int num) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding first, in the same transaction, keeps the two fragments from being drawn on top
        // of each other in the one container.
        hideFragment(transaction);
        if (num == 1) {
            if (nowadaysFragment == null) {
                nowadaysFragment = new NowadaysFragment();
                transaction.add(R.id.bill_particulars, nowadaysFragment, "nowadays");
            }else {
                transaction.show(nowadaysFragment);
            }
        }

        if (num == 2) {
            if (recordFragment == null) {
                recordFragment = new RecordFragment();
                transaction.add(R.id.bill_particulars, recordFragment, "record");
            } else {
                transaction.show(recordFragment);
            }
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // such a change may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    //Hides all Fragments
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (nowadaysFragment != null) {
            fragmentTransaction.hide(nowadaysFragment);
        }
        if (recordFragment != null) {
            fragmentTransaction.hide(recordFragment);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.in_reimbursement:
                selected(1);
                break;
            case R.id.repayment_history:
                selected(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_bill);
        init();
    }


}
