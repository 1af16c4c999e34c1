/*
 * Fetches loan contract data for a user and hands the LoanContractRes from onSuccess to a
 * LoanContractViewInf through setLoanContractData. getLoanContractData serializes a
 * UserCollectiveReq with FastJSON and sends it through DataModel with LoanContractModel and the
 * URL under code "10064". Each callback checks isViewAttached(activity) before calling the view.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.LoanContractRes;
import com.example.common_lib.entity.req.UserCollectiveReq;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.LoanContractModel;
import com.example.hxx.huifintech.core.mvp.viewinf.LoanContractViewInf;

public class LoanContractPresenter extends BasePresenter<LoanContractViewInf> {
    public void getLoanContractData(Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        // A single attachment check covers showLoading, because the early return above guarantees
        // the view is attached at this point.
        getView().showLoading();

        UserCollectiveReq req = new UserCollectiveReq();
        // userId is set unconditionally, with neither a TextUtil check nor the "userIdNull"
        // sentinel used by the other presenters, so whatever the caller passes is serialized.
        req.setUserId(userId);

        String request = FastJSON.toJSONString(req);

        DataModel.request(LoanContractModel.class).params().execute(new CallBack<LoanContractRes>() {

            @Override
            public void onSuccess(LoanContractRes data) {
                if (isViewAttached(activity)) {
                    getView().setLoanContractData(data);
                }
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }

            // Both back-failure overloads reach the view, and the message overload passes the
            // server text through.
            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(message);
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
        }, request, Urls.getUrlByCode().get("10064"));
    }
}
