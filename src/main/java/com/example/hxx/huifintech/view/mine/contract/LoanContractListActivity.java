/*
 * Lists the logged-in user's loan contracts and opens one in LoanContractActivity when a row is
 * tapped. getPresenter creates the LoanContractPresenter and adds it to basePresenterList.
 * initData relies on that field already being set. init sets up a vertical RecyclerView with a
 * divider and then calls initData, which reads the user ID and asks the presenter for contracts.
 * The result comes back through setLoanContractData, which passes it to the handler as message 1;
 * the handler then builds the adapter. onRestart repeats the request, so the list is fetched again
 * when the user comes back, for example after viewing a contract.
 */
package com.example.hxx.huifintech.view.mine.contract;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.common_lib.core.util.DPorPXorSPUtil;
import com.example.common_lib.entity.req.LoanContractRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.LoanContractPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.LoanContractViewInf;
import com.example.hxx.huifintech.core.util.RecycleViewDivider;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.util.List;

@Route(path = "/app/LoanContractListActivity")
public class LoanContractListActivity extends UIPageActivity implements LoanContractViewInf {


    private LoanContractPresenter loanContractPresenter;
    private RecyclerView recyclerView;
    /**
     * When no login is stored, this holds the literal "userIdNull", and that string is what the
     * presenter receives.
     */
    private String userId;

    private void init(){

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider height is given in dp and converted to pixels, so it is 2dp thick on screens
        // of any density.
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DPorPXorSPUtil.dip2px(this, 2.0F), getResources().getColor(R.color.gray_line)));

        initData();
    }

    private void initData(){
        userId = getContext().getSharedPreferences("login", MODE_PRIVATE).getString("userId", "userIdNull");

        //加载合同
        loanContractPresenter.getLoanContractData(this, userId);
    }

    /**
     * The Handler is created as a field initializer while the activity is constructed, so its
     * messages run on that thread's looper. Message 1 carries a LoanContractRes in obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                // 设置合同
                case 1:
                    LoanContractRes loanContractRes = (LoanContractRes)msg.obj;
                    // A null or empty data list leaves any adapter already set in place, so an
                    // empty reload does not clear rows already shown.
                    if (loanContractRes.getData()!=null&&loanContractRes.getData().size()>0){

                        // Each response builds a new adapter that replaces the old one, which is
                        // how a reload from onRestart refreshes the rows.
                        QuickAdapter adapter = new QuickAdapter<LoanContractRes.DataBean>(loanContractRes.getData()) {
                            @Override
                            public void convert(VH holder, LoanContractRes.DataBean item, int position) {

                                // Each bind gives the row a new listener that captures that item's
                                // URL, so a recycled holder opens the contract it now shows.
                                String pdfUrl = item.getFileurl();
                                String fileName = item.getFileName();
                                String orderId = item.getId();
                                holder.setText(R.id.name_txt, fileName);
                                holder.setText(R.id.orderId_txt, orderId);
                                // greenChannel skips ARouter interceptors for this navigation. The
                                // URL is passed without a check because the target activity
                                // filters it.
                                holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // fileUrl 在 其他activity里判断 为空不显示 pdf
                                        ARouter.getInstance()
                                                .build("/app/LoanContractActivity")
                                                .withString("fileUrl", pdfUrl)
                                                .greenChannel()
                                                .navigation(LoanContractListActivity.this.getContext());

                                    }
                                });
                            }

                            @Override
                            public int getLayoutId(int viewType) {
                                return R.layout.activity_loan_contract_item;
                            }


                        };

                        recyclerView.setAdapter(adapter);
                    }

                    break;

            }

        }
    };


    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        loanContractPresenter = new LoanContractPresenter();
        // The presenter is appended after the super call and returned with the list, so the base
        // class can manage it with any others.
        basePresenterList.add(loanContractPresenter);
        return basePresenterList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getResources().getString(R.string.loan_agreement));
        setContentViewItem(R.layout.activity_loan_contract_list);

        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * 获取合同列表
     */
    @Override
    public void setLoanContractData(LoanContractRes loanContractRes) {
        // A null response is dropped, leaving the current list as it is.
        if (loanContractRes != null){

            // obtain takes a pooled Message addressed to handler. arg1 and arg2 are unused zeros,
            // and sendToTarget queues it.
            Message msg = Message.obtain(handler, 1, 0, 0, loanContractRes);
            msg.sendToTarget();

        }
    }


}
