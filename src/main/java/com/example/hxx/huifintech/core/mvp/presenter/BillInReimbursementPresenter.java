/*
 * Loads a list of bill entries for a bill type and user. With a view attached for the activity, it
 * shows loading and sends a request holding both values as JSON to the endpoint under code
 * "10020". It passes the returned list to setBillInReimbursementData. An empty result goes to
 * setNoBillInReimbursementData and a server failure with a code shows nothing. Loading is hidden
 * by onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.BillReq;
import com.example.common_lib.entity.res.NowadaysRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BillInReimbursementModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BillInReimbursementViewInf;

import java.util.List;

/**
 * 待还款账单
 */
public class BillInReimbursementPresenter extends BasePresenter<BillInReimbursementViewInf> {

    /* 请求当前账单接口 */
    public void getBillInReimbursementData(Activity activity, String billType, String userId) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        BillReq req = new BillReq();
        // billType is included only when TextUtil.noEmpty accepts it. userId is dropped when it
        // equals "userIdNull", and it must not be null because equals is called on it.
        if (TextUtil.noEmpty(billType))
            req.setBillType(billType);
        if (!userId.equals("userIdNull"))
            req.setUserId(userId);
        String json = FastJSON.toJSONString(req);
        DataModel.request(BillInReimbursementModel.class)
                .params()
                .execute(new CallBack<List<NowadaysRes.DataBean.BillListBean>>() {
                    // Each success hands the whole list to the view and leaves hiding loading to
                    // onComplete.
                    @Override
                    public void onSuccess(List<NowadaysRes.DataBean.BillListBean> billListBeans) {
                        if (isViewAttached(activity))
                            getView().setBillInReimbursementData(billListBeans);
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // Unlike the card presenters, an empty result is passed on to the view through
                    // its own method instead of being ignored.
                    @Override
                    public void onNoData() {
                        if (isViewAttached(activity))
                            getView().setNoBillInReimbursementData();
                    }

                    @Override
                    public void onBackFailure(String code) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10020"));
    }
}
