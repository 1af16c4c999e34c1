/*
 * Requests IsAgreementPhotosRes data for a course order id and passes the result from onSuccess to
 * an IsAgreementPhotosViewInf via setIsAgreementPhotosData. getIsAgreementPhotosData serializes an
 * IsAgreementPhotosReq with FastJSON and sends it through DataModel with IsAgreementPhotosModel
 * and the URL under code "10053". Every view call is guarded by isViewAttached(activity).
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.IsAgreementPhotosReq;
import com.example.common_lib.entity.res.IsAgreementPhotosRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.IsAgreementPhotosModel;
import com.example.hxx.huifintech.core.mvp.viewinf.IsAgreementPhotosViewInf;

public class IsAgreementPhotosPresenter extends BasePresenter<IsAgreementPhotosViewInf> {
    public void getIsAgreementPhotosData(Activity activity, String courseOrderId) {
        // A detached view means no request is sent and no loading indicator is shown.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        IsAgreementPhotosReq req = new IsAgreementPhotosReq();
        // courseOrderId is set only when TextUtil.noEmpty accepts it; otherwise the request is
        // sent with the field at its default.
        if (TextUtil.noEmpty(courseOrderId)) {
            req.setCourseOrderId(courseOrderId);
        }

        String request = FastJSON.toJSONString(req);

        DataModel.request(IsAgreementPhotosModel.class).params().execute(new CallBack<IsAgreementPhotosRes>() {

            @Override
            public void onSuccess(IsAgreementPhotosRes data) {
                if (isViewAttached(activity)) {
                    getView().setIsAgreementPhotosData(data);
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

            // Here only the no-argument back-failure overload reaches the view; a server message
            // passed to this overload is not shown.
            @Override
            public void onBackFailure(String message) {
            }

            @Override
            public void onFailure() {
                // Loading is hidden only in onFailure and onComplete.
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
        }, request, Urls.getUrlByCode().get("10053"));
    }
}
