/*
 * Loads the stages bill list of one course order through BillDetailsPresenter, passing type "1",
 * and shows it in a ListView or, when there is no data, in a placeholder layout. initView reads
 * the order id from the host activity's intent and the user id from the "login" preferences. Each
 * time the fragment resumes or is shown again, it empties the current rows and requests fresh
 * data. Presenter callbacks store the list and post to a Handler, which builds a new adapter
 * (message 1) or shows the placeholder (message 2).
 */
package com.example.hxx.huifintech.view.mine.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.example.hxx.huifintech.view.adapter.StayStillBillAdapter;

import java.util.List;

public class StayStillBillFragment extends BaseFragment implements BillDetailsViewInf {

    /**
     * Captured in onAttach, which runs before the view is built, so initData can read preferences
     * from it.
     */
    private Context mContext;
    private ListView listView;
    private RelativeLayout noDataLayout;

    private BillDetailsPresenter billDetailsPresenter;

    private StayStillBillAdapter stayStillBillAdapter;

    /**
     * The same list object is handed to the adapter, so clearing it and notifying the adapter
     * empties the visible rows.
     */
    private List<BillDetailsRes.DataBean.StagesBillListBean> list;
    private String orderId;
    private String userId;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Builds a new adapter for every successful load instead of reusing the old
                    // one.
                    stayStillBillAdapter = new StayStillBillAdapter(mContext,list,orderId);
                    listView.setAdapter(stayStillBillAdapter);
                    stayStillBillAdapter.notifyDataSetChanged();
                    noDataLayout.setVisibility(View.GONE);

                    break;
                case 2:
                    // The adapter is left in place, and any rows already cleared by a refresh stay
                    // empty behind the placeholder.
                    noDataLayout.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };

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
        mContext = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs when the fragment is shown or hidden through a transaction, so a refresh happens only
     * on becoming visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Empties the stale rows while the new request is in flight.
            if(list!=null&&list.size()>0&&stayStillBillAdapter!=null){
                list.clear();
                stayStillBillAdapter.notifyDataSetChanged();
            }
            loadBillDetails();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(list!=null&&list.size()>0&&stayStillBillAdapter!=null){
            list.clear();
            stayStillBillAdapter.notifyDataSetChanged();
        }
        loadBillDetails();
    }

    @Override
    public void setBillDetailsData(BillDetailsRes.DataBean dataBean,String type) {
        // A null or empty list posts nothing, so the previous display stays; dataBean itself must
        // be non-null.
        if(dataBean.getStagesBillList()!=null&&dataBean.getStagesBillList().size()>0){
            list = dataBean.getStagesBillList();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillDetailsData() {
        handler.sendEmptyMessage(2);
    }

    protected void loadBillDetails(){
        // Needs the fragment attached, since getActivity supplies the presenter's context.
        billDetailsPresenter.getBillDetailsData(getActivity(),orderId,"1",userId);
    }
    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        initData();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.stay_still_bill;
    }

    protected void initData(){
        // The order id is null when the host intent has no "courseOrderId" extra.
        orderId = getActivity().getIntent().getStringExtra("courseOrderId");
        SharedPreferences user =mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = user.getString("userId", "userIdNull");

    }
}
