/*
 * Asks the server about an app update for a given version string and passes the answer to an
 * UpdateVersionViewInf view. It checks attachment and shows loading. It then sends a
 * VersionDetectionReq, serialized by FastJSON, through DataModel to the URL for code "10047".
 * Every failure path is routed to one view method.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.VersionDetectionReq;
import com.example.common_lib.entity.res.UpdateVersionRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.UpdateVersionModel;
import com.example.hxx.huifintech.core.mvp.viewinf.UpdateVersionViewInf;

/**
 * MVP:Presenter
 */
public class UpdateVersionPresenter extends BasePresenter<UpdateVersionViewInf> {

    //获取版本更新状态
    public void getUpdateVersionData(final Activity activity, String version) {
        // No request is made unless the view is attached for this activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        VersionDetectionReq detectionReq = new VersionDetectionReq();
        // An empty version leaves the field unset, and the request is still sent.
        if (TextUtil.noEmpty(version)) {
            detectionReq.setVersion(version);
        }
        String jsonParams = FastJSON.toJSONString(detectionReq);
        DataModel.request(UpdateVersionModel.class)
                .params()
                .execute(new CallBack<UpdateVersionRes>() {

                    @Override
                    public void onSuccess(UpdateVersionRes dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setUpdateVersionData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Both back-failure variants and onFailure end in setUpdateFailureData, so the
                    // view handles every failed check the same way. The string variant's message
                    // is dropped.
                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().setUpdateFailureData();
                        }
                    }

                    @Override
                    public void onBackFailure(String bean) {
                        if (isViewAttached(activity)) {
                            getView().setUpdateFailureData();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Only this handler and onComplete call hideLoading.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().setUpdateFailureData();
                        }
                    }

                    @Override
                    public void onComplete() {

                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }

                    }

                }, jsonParams, Urls.getUrlByCode().get("10047"));

    }
}
