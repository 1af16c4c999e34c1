/*
 * Shows the signed-in user's bank cards as a vertical list, one row per card. onCreate sets up the
 * RecyclerView and the add button, then initData reads the user id from the "login" preferences
 * and asks the presenter for the list. The presenter answers through setBankCardListData, which
 * stores the list and posts message 1. The handler then builds a QuickAdapter whose rows are
 * filled by setData. A row's change button opens the card information screen with that row's
 * orderId, and onRestart reloads the list when the user comes back.
 */
package com.example.hxx.huifintech.view.mine.bankcard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.entity.res.CardListRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BankCardListPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardListViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.util.List;

@Route(path = "/app/BankCardActivity")
public class BankCardActivity extends UIPageActivity implements BankCardListViewInf {

    /**
     * Holds one row per card; a fresh adapter is attached to it on every successful load.
     */
    private RecyclerView recyclerView;

    private TextView addBankCardBtn;

    private BankCardListPresenter bankCardListPresenter;

    private String userId;

    /**
     * Last non-empty list received from the presenter, read by the handler when it builds the
     * adapter; null until the first result arrives.
     */
    private List<CardListRes.DataBean> dataBean;

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there
     * even when the presenter answers on another thread; 1 is the only message value it acts on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // A new adapter is built for each load instead of updating the old one;
                    // convert hands each row to setData and getLayoutId gives every row the same
                    // layout.
                    QuickAdapter adapter = new QuickAdapter<CardListRes.DataBean>(dataBean) {
                        @Override
                        public void convert(VH holder, CardListRes.DataBean dataBean, int position) {
                            setData(holder, dataBean, position);
                        }

                        @Override
                        public int getLayoutId(int viewType) {
                            return R.layout.card_list_item;
                        }
                    };
                    recyclerView.setAdapter(adapter);
                    break;
            }
        }
    };

    /**
     * Two separate if/else chains test the card name: the first picks the row background for
     * bank_layout and the second picks the small icon. A name that matches no branch falls through
     * to the generic drawable in each chain.
     */
    @SuppressLint("SetTextI18n")
    private void setData(QuickAdapter.VH holder, final CardListRes.DataBean bean, int position) {
        if (bean.getCardName().equals("中国建设银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongguojianshe);
        } else if (bean.getCardName().equals("中国工商银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongguogongshang);
        } else if (bean.getCardName().equals("中国银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongguoyinhang);
        } else if (bean.getCardName().equals("中国农业银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongguonongye);
        } else if (bean.getCardName().equals("广发银行股份有限公司")) {
            holder.setResource(R.id.bank_layout, R.drawable.guangfayinhang);
        } else if (bean.getCardName().equals("平安银行股份有限公司")) {
            holder.setResource(R.id.bank_layout, R.drawable.pinganyinhang);
        } else if (bean.getCardName().contains("深圳发展银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.shenzhenfazhanyinhang);
        } else if (bean.getCardName().equals("交通银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.jiaotongyinhang);
        } else if (bean.getCardName().equals("兴业银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.xingyeyinhang);
        } else if (bean.getCardName().equals("光大银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.guangdayinhang);
        } else if (bean.getCardName().equals("中信银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongxinyinhang);
        } else if (bean.getCardName().equals("招商银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhaoshangyinhang);
        } else if (bean.getCardName().equals("中国邮政储蓄银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongguoyouzheng);
        } else if (bean.getCardName().equals("浦发银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.pufayinhang);
        } else if (bean.getCardName().equals("中国民生银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.zhongguominsheng);
        } else if (bean.getCardName().equals("华夏银行")) {
            holder.setResource(R.id.bank_layout, R.drawable.huaxiayinhang);
        } else {
            holder.setResource(R.id.bank_layout, R.drawable.tongyongyinhang);
        }

        // Same name tests as above, but this chain sets the icon view rather than the background.
        if (bean.getCardName().equals("中国建设银行")) {
            holder.setResource(R.id.icon, R.drawable.jiansheyinhangicon);
        } else if (bean.getCardName().equals("中国工商银行")) {
            holder.setResource(R.id.icon, R.drawable.gongshangyinhangicon);
        } else if (bean.getCardName().equals("中国银行")) {
            holder.setResource(R.id.icon, R.drawable.zhongguoyinhangicon);
        } else if (bean.getCardName().equals("中国农业银行")) {
            holder.setResource(R.id.icon, R.drawable.nongyeyinhangicon);
        } else if (bean.getCardName().equals("广发银行股份有限公司")) {
            holder.setResource(R.id.icon, R.drawable.guangfayinhangicon);
        } else if (bean.getCardName().equals("平安银行股份有限公司")) {
            holder.setResource(R.id.icon, R.drawable.pinganyinhangicon);
        } else if (bean.getCardName().contains("深圳发展银行")) {
            // no icon is set for this bank
        } else if (bean.getCardName().equals("交通银行")) {
            holder.setResource(R.id.icon, R.drawable.jiaotongyinhangicon);
        } else if (bean.getCardName().equals("兴业银行")) {
            holder.setResource(R.id.icon, R.drawable.xingyeyinhangicon);
        } else if (bean.getCardName().equals("光大银行")) {
            holder.setResource(R.id.icon, R.drawable.guangfayinhangicon);
        } else if (bean.getCardName().equals("中信银行")) {
            holder.setResource(R.id.icon, R.drawable.zhongxinyinhangicon);
        } else if (bean.getCardName().equals("招商银行")) {
            holder.setResource(R.id.icon, R.drawable.zhaoshangyinhangicon);
        } else if (bean.getCardName().equals("中国邮政储蓄银行")) {
            holder.setResource(R.id.icon, R.drawable.zhongguoyouzhengicon);
        } else if (bean.getCardName().equals("浦发银行")) {
            holder.setResource(R.id.icon, R.drawable.pufayinhangicon);
        } else if (bean.getCardName().equals("中国民生银行")) {
            holder.setResource(R.id.icon, R.drawable.minshengyinhangicon);
        } else if (bean.getCardName().equals("华夏银行")) {
            holder.setResource(R.id.icon, R.drawable.huaxiayinhangicon);
        } else {
            holder.setResource(R.id.icon, R.drawable.tongyongbanyinhangicon);
        }
        holder.setText(R.id.edu_name, bean.getEduName());
        holder.setText(R.id.courseware_name, bean.getCoursewareName());
        // The stage count is shown with a unit character appended, e.g. a count of 12 becomes "12"
        // followed by that character.
        holder.setText(R.id.stages_count, bean.getStagesCount() + "期");
        holder.setText(R.id.bank_name, bean.getCardName());
        holder.setText(R.id.bank_num, bean.getCardNo());
        // Rows are recycled, so the listener is set again on every bind; the new listener replaces
        // the old one and captures the bean for the current position.
        holder.itemView.findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this row's orderId. The information screen only requests a verification
                // code when that extra is present.
                ARouter.getInstance().
                        build("/app/BankCardInformationActivity").
                        withString("orderId", bean.getOrderId()).greenChannel().
                        navigation(getContext());
            }
        });
    }

    /**
     * Creates the list presenter and registers it in the inherited basePresenterList.
     * bankCardListPresenter exists only after this runs, so it must run before init calls
     * initData.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        bankCardListPresenter = new BankCardListPresenter();
        basePresenterList.add(bankCardListPresenter);
        return basePresenterList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.me_bank_card));
        setContentViewItem(R.layout.activity_bank_card);
        init();
    }

    /**
     * Reloads the list whenever the activity comes back to the front, e.g. after the information
     * screen finishes following a successful change.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * The add button opens the information screen without an orderId extra. After that, the click
     * is still passed on to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_card_btn:
                ARouter.getInstance().build("/app/BankCardInformationActivity").
                        greenChannel().
                        navigation(getContext());
                break;
        }
        super.onClick(v);
    }

    /**
     * When no id is stored, the literal "userIdNull" is sent to the presenter as the user id.
     */
    private void initData() {
        SharedPreferences preferences = getContext().getSharedPreferences("login", MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
        bankCardListPresenter.getBankCardListData(this, userId);
    }

    /**
     * The layout manager and divider must be set before any adapter is attached. initData runs
     * last so the views exist before a result can arrive.
     */
    private void init() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The divider is 2dp, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                        getContext(),
                        LinearLayoutManager.VERTICAL,
                        DPorPXorSPUtil.dip2px(this, 2),
                        getResources().getColor(R.color.gray_line)
                )
        );
        addBankCardBtn = findViewById(R.id.add_bank_card_btn);
        addBankCardBtn.setOnClickListener(this);
        initData();
    }

    /**
     * A null or empty list is ignored, so whatever rows were shown before stay on screen. A
     * non-empty list is handed to the handler so the adapter is created on the main thread.
     */
    @Override
    public void setBankCardListData(List<CardListRes.DataBean> dataBeanList) {
        if (dataBeanList != null && dataBeanList.size() > 0){
            dataBean = dataBeanList;
            handler.sendEmptyMessage(1);
        }
    }
}
