/*
 * Sends two order-scoped requests and reports the results to a BrainpowerElectricityViewInf.
 * getElectricalEnergyIssueData fetches a list of GetAppAllQuestionRes.DataBean for an order via
 * ElectricalEnergyIssueModel and URL code "10041". getUploadAppMediaResourceData submits a
 * question id, an order id and a file string via UploadAppMediaResourceModel and URL code "10042".
 * Both methods return early when the view is detached, show loading, fill a request only with
 * non-empty arguments, serialize it with FastJSON and hand it to DataModel with an anonymous
 * CallBack. The methods share no state beyond the view held by BasePresenter, and neither needs
 * the other to be called first.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.GeneralOrderReq;
import com.example.common_lib.entity.req.SubmitRecordingReq;
import com.example.common_lib.entity.res.GetAppAllQuestionRes;
import com.example.common_lib.entity.res.SubmitRecordingRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.ElectricalEnergyIssueModel;
import com.example.hxx.huifintech.core.mvp.model.UploadAppMediaResourceModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BrainpowerElectricityViewInf;

import java.util.List;

public class BrainpowerElectricityPresenter extends BasePresenter<BrainpowerElectricityViewInf> {
    public void getElectricalEnergyIssueData(Activity activity, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        GeneralOrderReq req = new GeneralOrderReq();
        // A null or empty orderId leaves GeneralOrderReq's orderId unset, but the request is still
        // sent.
        if (TextUtil.noEmpty(orderId)) {
            req.setOrderId(orderId);
        }

        String request = FastJSON.toJSONString(req);

        // The callback is typed to a List of GetAppAllQuestionRes.DataBean, and onSuccess forwards
        // that list to the view unchanged.
        DataModel.request(ElectricalEnergyIssueModel.class).params().execute(new CallBack<List<GetAppAllQuestionRes.DataBean>>() {

            @Override
            public void onSuccess(List<GetAppAllQuestionRes.DataBean> data) {
                if (isViewAttached(activity)) {
                    getView().setElectricalEnergyIssueData(data);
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

            // This overload forwards the message text to showBackFailure(String); the no-argument
            // overload shows the view's generic back-failure display.
            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(message);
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
        }, request, Urls.getUrlByCode().get("10041"));
    }

    /**
     * questionId, orderId and file are each set on SubmitRecordingReq only when non-empty, so any
     * subset of them may be sent. The form of the file string is up to the caller.
     */
    public void getUploadAppMediaResourceData(Activity activity, String questionId, String orderId, String file) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        SubmitRecordingReq req = new SubmitRecordingReq();
        if (TextUtil.noEmpty(questionId)) {
            req.setQuestionId(questionId);
        }
        if (TextUtil.noEmpty(orderId)) {
            req.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(file)) {
            req.setFile(file);
        }

        String request = FastJSON.toJSONString(req);

        DataModel.request(UploadAppMediaResourceModel.class).params().execute(new CallBack<SubmitRecordingRes>() {

            @Override
            public void onSuccess(SubmitRecordingRes data) {
                if (isViewAttached(activity)) {
                    getView().setUploadAppMediaResourceData(data);
                }
            }

            @Override
            public void onNoData() {

            }

            // Besides the general error display, both back-failure overloads call
            // setUploadAppMediaResourceBackFailure. This lets the view react to a rejected upload
            // separately from a rejected question load.
            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                    getView().setUploadAppMediaResourceBackFailure();
                }
            }

            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(message);
                    getView().setUploadAppMediaResourceBackFailure();
                }
            }

            // A transport failure here calls setFailure rather than the showFailure used by the
            // question load.
            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();
                    getView().setFailure();
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();
                }
            }
        }, request, Urls.getUrlByCode().get("10042"));
    }
}
