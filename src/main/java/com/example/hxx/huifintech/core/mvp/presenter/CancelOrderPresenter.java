/*
 * Sends an order cancellation request and reports the outcome to a CancelOrderViewInf.
 * getCancelOrderData fills a UserOrderCollectiveReq, serializes it with FastJSON and sends it
 * through DataModel with CancelOrderModel and the URL under code "10029". The CancellationRes from
 * onSuccess goes straight to setCancelOrderData. Every callback checks isViewAttached(activity)
 * before touching the view.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.UserOrderCollectiveReq;
import com.example.common_lib.entity.res.CancellationRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.CancelOrderModel;
import com.example.hxx.huifintech.core.mvp.viewinf.CancelOrderViewInf;

public class CancelOrderPresenter extends BasePresenter<CancelOrderViewInf> {
    public void getCancelOrderData(Activity activity, String userId, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserOrderCollectiveReq req = new UserOrderCollectiveReq();
        // The literal "userIdNull" means no user id and skips setUserId. Any other value is set as
        // given; unlike orderId, it gets no emptiness check.
        if (!userId.equals("userIdNull")) {
            req.setUserId(userId);
        }
        if (TextUtil.noEmpty(orderId)) {
            req.setOrderId(orderId);
        }

        String request = FastJSON.toJSONString(req);

        DataModel.request(CancelOrderModel.class).params().execute(new CallBack<CancellationRes>() {

            @Override
            public void onSuccess(CancellationRes data) {
                if (isViewAttached(activity)) {
                    getView().setCancelOrderData(data);
                }
            }

            @Override
            public void onNoData() {

            }

            // Only the message overload of onBackFailure updates the view here; the no-argument
            // overload and onNoData do nothing.
            @Override
            public void onBackFailure() {

            }

            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(message);
                }
            }

            @Override
            public void onFailure() {
                // hideLoading is called here and in onComplete; the success and back-failure
                // handlers do not clear it themselves.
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
        }, request, Urls.getUrlByCode().get("10029"));
    }
}
