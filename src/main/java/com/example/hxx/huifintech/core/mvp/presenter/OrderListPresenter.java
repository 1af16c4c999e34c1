/*
 * Loads the list of course orders for a user and reports it to OrderListViewInf. A
 * UserCollectiveReq carries the user id unless it is the "userIdNull" marker, and it is serialized
 * and sent to the URL under key "10028". Unlike most presenters here, this one reacts to an empty
 * result through setNoOrderListData, and every failure path calls setOrderFailure.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.UserCollectiveReq;
import com.example.common_lib.entity.res.OrderRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.OrderListModel;
import com.example.hxx.huifintech.core.mvp.viewinf.OrderListViewInf;

import java.util.List;

/**
 * 订单集合查询
 */
public class OrderListPresenter extends BasePresenter<OrderListViewInf> {

    /**
     * userId must not be null, since equals is called on it.
     */
    public void getOrderListData(Activity activity, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        UserCollectiveReq userCollectiveReq = new UserCollectiveReq();
        String OrderJsonStr;

        if (!userId.equals("userIdNull")) {
            userCollectiveReq.setUserId(userId);
        }

        OrderJsonStr = FastJSON.toJSONString(userCollectiveReq);
        DataModel.request(OrderListModel.class).params()
                .execute(new CallBack<List<OrderRes.DataBean.CourseOrderListBean>>() {
                    @Override
                    public void onSuccess(List<OrderRes.DataBean.CourseOrderListBean> courseOrderListBean) {
                        if (isViewAttached(activity)) {
                            getView().setOrderListData(courseOrderListBean);
                        }
                    }

                    // An empty response has its own view state, setNoOrderListData, which is
                    // separate from the failure state.
                    @Override
                    public void onNoData() {
                        if (isViewAttached(activity)) {
                            getView().setNoOrderListData();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    // A request failure does three things in order: it hides the loader, shows the
                    // generic failure, and then marks the order list as failed.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                            getView().setOrderFailure();
                        }
                    }

                    // Both back-end failure variants only mark the list as failed. The message is
                    // dropped and the loader is not touched.
                    @Override
                    public void onBackFailure(String msg) {
                        if (isViewAttached(activity)) {
                            getView().setOrderFailure();
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().setOrderFailure();
                        }
                    }
                }, OrderJsonStr, Urls.getUrlByCode().get("10028"));
    }

}
