/*
 * Requests a user's bill repayment history and reports the outcome to a
 * BillRepaymentHistoryViewInf. getBillRepaymentHistoryData builds a BillReq from its arguments and
 * serializes it with FastJSON. It then passes the JSON, an anonymous CallBack and the URL stored
 * under code "10020" in Urls.getUrlByCode() to DataModel with BillRepaymentHistoryModel. Each
 * callback checks isViewAttached(activity) before calling the view, so a result that arrives after
 * the view has detached is dropped.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.BillReq;
import com.example.common_lib.entity.res.RecordRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BillRepaymentHistoryModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BillRepaymentHistoryViewInf;

import java.util.List;

public class BillRepaymentHistoryPresenter extends BasePresenter<BillRepaymentHistoryViewInf> {
    /**
     * Nothing is sent and no loading indicator is shown when the view is not attached at call
     * time.
     */
    public void getBillRepaymentHistoryData(Activity activity, String billType, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        BillReq req = new BillReq();
        // billType is set only when TextUtil.noEmpty accepts it; otherwise the request carries the
        // field's default.
        if (TextUtil.noEmpty(billType)) {
            req.setBillType(billType);
        }
        // The literal string "userIdNull" stands for no user id, and in that case setUserId is
        // skipped; any other value, including an empty one, is set.
        if (!userId.equals("userIdNull")) {
            req.setUserId(userId);
        }

        String request = FastJSON.toJSONString(req);

        // The callback is typed to a List of BillListBean, and onSuccess forwards that list to
        // setBillRepaymentHistoryData unchanged.
        DataModel.request(BillRepaymentHistoryModel.class).params().execute(new CallBack<List<RecordRes.DataBean.BillListBean>>() {

            @Override
            public void onSuccess(List<RecordRes.DataBean.BillListBean> data) {
                if (isViewAttached(activity)) {
                    getView().setBillRepaymentHistoryData(data);
                }
            }

            @Override
            public void onNoData() {
                if (isViewAttached(activity)) {
                    getView().setNoBillRepaymentHistoryData();
                }
            }

            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }

            @Override
            public void onBackFailure(String message) {
            }

            @Override
            public void onFailure() {
                // Only onFailure and onComplete hide the loading indicator; the success, no-data
                // and back-failure handlers do not clear it themselves.
                if (isViewAttached(activity)) {
                    getView().hideLoading();
                    getView().showFailure();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();
                }
            }
        }, request, Urls.getUrlByCode().get("10020"));
    }
}
