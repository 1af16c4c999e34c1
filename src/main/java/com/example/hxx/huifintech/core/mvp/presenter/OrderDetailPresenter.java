/*
 * Fetches the details of one order. The orderId, when TextUtil.noEmpty accepts it, is put into a
 * GeneralOrderReq, serialized with FastJSON.toJSONString and sent through DataModel to the URL
 * under key "10051". The CallBack forwards the OrderIdDataRes.DataBean result, the loading state
 * and failures to OrderDetailViewInf, and it touches the view only while isViewAttached(activity)
 * holds.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.GeneralOrderReq;
import com.example.common_lib.entity.res.OrderIdDataRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.OrderDetailModel;
import com.example.hxx.huifintech.core.mvp.viewinf.OrderDetailViewInf;

/**
 * 获取订单id
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailViewInf> {

    /**
     * An orderId that TextUtil.noEmpty rejects does not stop the call, and the request is sent
     * without an order id. Loading is not shown and nothing is sent when no view is attached.
     */
    public void getOrderDetailData(Activity activity, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        GeneralOrderReq generalOrderReq = new GeneralOrderReq();
        String orderDetailJsonStirng;

        if (TextUtil.noEmpty(orderId)) {
            generalOrderReq.setOrderId(orderId);
        }

        orderDetailJsonStirng = FastJSON.toJSONString(generalOrderReq);
        DataModel.request(OrderDetailModel.class).params()
                .execute(new CallBack<OrderIdDataRes.DataBean>() {
                    @Override
                    public void onSuccess(OrderIdDataRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setOrderDetailData(dataBean);
                        }
                    }

                    // A no-data response leaves the view as it is.
                    @Override
                    public void onNoData() {
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }
                    }

                    // A request failure hides the loader itself and then shows the generic
                    // failure.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // A back-end failure with a message shows that message, and the variant below
                    // shows the generic back-end failure. Neither of them hides the loader.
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
                }, orderDetailJsonStirng, Urls.getUrlByCode().get("10051"));
    }

}
