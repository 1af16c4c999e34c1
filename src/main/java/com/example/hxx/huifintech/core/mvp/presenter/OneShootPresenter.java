/*
 * Two requests for the identity step: one fetches identity details already stored for a user, the
 * other submits the identity form. Each method checks that a view is attached, shows loading,
 * fills a request object only with fields that carry a real value, serializes it with
 * FastJSON.toJSONString and hands it to DataModel with the URL that Urls.getUrlByCode() returns
 * for that request's key. Results come back through a CallBack whose methods forward to
 * OneShootViewInf, and every forward is guarded by isViewAttached(activity), so a response that
 * arrives while no view is attached changes nothing.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.OneShootReq;
import com.example.common_lib.entity.res.OneShootRes;
import com.example.common_lib.entity.res.PersonalDetailsRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.GetIdentityInformationModel;
import com.example.hxx.huifintech.core.mvp.model.SubmitIdentityInformationModel;
import com.example.hxx.huifintech.core.mvp.viewinf.OneShootViewInf;

/**
 * 身份信息提交
 */
public class OneShootPresenter extends BasePresenter<OneShootViewInf> {

    /**
     * Loads stored identity data, which arrives asynchronously as a PersonalDetailsRes.DataBean
     * and is passed to setIdentityInformationData. userId must not be null, since equals is called
     * on it.
     */
    public void getIdentityInformationData(Activity activity, String userId) {
        // Returns before showing loading or sending anything when no view is attached.
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        OneShootReq oneShootReq = new OneShootReq();
        String oneShootJsonStr;

        // The literal "userIdNull" marks a missing user, and the request is then sent with userId
        // unset instead of carrying that text.
        if (!userId.equals("userIdNull")) {
            oneShootReq.setUserId(userId);
        }

        oneShootJsonStr = FastJSON.toJSONString(oneShootReq);

        // The serialized body goes to the URL stored under key "10012".
        DataModel.request(GetIdentityInformationModel.class).params()
                .execute(new CallBack<PersonalDetailsRes.DataBean>() {
                    @Override
                    public void onSuccess(PersonalDetailsRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setIdentityInformationData(dataBean);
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

                    // On a request failure the loader is hidden here directly, and then the
                    // generic failure is shown.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // The back-end failure that carries a message is ignored in this request, and
                    // only the no-argument variant reaches the view.
                    @Override
                    public void onBackFailure(String msg) {

                    }

                    // A back-end failure without a message shows the view's generic back-end
                    // failure and does not touch the loader.
                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }
                }, oneShootJsonStr, Urls.getUrlByCode().get("10012"));
    }

    /**
     * Submits the identity form and passes the OneShootRes to setSubmitIdentityInformationData.
     * productType and merchantId are always copied. userId and orderId must be non-null and are
     * skipped when they equal their marker strings. The other six strings are copied only when
     * TextUtil.noEmpty accepts them.
     */
    public void getSubmitIdentityInformationData(Activity activity, String productType, String merchantId,
                                                 String userId, String orderId, String name, String iDNumber,
                                                 String iDExpiry, String bankCardNumber, String phoneNumber,
                                                 String source) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        OneShootReq oneShootReq = new OneShootReq();
        String oneShootJsonStr;

        oneShootReq.setProductType(productType);
        oneShootReq.setMerchantId(merchantId);

        if (!userId.equals("userIdNull")) {
            oneShootReq.setUserId(userId);
        }

        // orderId uses its own marker, "orderIdNull", and is handled the same way as userId.
        if (!orderId.equals("orderIdNull")) {
            oneShootReq.setOrderId(orderId);
        }

        // Example: with name "" and phoneNumber filled in, setName is skipped while setPhone runs,
        // so the request carries the phone but no name.
        if (TextUtil.noEmpty(name)) {
            oneShootReq.setName(name);
        }

        if (TextUtil.noEmpty(iDNumber)) {
            oneShootReq.setIdNum(iDNumber);
        }

        if (TextUtil.noEmpty(iDExpiry)) {
            // The expiry value is sent in the request's idNumValidDateEnd field.
            oneShootReq.setIdNumValidDateEnd(iDExpiry);
        }

        if (TextUtil.noEmpty(bankCardNumber)) {
            oneShootReq.setCardNum(bankCardNumber);
        }

        if (TextUtil.noEmpty(phoneNumber)) {
            oneShootReq.setPhone(phoneNumber);
        }

        if (TextUtil.noEmpty(source)) {
            oneShootReq.setSource(source);
        }

        oneShootJsonStr = FastJSON.toJSONString(oneShootReq);

        // Unlike the lookup above, this request uses the URL under key "10013" and forwards both
        // back-end failure variants. The variant with a message passes its text to
        // showBackFailure(msg).
        DataModel.request(SubmitIdentityInformationModel.class).params()
                .execute(new CallBack<OneShootRes>() {
                    @Override
                    public void onSuccess(OneShootRes oneShootRes) {
                        if (isViewAttached(activity)) {
                            getView().setSubmitIdentityInformationData(oneShootRes);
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

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(msg);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }
                }, oneShootJsonStr, Urls.getUrlByCode().get("10013"));
    }
}
