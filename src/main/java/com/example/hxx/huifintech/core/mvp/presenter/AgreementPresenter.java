/*
 * Loads agreement data for the agreement screen through two independent requests: the agreement
 * list for a school, user and course order, and the content of one agreement selected by
 * protocolId. Each method fills a request object, serialises it with FastJSON, and hands it to
 * DataModel with its model class and the URL registered under its code ("10002" for the list,
 * "10006" for the content). Results and errors come back through an anonymous CallBack into the
 * AgreementViewInf, and each view call is guarded by isViewAttached.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.ContentAgreementReq;
import com.example.common_lib.entity.req.ShowAgreementReq;
import com.example.common_lib.entity.res.ContentAgreementRes;
import com.example.common_lib.entity.res.ShowAgreementRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.AgreementContentModel;
import com.example.hxx.huifintech.core.mvp.model.AgreementModel;
import com.example.hxx.huifintech.core.mvp.viewinf.AgreementViewInf;

import java.util.List;

/**
 * 协议
 */
public class AgreementPresenter extends BasePresenter<AgreementViewInf> {

    /**
     * 展示协议列表
     *
     * @param activity
     * @param eduId    学校Id
     * @param userId   用户id
     * @param courseOrderId  订单Id
     */
    public void getAgreementData(final Activity activity, String eduId, String userId,final String courseOrderId) {
        // Returning before showLoading means a detached view never enters a loading state and no
        // request is sent.
        if (!isViewAttached(activity)) return;// 如果没有View引用，就不加载数据
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // Optional fields are set only when usable: eduId when TextUtil.noEmpty accepts it, and
        // userId unless it is the "userIdNull" marker (userId itself must be non-null, since
        // equals is called on it).
        ShowAgreementReq req = new ShowAgreementReq();
        if (TextUtil.noEmpty(eduId)) {
            req.setEduId(eduId);
        }
        if (!userId.equals("userIdNull")) {
            req.setUserId(userId);
        }
        // courseOrderId is copied as given, with no emptiness check.
        req.setCourseOrderId(courseOrderId);
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(AgreementModel.class).params().execute(new CallBack<List<ShowAgreementRes.DataBean>>() {
            // The list goes straight to setAgreementData; loading is hidden in onComplete rather
            // than here.
            @Override
            public void onSuccess(List<ShowAgreementRes.DataBean> result) {
                if (isViewAttached(activity)) {
                    getView().setAgreementData(result);
                }
            }

            // A request failure hides loading before showing the failure, so the indicator does
            // not stay on screen next to the error.
            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();// 隐藏加载数据提示
                    getView().showFailure();
                }
            }

            @Override
            public void onBackFailure(String errorInfo) {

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

            // Reports a back-end failure without hiding loading; hiding is left to onComplete.
            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10002"));
    }

    /**
     * 展示协议内容
     *
     * @param activity
     * @param eduId      学校Id
     * @param userId     用户Id
     * @param protocolId 协议类型Id
     */
    public void getAgreementContentPresenter(final Activity activity, String eduId, String userId, String protocolId, String courseOrderId) {
        if (!isViewAttached(activity)) return;// 如果没有View引用，就不加载数据
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // Unlike getAgreementData, an eduId that TextUtil.noEmpty rejects is replaced by an
        // explicit empty string, so setEduId is called on every path; for example, a null eduId is
        // sent as "".
        ContentAgreementReq req = new ContentAgreementReq();
        if (TextUtil.noEmpty(eduId)) {
            req.setEduId(eduId);
        } else {
            req.setEduId("");
        }

        if (!userId.equals("userIdNull")) {
            req.setUserId(userId);
        }
        // protocolId selects which agreement's content is fetched; when noEmpty rejects it, the
        // field is left unset and the request goes out without it.
        if (TextUtil.noEmpty(protocolId)) {
            req.setProtocolId(protocolId);
        }
        // courseOrderId is copied unchecked, the same way as in getAgreementData.
        req.setCourseOrderId(courseOrderId);
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(AgreementContentModel.class).params().execute(new CallBack<ContentAgreementRes>() {
            // The whole ContentAgreementRes is passed on rather than an inner DataBean, so the
            // view unpacks the content itself.
            @Override
            public void onSuccess(ContentAgreementRes result) {
                if (isViewAttached(activity)) {
                    getView().setAgreementContentData(result);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();// 隐藏加载数据提示
                    getView().showFailure();
                }
            }

            @Override
            public void onBackFailure(String errorInfo) {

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
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10006"));
    }
}
