/*
 * Loads course selection data for an education id and delivers it to a CourseSelectViewInf.
 * getCourseSelectData serializes a CourseSelectReq with FastJSON and sends it through DataModel
 * with CourseSelectModel and the URL under code "10001". onSuccess receives a single
 * CourseSelectRes.DataBean and passes it to setCourseSelectData. Each callback checks
 * isViewAttached(activity) first.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.CourseSelectReq;
import com.example.common_lib.entity.res.CourseSelectRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.CourseSelectModel;
import com.example.hxx.huifintech.core.mvp.viewinf.CourseSelectViewInf;

public class CourseSelectPresenter extends BasePresenter<CourseSelectViewInf> {
    public void getCourseSelectData(Activity activity, String eduId) {
        // With no attached view, the method returns before showing loading or building the
        // request.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        CourseSelectReq req = new CourseSelectReq();
        // Only the sentinel "eduIdNull" keeps eduId out of the request. There is no TextUtil
        // check, so an empty string is still set.
        if (!eduId.equals("eduIdNull")) {
            req.setEduId(eduId);
        }

        String request = FastJSON.toJSONString(req);

        DataModel.request(CourseSelectModel.class).params().execute(new CallBack<CourseSelectRes.DataBean>() {

            @Override
            public void onSuccess(CourseSelectRes.DataBean data) {
                if (isViewAttached(activity)) {
                    getView().setCourseSelectData(data);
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

            // The message overload shows the server's text; the no-argument overload above shows
            // the generic back-failure display.
            @Override
            public void onBackFailure(String message) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(message);
                }
            }

            @Override
            public void onFailure() {
                // onFailure hides loading itself as well as showing the failure display.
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
        }, request, Urls.getUrlByCode().get("10001"));
    }
}
