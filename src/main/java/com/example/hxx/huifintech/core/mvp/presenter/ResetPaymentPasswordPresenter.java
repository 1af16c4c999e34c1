/*
 * Resets the payment password. The phone, code, new password and user id are packed into a
 * ResetPaymentPassReq, serialized with FastJSON, and sent through DataModel with
 * ResetPaymentPasswordModel to the URL under key "10031". Loading is shown before the request and
 * hidden in onFailure and onComplete, and the response goes to setResetPaymentPasswordData. Each
 * callback touches ResetPaymentPasswordViewInf only while isViewAttached holds for the activity
 * passed in.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.ResetPaymentPassReq;
import com.example.common_lib.entity.res.ResetPaymentPassRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.ResetPaymentPasswordModel;
import com.example.hxx.huifintech.core.mvp.viewinf.ResetPaymentPasswordViewInf;

public class ResetPaymentPasswordPresenter extends BasePresenter<ResetPaymentPasswordViewInf>{

    @SuppressLint("CheckResult")
    public void getResetPaymentPasswordData(final Activity activity, String phone, String code, String password, String userId) {

        // Nothing is shown or sent unless the view is attached for this activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        ResetPaymentPassReq resetPaymentPassReq = new ResetPaymentPassReq();
        // phone, code and password are each set only when TextUtil.noEmpty accepts them. This
        // method does not itself refuse a request with any of them missing.
        if (TextUtil.noEmpty(phone)) {
            resetPaymentPassReq.setPhone(phone);
        }
        if (TextUtil.noEmpty(code)) {
            resetPaymentPassReq.setCode(code);
        }
        if (TextUtil.noEmpty(password)) {
            resetPaymentPassReq.setPassword(password);
        }
        // userId must be non-null, because equals is called on it. The literal "userIdNull" marks
        // an absent id and leaves userId unset.
        if (!userId.equals("userIdNull")) {
            resetPaymentPassReq.setUserId(userId);
        }
        String requestBody = FastJSON.toJSONString(resetPaymentPassReq);

        //重置支付密码
        DataModel
                .request(ResetPaymentPasswordModel.class)
                .params()
                .execute(new CallBack<ResetPaymentPassRes>() {
                    @Override
                    public void onSuccess(ResetPaymentPassRes bean) {
                        if (isViewAttached(activity)) {
                            getView().setResetPaymentPasswordData(bean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        // A failure carrying a message shows that message through
                        // showBackFailure(message).
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden before the failure state is shown.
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
                }, requestBody, Urls.getUrlByCode().get("10031"));
    }
}
