/*
 * Sends two requests for a view implementing OperatorsCertificationViewInf. One is an operator
 * certification call built from a user id and a return URL. The other is a query built from a
 * course order id, user id, session id and source. Both methods follow one sequence: return unless
 * the view is attached, show loading, fill the request, serialize it with FastJSON and execute it
 * through DataModel against a URL looked up by code. CallBack handlers check attachment again
 * before each view call, and they clear loading in onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.IsElectricalEnergyReq;
import com.example.common_lib.entity.req.OperatorCertificationReq;
import com.example.common_lib.entity.res.IsElectricalEnergyRes;
import com.example.common_lib.entity.res.OperatorCertificationRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.IsElectricalEnergyModel;
import com.example.hxx.huifintech.core.mvp.model.OperatorsCertificationModel;
import com.example.hxx.huifintech.core.mvp.viewinf.OperatorsCertificationViewInf;

/**
 * MVP:Presenter
 */
public class UItimatelyPresenter extends BasePresenter<OperatorsCertificationViewInf> {

    //运营商认证
    public void getOperatorsCertificationData(final Activity activity, String userId, String returnUrl) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        OperatorCertificationReq certificationReq = new OperatorCertificationReq();
        // userId must be non-null. The literal "userIdNull" means there is no user, and setUserId
        // is then not called.
        if (!userId.equals("userIdNull")) {
            certificationReq.setUserId(userId);
        }
        // returnUrl is copied only when TextUtil.noEmpty accepts it.
        if (TextUtil.noEmpty(returnUrl)){
            certificationReq.setReturnUrl(returnUrl);
        }
        String jsonParams = FastJSON.toJSONString(certificationReq);
        // Executes against the URL mapped to code "10018" and expects
        // OperatorCertificationRes.DataBean on success.
        DataModel.request(OperatorsCertificationModel.class)
                .params()
                .execute(new CallBack<OperatorCertificationRes.DataBean>() {

                    @Override
                    public void onSuccess(OperatorCertificationRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setOperatorsCertificationData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Only the no-argument back failure reaches the view here. The string variant
                    // below is empty, so a message arriving on that path is not shown.
                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onBackFailure(String bean) {

                    }

                    @Override
                    public void onFailure() {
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
                }, jsonParams,Urls.getUrlByCode().get("10018"));

    }

    //是否已经交过电
    public void getIsElectricalEnergyData(final Activity activity, String courseOrderId, String userId, String sessionId, String source) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // Each optional field is set only when present. userId uses the "userIdNull" marker
        // instead of an emptiness check, so an empty userId string is still set on the request.
        IsElectricalEnergyReq electricalEnergyReq = new IsElectricalEnergyReq();
        if (TextUtil.noEmpty(courseOrderId)){
            electricalEnergyReq.setCourseOrderId(courseOrderId);
        }
        if (!userId.equals("userIdNull")) {
            electricalEnergyReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(sessionId)){
            electricalEnergyReq.setSessionId(sessionId);
        }
        if (TextUtil.noEmpty(source)){
            electricalEnergyReq.setSource(source);
        }
        String jsonParams = FastJSON.toJSONString(electricalEnergyReq);
        // Uses the URL for code "10054". The success type is the whole IsElectricalEnergyRes, not
        // a nested data bean.
        DataModel.request(IsElectricalEnergyModel.class)
                .params()
                .execute(new CallBack<IsElectricalEnergyRes>() {

                    @Override
                    public void onSuccess(IsElectricalEnergyRes dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setIsElectricalEnergyData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Unlike the certification call, both back-failure variants reach the view:
                    // without a message as showBackFailure(), and with one as
                    // showBackFailure(bean).
                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onBackFailure(String bean) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(bean);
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
                    public void onComplete() {

                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }

                    }
                }, jsonParams,Urls.getUrlByCode().get("10054"));

    }
}
