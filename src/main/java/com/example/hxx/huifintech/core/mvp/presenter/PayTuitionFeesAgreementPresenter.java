/*
 * Fetches the tuition-payment agreement texts for an order. A PayTuitionFeesAgreementReq is filled
 * with the user id, education id, protocol ids and course order id, each only when it carries a
 * value. It is then serialized and sent through DataModel to the URL under key "10055". The list
 * of PayTuitionFeesAgreementRes.DataBean that comes back goes to setPayTuitionFeesAgreementData,
 * and failures go to the view's shared loading and failure methods.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.PayTuitionFeesAgreementReq;
import com.example.common_lib.entity.res.PayTuitionFeesAgreementRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.PayTuitionFeesAgreementModel;
import com.example.hxx.huifintech.core.mvp.viewinf.PayTuitionFeesAgreementViewInf;

import java.util.List;

/**
 * 支付学费协议
 */
public class PayTuitionFeesAgreementPresenter extends BasePresenter<PayTuitionFeesAgreementViewInf> {

    /**
     * knowledgeEduId is sent as the request's eduId, and orderId as its courseOrderId. Nothing is
     * shown or sent when no view is attached.
     */
    public void getPayTuitionFeesAgreementData(Activity activity, String userId, String knowledgeEduId,
                                              List<String> protocolId, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        PayTuitionFeesAgreementReq payTuitionFeesAgreementReq = new PayTuitionFeesAgreementReq();
        String PayTuitionFeesAgreementStr;

        // userId must not be null. The literal "userIdNull" leaves it unset.
        if (!userId.equals("userIdNull")) {
            payTuitionFeesAgreementReq.setUserId(userId);
        }

        if (TextUtil.noEmpty(knowledgeEduId)) {
            payTuitionFeesAgreementReq.setEduId(knowledgeEduId);
        }

        // A null or empty protocolId list leaves the field unset. For example, an empty list sends
        // no protocol ids, while a list of two ids sends both.
        if (protocolId != null && protocolId.size() > 0) {
            payTuitionFeesAgreementReq.setProtocolId(protocolId);
        }

        if (TextUtil.noEmpty(orderId)) {
            payTuitionFeesAgreementReq.setCourseOrderId(orderId);
        }

        PayTuitionFeesAgreementStr = FastJSON.toJSONString(payTuitionFeesAgreementReq);
        DataModel.request(PayTuitionFeesAgreementModel.class).params()
                .execute(new CallBack<List<PayTuitionFeesAgreementRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<PayTuitionFeesAgreementRes.DataBean> payTuitionFeesAgreementRes) {
                        if (isViewAttached(activity)) {
                            getView().setPayTuitionFeesAgreementData(payTuitionFeesAgreementRes);
                        }
                    }

                    // An empty result changes nothing on the view.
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

                    // A back-end failure shows its message when one is given, and otherwise the
                    // generic back-end failure. Neither variant hides the loader.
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
                }, PayTuitionFeesAgreementStr, Urls.getUrlByCode().get("10055"));
    }

}
