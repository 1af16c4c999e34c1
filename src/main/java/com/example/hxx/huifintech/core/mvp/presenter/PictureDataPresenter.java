/*
 * Fetches the stored picture paths for a user. A UserCollectiveReq carries the user id, which is
 * left out when it is the "userIdNull" marker, and it is serialized and sent through DataModel to
 * the URL under key "10010". The resulting GetPictureRes.DataBean.FilePathBean is passed to
 * PictureDataViewInf.setPictureData. Loading and failures are reported through the view's shared
 * methods, only while isViewAttached(activity) holds.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.UserCollectiveReq;
import com.example.common_lib.entity.res.GetPictureRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.PictureModel;
import com.example.hxx.huifintech.core.mvp.viewinf.PictureDataViewInf;

/**
 * 图片集合
 */
public class PictureDataPresenter extends BasePresenter<PictureDataViewInf> {

    /**
     * userId must not be null, since equals is called on it. Loading is not shown and nothing is
     * sent when no view is attached.
     */
    public void getPictureData(Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        String pictureJsonStr;

        if (!userId.equals("userIdNull")) {
            userCollectiveReq.setUserId(userId);
        }

        pictureJsonStr = FastJSON.toJSONString(userCollectiveReq);
        DataModel.request(PictureModel.class).params()
                .execute(new CallBack<GetPictureRes.DataBean.FilePathBean>() {
                    @Override
                    public void onSuccess(GetPictureRes.DataBean.FilePathBean filePathBean) {
                        if (isViewAttached(activity)) {
                            getView().setPictureData(filePathBean);
                        }
                    }

                    // An empty result leaves the view unchanged.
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

                    // A back-end failure shows its message when there is one, and otherwise the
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
                }, pictureJsonStr, Urls.getUrlByCode().get("10010"));
    }

}
