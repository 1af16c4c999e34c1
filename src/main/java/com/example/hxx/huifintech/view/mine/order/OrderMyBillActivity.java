/*
 * Shows the bills screen, switching between StayStillBillFragment and BillHasAlsoFragment in the
 * one container bill_particulars. Each fragment is added once under its tag ("stayStill" or
 * "hasAlso") and afterwards only hidden or shown, so switching tabs does not rebuild it. init
 * wires the two radio buttons and the back image, then initDefultView puts up
 * StayStillBillFragment first. Every later tap goes through selected, which hides both fragments
 * and shows or adds the chosen one in a single transaction.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * 我的账单
 */
@Route(path = "/app/OrderMyBillActivity")
public class OrderMyBillActivity extends UIPageActivity implements View.OnClickListener {

    private RadioButton stayStillBillBtn;
    private RadioButton billHasAlsoBtn;
    private FrameLayout billParticulars;
    /**
     * Both fragment fields stay null until the fragment is first shown or found by tag.
     * hideFragment skips whichever is null.
     */
    private StayStillBillFragment stayStillBillFragment;
    private BillHasAlsoFragment billHasAlsoFragment;

    private void init(){
        stayStillBillBtn = (RadioButton) findViewById(R.id.stay_still_bill_btn);
        stayStillBillBtn.setOnClickListener(this);
        billHasAlsoBtn = (RadioButton) findViewById(R.id.bill_has_also_btn);
        billHasAlsoBtn.setOnClickListener(this);
        billParticulars = (FrameLayout) findViewById(R.id.bill_particulars);
        findViewById(R.id.title_back_img).setOnClickListener(this);
        initDefultView();
    }

    private void initDefultView(){
        // A recreated activity takes back the tabs the fragment manager restored.
        stayStillBillFragment = (StayStillBillFragment) getSupportFragmentManager().findFragmentByTag("stayStill");
        billHasAlsoFragment = (BillHasAlsoFragment) getSupportFragmentManager().findFragmentByTag("hasAlso");
        // If StayStillBillFragment came back this way, no new one is added. BillHasAlsoFragment is
        // null at this point unless it had been opened before.
        if (stayStillBillFragment != null){
            return;
        }
        android.support.v4.app.FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        stayStillBillFragment = new StayStillBillFragment();
        fragmentTransaction.add(R.id.bill_particulars,stayStillBillFragment,"stayStill");
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // but such a transaction can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void selected(int i){
        android.support.v4.app.FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        // Hiding both first leaves only the chosen fragment visible after commit. For example, the
        // first tap on bill_has_also_btn hides StayStillBillFragment and adds a new
        // BillHasAlsoFragment tagged "hasAlso". A later tap on stay_still_bill_btn hides both and
        // shows StayStillBillFragment.
        hideFragment(fragmentTransaction);
        switch (i){
            case 1:
                if (stayStillBillFragment == null){
                    stayStillBillFragment = new StayStillBillFragment();
                    fragmentTransaction.add(R.id.bill_particulars,stayStillBillFragment,"stayStill");
                }else {
                    fragmentTransaction.show(stayStillBillFragment);
                }
                break;
        }
        // i is checked in two separate switches. A value other than 1 or 2 adds nothing, so the
        // transaction only hides.
        switch (i){
            case 2:
                if (billHasAlsoFragment == null){
                    billHasAlsoFragment = new BillHasAlsoFragment();
                    fragmentTransaction.add(R.id.bill_particulars,billHasAlsoFragment,"hasAlso");
                }else {
                    fragmentTransaction.show(billHasAlsoFragment);
                }
                break;
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideFragment(android.support.v4.app.FragmentTransaction fragmentTransaction){
        if (stayStillBillFragment != null){
            fragmentTransaction.hide(stayStillBillFragment);
        }
        if ( billHasAlsoFragment  != null){
            fragmentTransaction.hide(billHasAlsoFragment);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.stay_still_bill_btn:
                selected(1);
                break;
            case R.id.bill_has_also_btn:
                selected(2);
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_order_my_bill);
        init();
    }
}
