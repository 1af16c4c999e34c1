/*
 * Sends a login request built from a code, a firm id and a phone number, and delivers the
 * LoginRes.DataBean from onSuccess to a LoginViewInf through setLogin. getLoginData serializes a
 * LoginReq with FastJSON and sends it through DataModel with LoginModel and the URL under code
 * "10036". Each callback checks isViewAttached(activity) first, so a response that arrives after
 * the view has detached changes nothing.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.LoginReq;
import com.example.common_lib.entity.res.LoginRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.LoginModel;
import com.example.hxx.huifintech.core.mvp.viewinf.LoginViewInf;

public class LoginPresenter extends BasePresenter<LoginViewInf> {
    public void getLoginData(Activity activity, String code, String firmId, String phone) {
        // The method returns before showing loading when no view is attached.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        LoginReq req = new LoginReq();
        // code and phone are set only when TextUtil.noEmpty accepts them; firmId is set
        // unconditionally, even when it is null or empty.
        if (TextUtil.noEmpty(code)) {
            req.setCode(code);
        }
        req.setFirmId(firmId);
        if (TextUtil.noEmpty(phone)) {
            req.setPhone(phone);
        }

        String request = FastJSON.toJSONString(req);

        DataModel.request(LoginModel.class).params().execute(new CallBack<LoginRes.DataBean>() {

            @Override
            public void onSuccess(LoginRes.DataBean data) {
                if (isViewAttached(activity)) {
                    getView().setLogin(data);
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

            // The message overload shows the server's text; the no-argument overload shows the
            // generic back-failure display.
            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(message);
                }
            }

            @Override
            public void onFailure() {
                // A transport failure hides loading and shows the generic failure; onComplete also
                // hides loading.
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
        }, request, Urls.getUrlByCode().get("10036"));
    }
}
