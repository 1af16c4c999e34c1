/*
 * Lists the bills the user is still repaying and shows an empty-state layout when there are none.
 * Each time the fragment resumes or is shown again, loadBills() asks BillInReimbursementPresenter
 * for type "1" bills of the user id read from the "login" preferences. The presenter answers
 * through setBillInReimbursementData or setNoBillInReimbursementData, which post to the handler so
 * the views change on the main thread. The adapter receives the overlay views (order content,
 * dialog content, close image), and this fragment's click handler hides them again, first saving a
 * payment QR code image to the gallery when red_btn is tapped.
 */
package com.example.hxx.huifintech.view.mine.bill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common_lib.core.util.ImageUtils;
import com.example.common_lib.core.util.ToastUtil;
import com.example.common_lib.entity.res.NowadaysRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.BaseFragment;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.mvp.presenter.BillInReimbursementPresenter;
import com.example.hxx.huifintech.core.mvp.viewinf.BillInReimbursementViewInf;
import com.example.hxx.huifintech.view.adapter.NowadaysAdapter;

import java.util.List;

public class NowadaysFragment extends BaseFragment implements View.OnClickListener, BillInReimbursementViewInf {

    private ListView listView;
    private RelativeLayout noDataLayout;
    private TextView redBtn;
    private ImageView closeImg;
    private NowadaysAdapter nowadaysAdapter;

    private String userId;
    private List<NowadaysRes.DataBean.BillListBean> list;
    private Context mContext;

    private LinearLayout dialogContent;
    private View orderContentLayout;

    private BillInReimbursementPresenter billInReimbursementPresenter;

    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        billInReimbursementPresenter = new BillInReimbursementPresenter();
        basePresenterList.add(billInReimbursementPresenter);
        return basePresenterList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept here because loadUserId() and the adapter need it. onAttach runs
        // before initView, so the context is set by then.
        this.mContext = context;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Case 1 replaces the adapter with one over the new list each time a non-empty
                    // reply arrives.
                    nowadaysAdapter = new NowadaysAdapter(mContext, list, orderContentLayout, dialogContent, closeImg);
                    listView.setAdapter(nowadaysAdapter);
                    nowadaysAdapter.notifyDataSetChanged();
                    listView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    // Case 2 only reveals the empty layout; the list view keeps its previous
                    // visibility.
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the list the current adapter is bound to empties the screen at once. Rows from
        // the last load therefore do not stay up while the new request runs.
        if (list != null && list.size() > 0 && nowadaysAdapter != null) {
            list.clear();
            nowadaysAdapter.notifyDataSetChanged();
        }
        loadBills();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // BillActivity switches tabs by hide and show, which does not call onResume. Becoming
        // visible therefore reloads the bills here in the same way.
        if (!hidden) {
            //中间页面未被隐藏时,执行的操作
            if (list != null && list.size() > 0 && nowadaysAdapter != null) {
                list.clear();
                nowadaysAdapter.notifyDataSetChanged();
            }
            loadBills();
        }
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                orderContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                break;
            case R.id.red_btn:
                // The QR code is read from the app's own drawable and saved through ImageUtils.
                // The overlay is then closed and a toast confirms the save.
                Bitmap bmFile = BitmapFactory.decodeResource(this.getResources(), R.drawable.payment_of_qr_codes);
                ImageUtils.saveImageToGallery(getContext(), bmFile);
                orderContentLayout.setVisibility(View.GONE);
                dialogContent.setVisibility(View.GONE);
                closeImg.setVisibility(View.GONE);
                ToastUtil.showShort(mContext, "保存成功");
                break;
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.nowadays_fragment;
    }

    @Override
    protected void initView(View view) {
        closeImg = (ImageView) view.findViewById(R.id.close_img);
        closeImg.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.list_view);
        noDataLayout = (RelativeLayout) view.findViewById(R.id.no_data_layout);
        redBtn = (TextView) view.findViewById(R.id.red_btn);
        redBtn.setOnClickListener(this);
        orderContentLayout = view.findViewById(R.id.order_content_layout);
        dialogContent = (LinearLayout) view.findViewById(R.id.dialog_content);
        // Reads the user id while the view is built, before onResume calls loadBills() with it.
        loadUserId();
    }

    protected void loadUserId() {
        SharedPreferences preferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = preferences.getString("userId", "userIdNull");
    }

    @Override
    public void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> mList) {
        if (mList != null && mList.size() > 0) {
            list = mList;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setNoBillInReimbursementData() {
        handler.sendEmptyMessage(2);
    }

    protected void loadBills() {
        billInReimbursementPresenter.getBillInReimbursementData(getActivity(), "1", userId);

    }

}
