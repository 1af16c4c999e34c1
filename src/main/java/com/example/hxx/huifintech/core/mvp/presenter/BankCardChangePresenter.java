/*
 * Drives two bank card calls. getCodeData sends a card number and link phone and passes the result
 * to setCodeData. getBankCardChangeData sends a card number, code, phone and request number and
 * passes the result to setBankCardChangeData. Both return at once when no view is attached for the
 * activity. Otherwise they show loading, fill a request with only the usable arguments and
 * serialize it with FastJSON. They pass it to DataModel with the endpoint under code "10034" or
 * "10035". Every callback re-checks attachment before touching the view, and loading is hidden by
 * onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.CardChangeCodeReq;
import com.example.common_lib.entity.req.ChangeBankReq;
import com.example.common_lib.entity.res.CardChangeCodeRes;
import com.example.common_lib.entity.res.ChangeBankRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BankCardChangeModel;
import com.example.hxx.huifintech.core.mvp.model.BankCardCodeModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardChangeViewInf;

/**
 * 换绑银行卡
 */
public class BankCardChangePresenter extends BasePresenter<BankCardChangeViewInf> {

    /* 请求发送手机验证码接口 */
    public void getCodeData(Activity activity, String userId, String orderId, String cardNo, String linkPhone) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        CardChangeCodeReq req = new CardChangeCodeReq();
        // userId is left out when it equals the placeholder "userIdNull"; because equals is called
        // on it, userId must not be null.
        if (!userId.equals("userIdNull"))
            req.setUserId(userId);
        // The order ID, card number and link phone are copied only when TextUtil.noEmpty accepts
        // them, and the field stays unset otherwise.
        if (TextUtil.noEmpty(orderId))
            req.setOrderId(orderId);
        if (TextUtil.noEmpty(cardNo))
            req.setCardNo(cardNo);
        if (TextUtil.noEmpty(linkPhone))
            req.setLinkPhone(linkPhone);
        String json = FastJSON.toJSONString(req);
        DataModel.request(BankCardCodeModel.class)
                .params()
                .execute(new CallBack<CardChangeCodeRes.DataBean>() {
                    // Only the data part of the code response reaches the view, and loading stays
                    // until onComplete hides it.
                    @Override
                    public void onSuccess(CardChangeCodeRes.DataBean dataBean) {
                        if (isViewAttached(activity))
                            getView().setCodeData(dataBean);
                    }

                    @Override
                    public void onFailure() {
                        // onFailure hides loading itself before it shows the general failure.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // An empty result produces no change in the view.
                    @Override
                    public void onNoData() {
                    }

                    @Override
                    public void onBackFailure(String code) {
                        if (isViewAttached(activity))
                            getView().showBackFailure(code);
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10034"));
    }

    /* 请求换绑银行卡接口 */
    public void getBankCardChangeData(Activity activity, String userId, String orderId, String cardNo,
                                      String code, String phone, String requestNo) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        ChangeBankReq req = new ChangeBankReq();
        // The same placeholder rule applies to userId here; the card number, code, order ID, phone
        // and requestNo (set through setRequestno) go in only when non-empty.
        if (!userId.equals("userIdNull"))
            req.setUserId(userId);
        if (TextUtil.noEmpty(cardNo))
            req.setCardNo(cardNo);
        if (TextUtil.noEmpty(code))
            req.setCode(code);
        if (TextUtil.noEmpty(orderId))
            req.setOrderId(orderId);
        if (TextUtil.noEmpty(phone))
            req.setPhone(phone);
        if (TextUtil.noEmpty(requestNo))
            req.setRequestno(requestNo);
        String json = FastJSON.toJSONString(req);
        DataModel.request(BankCardChangeModel.class)
                .params()
                .execute(new CallBack<ChangeBankRes>() {
                    // Success passes the whole ChangeBankRes to the view, not just a data part.
                    @Override
                    public void onSuccess(ChangeBankRes changeBankRes) {
                        if (isViewAttached(activity))
                            getView().setBankCardChangeData(changeBankRes);
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onNoData() {
                    }

                    @Override
                    public void onBackFailure(String code) {
                        if (isViewAttached(activity))
                            getView().showBackFailure(code);
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10035"));
    }
}
