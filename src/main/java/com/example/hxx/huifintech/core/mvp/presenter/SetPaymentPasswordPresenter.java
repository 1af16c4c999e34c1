/*
 * Creates (sets) a payment password. A SetPaymentReq carrying the user id, password and repeated
 * password is serialized with FastJSON and posted through DataModel with SetPaymentPasswordModel
 * to the URL under key "10038". The view shows loading first. Success passes SetPaymentRes to
 * setSetPaymentPasswordData, and failures go to showBackFailure or showFailure. Every view call
 * checks isViewAttached for the supplied activity first.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.SetPaymentReq;
import com.example.common_lib.entity.res.SetPaymentRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.SetPaymentPasswordModel;
import com.example.hxx.huifintech.core.mvp.viewinf.SetPaymentPasswordViewInf;

public class SetPaymentPasswordPresenter extends BasePresenter<SetPaymentPasswordViewInf>{

    @SuppressLint("CheckResult")
    public void getSetPaymentPasswordData(final Activity activity, String userId, String password, String rePassword) {

        // Nothing is shown or sent unless the view is attached.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        SetPaymentReq setPaymentReq = new SetPaymentReq();
        // userId must be non-null, since equals is called on it. The literal "userIdNull" leaves
        // userId unset on the request.
        if (!userId.equals("userIdNull")) {
            setPaymentReq.setUserId(userId);
        }
        // password and rePassword are copied as given, with no empty check and no check here that
        // the two match.
        setPaymentReq.setPassword(password);
        setPaymentReq.setRepassword(rePassword);

        String requestBody = FastJSON.toJSONString(setPaymentReq);

        //新建（设置）支付密码
        DataModel
                .request(SetPaymentPasswordModel.class)
                .params()
                .execute(new CallBack<SetPaymentRes>() {
                    @Override
                    public void onSuccess(SetPaymentRes bean) {
                        if (isViewAttached(activity)) {
                            getView().setSetPaymentPasswordData(bean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        // A message from the server is shown with showBackFailure(message). The
                        // message-less case uses showBackFailure().
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden here before showFailure, in addition to onComplete.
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
                }, requestBody, Urls.getUrlByCode().get("10038"));
    }
}
