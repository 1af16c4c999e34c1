/*
 * Drives the identity screen through three server calls, for requesting a code tied to a user's
 * account, name, ID number and phone, for checking that code, and for submitting identity and card
 * details. Each method returns at once when no view is attached for the activity. Otherwise it
 * shows loading, fills a request object with only the usable arguments, and serializes it with
 * FastJSON. It then hands the JSON to DataModel with an endpoint looked up by code ("10057",
 * "10058", "10059"). Every callback re-checks attachment, so a response that arrives after the
 * view is detached changes nothing.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.FourUserInfoNumCheckReq;
import com.example.common_lib.entity.req.FourUserInfoNumReq;
import com.example.common_lib.entity.req.SubmitUserInfoReq;
import com.example.common_lib.entity.res.FourUserInfoNumCheckRes;
import com.example.common_lib.entity.res.FourUserInfoNumRes;
import com.example.common_lib.entity.res.SubmitUserInfoRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.FourUserInfoNumCheckModel;
import com.example.hxx.huifintech.core.mvp.model.FourUserInfoNumModel;
import com.example.hxx.huifintech.core.mvp.model.SubmitUserInfoModel;
import com.example.hxx.huifintech.core.mvp.viewinf.AuthenticationIDViewInf;

/**
 * 认证相关Presenter
 */

public class AuthenticationIDPresenter extends BasePresenter<AuthenticationIDViewInf> {

    /* 请求4要素验证码接口 */
    public void getFourUserInfoNumData(Activity activity, String userId, String accountNo, String accountName,
                                       String idNo, String tel) {
        // When no view is attached, nothing is shown or sent and the caller gets no callback.
        if (!isViewAttached(activity))
            return;
        // Loading is shown before the request goes out, and only onFailure and onComplete hide it
        // again.
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        FourUserInfoNumReq req = new FourUserInfoNumReq();
        // The user ID goes into the request only when TextUtil.strOrStr, called with it and the
        // placeholder "userIdNull", returns false; otherwise the request carries no user ID.
        if (!TextUtil.strOrStr(userId, "userIdNull"))
            req.setUserId(userId);
        // Each detail below is copied only when TextUtil.noEmpty accepts it, so an empty account
        // number, name, ID number or phone leaves that request field unset.
        if (TextUtil.noEmpty(accountNo))
            req.setAccountNo(accountNo);
        if (TextUtil.noEmpty(accountName))
            req.setAccountName(accountName);
        if (TextUtil.noEmpty(idNo))
            req.setIdNo(idNo);
        if (TextUtil.noEmpty(tel))
            req.setTel(tel);
        // The JSON string is not given to params(), which takes no arguments here; it is passed to
        // execute together with the endpoint.
        String json = FastJSON.toJSONString(req);
        DataModel.request(FourUserInfoNumModel.class)
                .params()
                .execute(new CallBack<FourUserInfoNumRes.DataBean>() {
                    // Only the data part of the response reaches the view, and loading is not
                    // hidden here but in onComplete.
                    @Override
                    public void onSuccess(FourUserInfoNumRes.DataBean dataBean) {
                        if (isViewAttached(activity))
                            getView().setFourUserInfoNumData(dataBean);
                    }

                    @Override
                    public void onFailure() {
                        // This failure path hides loading itself, shows the general failure and
                        // then calls elicitCodeFailure, which only this code request calls on its
                        // failure paths.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                            getView().elicitCodeFailure();
                        }
                    }

                    @Override
                    public void onNoData() {
                    }

                    @Override
                    public void onBackFailure(String code) {
                        // A server failure with a code shows that code and also goes through
                        // elicitCodeFailure, but it leaves loading to onComplete.
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(code);
                            getView().elicitCodeFailure();
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                            getView().elicitCodeFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10057"));
    }

    /* 提交认证信息接口 */
    public void getSubmitUserInfoData(Activity activity, String productType, String merchantId, String orderId,
                                      String userId, String name, String idNum, String idNumValidDateEnd,
                                      String cardNum, String phone, String source) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        SubmitUserInfoReq req = new SubmitUserInfoReq();
        if (TextUtil.noEmpty(productType))
            req.setProductType(productType);
        // merchantId, orderId and userId are each compared with their own placeholder
        // ("eduIdNull", "orderIdNull", "userIdNull") and omitted on a match. Because equals is
        // called on each argument, none of these three may be null.
        if (!merchantId.equals("eduIdNull"))
            req.setMerchantId(merchantId);
        if (!orderId.equals("orderIdNull"))
            req.setOrderId(orderId);
        if (!userId.equals("userIdNull"))
            req.setUserId(userId);
        // The remaining name, ID, expiry date, card, phone and source values are included only
        // when TextUtil.noEmpty accepts them.
        if (TextUtil.noEmpty(name))
            req.setName(name);
        if (TextUtil.noEmpty(idNum))
            req.setIdNum(idNum);
        if (TextUtil.noEmpty(idNumValidDateEnd))
            req.setIdNumValidDateEnd(idNumValidDateEnd);
        if (TextUtil.noEmpty(cardNum))
            req.setCardNum(cardNum);
        if (TextUtil.noEmpty(phone))
            req.setPhone(phone);
        if (TextUtil.noEmpty(source))
            req.setSource(source);
        String json = FastJSON.toJSONString(req);
        // Unlike the other two calls, this callback receives the whole SubmitUserInfoRes rather
        // than a data part, and it passes that to setSubmitUserInfoData.
        DataModel.request(SubmitUserInfoModel.class)
                .params()
                .execute(new CallBack<SubmitUserInfoRes>() {
                    @Override
                    public void onSuccess(SubmitUserInfoRes bean) {
                        if (isViewAttached(activity))
                            getView().setSubmitUserInfoData(bean);
                    }

                    @Override
                    public void onFailure() {
                        // Failures here hide loading and show the general failure, with no
                        // elicitCodeFailure call as in the code request.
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
                }, json, Urls.getUrlByCode().get("10059"));
    }

    /* 校验4要素验证码接口 */
    public void getFourUserInfoNumCheckData(Activity activity, String userId, String srcReqSn, String verCode) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        FourUserInfoNumCheckReq req = new FourUserInfoNumCheckReq();
        // As in the code request, the user ID is added only when TextUtil.strOrStr with
        // "userIdNull" returns false, and srcReqSn and verCode go in through setSrcreqsn and
        // setVercode only when non-empty.
        if (!TextUtil.strOrStr(userId, "userIdNull"))
            req.setUserId(userId);
        if (TextUtil.noEmpty(srcReqSn))
            req.setSrcreqsn(srcReqSn);
        if (TextUtil.noEmpty(verCode))
            req.setVercode(verCode);
        String json = FastJSON.toJSONString(req);
        DataModel.request(FourUserInfoNumCheckModel.class)
                .params()
                .execute(new CallBack<FourUserInfoNumCheckRes.DataBean>() {
                    @Override
                    public void onSuccess(FourUserInfoNumCheckRes.DataBean dataBean) {
                        if (isViewAttached(activity))
                            getView().setFourUserInfoNumCheckData(dataBean);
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
                }, json, Urls.getUrlByCode().get("10058"));
    }
}
