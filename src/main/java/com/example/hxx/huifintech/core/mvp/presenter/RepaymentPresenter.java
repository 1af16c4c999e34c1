/*
 * Sends one repayment request for a RepaymentViewInf page and reports the outcome. Unlike the
 * other presenters, the caller passes the full address, so this one method serves every repayment
 * kind. The request carries orderId, applseq, psperdno and source, each only when TextUtil.noEmpty
 * accepts it. Success goes to setRepaymentData, a refusal with a message goes to
 * setRepaymentFailureData, and other failures use the generic view methods. Loading is hidden in
 * onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.RepaymentPeriodsReq;
import com.example.common_lib.entity.res.RepaymentPeriodsRes;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.RepaymentModel;
import com.example.hxx.huifintech.core.mvp.viewinf.RepaymentViewInf;

/**
 * 还款
 */
public class RepaymentPresenter extends BasePresenter<RepaymentViewInf> {

    /**
     * Repays at the address the caller picked (10025 a period on or after its due day, 10026 a
     * period before it, 10027 the whole order). Empty values are left out of the request.
     */
    public void getSettlementRepaymentData(final Activity activity, String url, String orderId, String applseq,
                                           String psperdno, String source) {
        // An unattached page gets neither the loading indicator nor a request.
        if (!isViewAttached(activity)) {
            return;
        }
        getView().showLoading();

        // All four fields are optional here; the method does not check which ones the chosen
        // address needs, so that is up to the caller.
        RepaymentPeriodsReq req = new RepaymentPeriodsReq();
        if (TextUtil.noEmpty(orderId)) {
            req.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(applseq)) {
            req.setApplseq(applseq);
        }
        if (TextUtil.noEmpty(psperdno)) {
            req.setPsperdno(psperdno);
        }
        if (TextUtil.noEmpty(source)) {
            req.setSource(source);
        }
        String request = FastJSON.toJSONString(req);

        DataModel.request(RepaymentModel.class).params().execute(new CallBack<RepaymentPeriodsRes>() {

            @Override
            public void onSuccess(RepaymentPeriodsRes data) {
                if (isViewAttached(activity)) {
                    getView().setRepaymentData(data);
                }
            }

            // An empty answer shows nothing.
            @Override
            public void onNoData() {

            }

            // A refused repayment opens the payment result page with the server's message.
            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().setRepaymentFailureData(message);
                }
            }

            @Override
            public void onBackFailure() {
                // A refusal without a message uses the generic refusal rather than the payment
                // result page.
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }

            @Override
            public void onFailure() {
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
        }, request, url);
    }
}
