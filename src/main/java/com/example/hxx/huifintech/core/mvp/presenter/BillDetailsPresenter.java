/*
 * Loads the details of one order. With a view attached for the activity, it shows loading and
 * builds a request from the course order ID, a type and the user ID. It sends that as JSON to the
 * endpoint under code "10022". The data part of the response goes to setBillDetailsData along with
 * the same type that was sent, and an empty result goes to setNoBillDetailsData.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.BillDetailsReq;
import com.example.common_lib.entity.res.BillDetailsRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BillDetailsModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BillDetailsViewInf;

/**
 * 全部账单详情
 */
public class BillDetailsPresenter extends BasePresenter<BillDetailsViewInf> {

    /* 请求全部订单详情页接口 */
    public void getBillDetailsData(Activity activity, String courseOrderId, String type, String userId) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        BillDetailsReq req = new BillDetailsReq();
        if (TextUtil.noEmpty(courseOrderId))
            req.setCourseOrderId(courseOrderId);
        // Unlike the order ID, type is set without an emptiness check, so a null or empty type is
        // copied as it is. The callback also captures it and hands it back with the result.
        req.setType(type);
        // Because equals is called on userId, it must not be null; the placeholder "userIdNull"
        // leaves it out of the request.
        if (!userId.equals("userIdNull"))
            req.setUserId(userId);
        String json = FastJSON.toJSONString(req);
        DataModel.request(BillDetailsModel.class)
                .params()
                .execute(new CallBack<BillDetailsRes.DataBean>() {
                    @Override
                    public void onSuccess(BillDetailsRes.DataBean dataBean) {
                        if (isViewAttached(activity))
                            getView().setBillDetailsData(dataBean, type);
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onNoData() {
                        if (isViewAttached(activity))
                            getView().setNoBillDetailsData();
                    }

                    // A server failure with a code shows nothing, and the codeless one shows the
                    // general back-end failure.
                    @Override
                    public void onBackFailure(String code) {
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity))
                            getView().showBackFailure();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached(activity))
                            getView().hideLoading();
                    }
                }, json, Urls.getUrlByCode().get("10022"));
    }
}
