/*
 * Lists the user's repayment history, using the same load-and-display cycle as the current-bills
 * tab. On resume, or when shown again, it clears the old rows and asks
 * BillRepaymentHistoryPresenter for type "2" records of the user id stored under "login". The
 * presenter's callbacks either keep a non-empty list and post message 1 to build a RecordAdapter,
 * or post message 2 to show the empty layout. The handler does the view work on the main thread.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.common_lib.entity.res.RecordRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BillRepaymentHistoryPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BillRepaymentHistoryViewInf;
import com.example.hxx.huifintech.view.adapter.RecordAdapter;

import java.util.List;

public class RecordFragment extends BaseFragment implements BillRepaymentHistoryViewInf {

    private ListView listView;
    private RelativeLayout noDataLayout;
    private RecordAdapter recordAdapter;

    private String userId;
    /**
     * Holds the rows of the last non-empty reply. The adapter is built over this same list, so
     * clearing it also empties the view.
     */
    private List<RecordRes.DataBean.BillListBean> list;
    private Context mContext;

    private BillRepaymentHistoryPresenter billRepaymentHistoryPresenter;

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        billRepaymentHistoryPresenter = new BillRepaymentHistoryPresenter();
        basePresenterList.add(billRepaymentHistoryPresenter);
        return basePresenterList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 1 makes a new adapter for each reply and swaps the empty layout for the list.
            // Case 2 only shows the empty layout.
            switch (msg.what) {
                case 1:
                    recordAdapter = new RecordAdapter(mContext, list);
                    listView.setAdapter(recordAdapter);
                    recordAdapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        if (list != null && list.size() > 0 && recordAdapter != null) {
            list.clear();
            recordAdapter.notifyDataSetChanged();
        }
        loadBills();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tab switches in BillActivity use hide and show, which skip onResume, so this repeats the
        // reload when the tab is shown again.
        if (!hidden) {
            //中间页面未被隐藏时,执行的操作
            if (list != null && list.size() > 0 && recordAdapter != null) {
                list.clear();
                recordAdapter.notifyDataSetChanged();
            }
            loadBills();
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.record_fragment;
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.list_view);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        loadUserId();
    }

    protected void loadUserId() {
        SharedPreferences preferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
    }

    @Override
    public void setBillRepaymentHistoryData(List<RecordRes.DataBean.BillListBean> mList) {
        // A null or empty list is ignored here and leaves the old rows shown. The empty layout
        // appears only through setNoBillRepaymentHistoryData.
        if (mList != null && mList.size() > 0) {
            list = mList;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillRepaymentHistoryData() {
        handler.sendEmptyMessage(2);
    }

    protected void loadBills() {

        billRepaymentHistoryPresenter.getBillRepaymentHistoryData(getActivity(), "2", userId);

    }

}
