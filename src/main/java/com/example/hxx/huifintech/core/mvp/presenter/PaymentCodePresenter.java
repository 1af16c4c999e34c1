/*
 * Two payment-password requests. getPaymentCodeWhetherData asks the server about the user's
 * payment password, and getPaymentCodeVerifyData sends a password to be verified. Both build a
 * request object, serialize it with FastJSON.toJSONString and send it through DataModel to the URL
 * under their own key, "10023" or "10024". The callbacks report results, loading state and
 * failures to PaymentCodeViewInf. They differ in which back-end failure variant they act on.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.PaymentVerificationReq;
import com.example.common_lib.entity.req.UserCollectiveReq;
import com.example.common_lib.entity.res.PaymentVerificationRes;
import com.example.common_lib.entity.res.VerifyPaymentRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.PaymentCodeModel;
import com.example.hxx.huifintech.core.mvp.model.PaymentCodeVerifyModel;
import com.example.hxx.huifintech.core.mvp.viewinf.PaymentCodeViewInf;

/**
 * 支付密码
 */
public class PaymentCodePresenter extends BasePresenter<PaymentCodeViewInf> {

    /**
     * Verifies a payment password, and the verdict arrives as a PaymentVerificationRes through
     * setPaymentCodeVerifyData. userId must be non-null. A Password that TextUtil.noEmpty rejects
     * is left out of the request but does not stop it.
     */
    public void getPaymentCodeVerifyData(Activity activity, String userId, String Password) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        PaymentVerificationReq paymentVerificationReq = new PaymentVerificationReq();
        String CodeVerifyJsonStr;

        if (TextUtil.noEmpty(Password)) {
            paymentVerificationReq.setPassword(Password);
        }

        if (!userId.equals("userIdNull")) {
            paymentVerificationReq.setUserId(userId);
        }

        CodeVerifyJsonStr = FastJSON.toJSONString(paymentVerificationReq);
        DataModel.request(PaymentCodeVerifyModel.class).params()
                .execute(new CallBack<PaymentVerificationRes>() {
                    @Override
                    public void onSuccess(PaymentVerificationRes paymentVerificationRes) {
                        if (isViewAttached(activity)) {
                            getView().setPaymentCodeVerifyData(paymentVerificationRes);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    // A request failure hides the loader and then shows the generic failure.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // A back-end message goes to setPaymentCodeErrorData, a verification-specific
                    // setter. The no-message variant below causes no view change.
                    @Override
                    public void onBackFailure(String msg) {
                        if (isViewAttached(activity)) {
                            getView().setPaymentCodeErrorData(msg);
                        }
                    }

                    @Override
                    public void onBackFailure() {

                    }
                }, CodeVerifyJsonStr, Urls.getUrlByCode().get("10024"));
    }


    /**
     * Queries the payment-password status for a user, with the user id left out when it is the
     * "userIdNull" marker. The answer arrives as a VerifyPaymentRes through
     * setPaymentCodeWhetherData.
     */
    public void getPaymentCodeWhetherData(Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        String CodeWhetherJsonStr;

        if (!userId.equals("userIdNull")) {
            userCollectiveReq.setUserId(userId);
        }

        CodeWhetherJsonStr = FastJSON.toJSONString(userCollectiveReq);
        DataModel.request(PaymentCodeModel.class).params()
                .execute(new CallBack<VerifyPaymentRes>() {
                    @Override
                    public void onSuccess(VerifyPaymentRes verifyPaymentRes) {
                        if (isViewAttached(activity)) {
                            getView().setPaymentCodeWhetherData(verifyPaymentRes);
                        }
                    }

                    // A no-data response leaves the view unchanged.
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // This is the reverse of the verification request: the back-end failure that
                    // carries a message is ignored, and only the no-message variant reaches the
                    // view.
                    @Override
                    public void onBackFailure(String msg) {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }
                }, CodeWhetherJsonStr, Urls.getUrlByCode().get("10023"));
    }
}
