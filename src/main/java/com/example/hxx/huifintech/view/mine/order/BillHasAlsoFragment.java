/*
 * Shows the stage bill list of one order, which the presenter requests with type "2". initView
 * finds the list and no-data views and reads the order ID and user ID. Each time the fragment
 * resumes or is shown again, any list already displayed is cleared and loadBillDetails asks the
 * presenter again. The presenter answers through setBillDetailsData or setNoBillDetailsData. These
 * post message 1 or message 2 to the handler, which either builds a new adapter and hides the
 * no-data layout, or shows that layout.
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.common_lib.entity.res.BillDetailsRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BillDetailsPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BillDetailsViewInf;
import com.example.hxx.huifintech.view.adapter.BillHasAlsoAdapter;

import java.util.List;

public class BillHasAlsoFragment extends BaseFragment implements BillDetailsViewInf{

    private ListView listView;
    private BillHasAlsoAdapter billHasAlsoAdapter;
    private List<BillDetailsRes.DataBean.StagesBillListBean> list;
    private String orderId;
    private RelativeLayout noDataLayout;

    private Context mContext;
    private String userId;

    private BillDetailsPresenter billDetailsPresenter;


    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        billDetailsPresenter = new BillDetailsPresenter();
        basePresenterList.add(billDetailsPresenter);
        return basePresenterList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept because readArguments and the adapter need it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            // 不在最前端界面显示
        }else {
            // 重新显示到最前端中
            if (list != null && list.size() > 0 && billHasAlsoAdapter != null) {
                list.clear();
                billHasAlsoAdapter.notifyDataSetChanged();
            }

            // onHiddenChanged covers show and hide transactions, where onResume does not fire
            // again.
            loadBillDetails();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (list != null && list.size() > 0 && billHasAlsoAdapter != null) {
            list.clear();
            billHasAlsoAdapter.notifyDataSetChanged();
        }

        loadBillDetails();
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){

                case 1:
                    //全部账单
                    billHasAlsoAdapter = new BillHasAlsoAdapter(mContext, list, orderId);
                    listView.setAdapter(billHasAlsoAdapter);
                    billHasAlsoAdapter.notifyDataSetChanged();
                    noDataLayout.setVisibility(View.GONE);

                    break;

                case 2:
                    //显示默认页面
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;


            }

        }
    };


    /**
     * 设置账单
     */
    @Override
    public void setBillDetailsData(BillDetailsRes.DataBean billDetailsRes, String type) {

        // A null or empty stage list sends no message, so the no-data layout keeps the visibility
        // it had.
        if (billDetailsRes.getStagesBillList()!=null&&billDetailsRes.getStagesBillList().size()>0){

            //全部账单
            list = billDetailsRes.getStagesBillList();

            // The UI work is posted to the handler rather than done here, so it runs on the
            // handler's looper whichever thread the presenter calls from.
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void setNoBillDetailsData() {

        //数据请求不到，加载默认UI
        handler.sendEmptyMessage(2);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.bill_has_also;
    }

    /**
     * 获取账单列表
     */
    protected void loadBillDetails(){
        //获取账单
        billDetailsPresenter.getBillDetailsData(getActivity(), orderId, "2", userId);

    }

    @Override
    protected void initView(View view) {
        listView = (ListView)view.findViewById(R.id.list_view);
        noDataLayout = (RelativeLayout)view.findViewById(R.id.no_data_layout);
        // readArguments relies on mContext, which is set in onAttach before the view is created.
        readArguments();

    }

    protected void readArguments() {

        // The order ID comes from the host activity's intent, not from the fragment's own
        // arguments.
        orderId = getActivity().getIntent().getStringExtra("courseOrderId");
        // When no login is stored, userId holds "userIdNull", and the presenter receives that
        // string.
        userId = mContext.getSharedPreferences("login", Context.MODE_PRIVATE).getString("userId", "userIdNull");
    }

}
