/*
 * Fetches a user's current state for a UserCurrentStateViewInf view. After the attachment check it
 * shows loading and builds a UserOrderCollectiveReq from the user and order ids. It serializes the
 * request with FastJSON and executes it through DataModel against the URL for code "10005",
 * expecting PerfectInformationRes.DataBean. Each handler checks attachment again before updating
 * the view.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.UserOrderCollectiveReq;
import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.UserCurrentStateModel;
import com.example.hxx.huifintech.core.mvp.viewinf.UserCurrentStateViewInf;

/**
 * MVP:Presenter
 */
public class UserCurrentStatePresenter extends BasePresenter<UserCurrentStateViewInf> {

    //用户当前状态
    public void getUserCurrentStateData(final Activity activity, String userId, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        UserOrderCollectiveReq collectiveReq = new UserOrderCollectiveReq();
        // userId uses the "userIdNull" marker and must be non-null. orderId is checked with
        // TextUtil.noEmpty instead, so a literal "orderIdNull" passed here is set as the order id.
        if (!userId.equals("userIdNull")) {
            collectiveReq.setUserId(userId);
        }
        if (TextUtil.noEmpty(orderId)) {
            collectiveReq.setOrderId(orderId);
        }
        String jsonParams = FastJSON.toJSONString(collectiveReq);
        DataModel.request(UserCurrentStateModel.class)
                .params()
                .execute(new CallBack<PerfectInformationRes.DataBean>() {

                    @Override
                    public void onSuccess(PerfectInformationRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setUserCurrentStateData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // Both back-failure variants are forwarded, one without and one with the
                    // server message.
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
                        // Loading is cleared both here and in onComplete.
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
                }, jsonParams,Urls.getUrlByCode().get("10005"));

    }
}
