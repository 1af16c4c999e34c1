/*
 * Requests a login code for a phone number and reports the result to a LoginCodeViewInf.
 * getLoginCodeData serializes a LoginCodeReq with FastJSON and sends it through DataModel with
 * LoginCodeModel and the URL under code "10032". Each callback checks isViewAttached(activity)
 * before calling the view.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.LoginCodeReq;
import com.example.common_lib.entity.res.LoginCodeRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.LoginCodeModel;
import com.example.hxx.huifintech.core.mvp.viewinf.LoginCodeViewInf;

public class LoginCodePresenter extends BasePresenter<LoginCodeViewInf> {
    public void getLoginCodeData(Activity activity,String firmId,String phone) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        LoginCodeReq req = new LoginCodeReq();
        // firmId is set as given, with no emptiness check, while phone is set only when
        // TextUtil.noEmpty accepts it.
        req.setFirmId(firmId);
        if (TextUtil.noEmpty(phone)) {
            req.setPhone(phone);
        }

        String request = FastJSON.toJSONString(req);

        DataModel.request(LoginCodeModel.class).params().execute(new CallBack<LoginCodeRes>() {

            // The LoginCodeRes body is not passed on; setLoginCodeData() only signals success to
            // the view.
            @Override
            public void onSuccess(LoginCodeRes data) {
                if (isViewAttached(activity)) {
                    getView().setLoginCodeData();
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

            // A server message goes to setFailureCodeData instead of showBackFailure, so the view
            // handles a rejected code request through its own method.
            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().setFailureCodeData(message);
                }
            }

            @Override
            public void onFailure() {
                // hideLoading runs here and in onComplete; the success and back-failure handlers
                // do not call it.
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
        }, request, Urls.getUrlByCode().get("10032"));
    }
}
