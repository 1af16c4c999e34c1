/*
 * Builds a user-authentication-info query from the caller's ids and optional fields, serializes it
 * with FastJSON and sends it through DataModel with QueryUserInfoAuthModel to the URL stored under
 * key "10049" in Urls.getUrlByCode(). Loading is shown before the request. onSuccess passes the
 * result to QueryUserInfoAuthViewInf, and onFailure and onComplete hide the indicator. Every view
 * call first checks isViewAttached for the same activity, because the callback can run after that
 * screen is gone.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.QueryUserInfoAuthReq;
import com.example.common_lib.entity.res.QueryUserInfoAuthRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.QueryUserInfoAuthModel;
import com.example.hxx.huifintech.core.mvp.viewinf.QueryUserInfoAuthViewInf;

public class QueryUserInfoAuthPresenter extends BasePresenter<QueryUserInfoAuthViewInf>{

    @SuppressLint("CheckResult")
    public void getQueryUserInfoAuthData(final Activity activity, String cashId, String userId, String merchantId, String type, String productType, String random) {
        // Nothing is shown and no request is sent when the view is not attached for this activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        QueryUserInfoAuthReq queryUserInfoAuthReq = new QueryUserInfoAuthReq();

        // cashId is always copied, even if empty, unlike every other field.
        queryUserInfoAuthReq.setCashId(cashId);

        // The literal "userIdNull" marks a missing user id and leaves userId unset, and
        // "eduIdNull" does the same for merchantId below. Both arguments must be non-null, since
        // equals is called on them. Example: ("c1", "userIdNull", "m9", …) sets cashId "c1" and
        // merchantId "m9", plus whichever of type, productType and random pass TextUtil.noEmpty.
        if (!userId.equals("userIdNull")) {
            queryUserInfoAuthReq.setUserId(userId);
        }

        if (!merchantId.equals("eduIdNull")) {
            queryUserInfoAuthReq.setMerchantId(merchantId);
        }

        if (TextUtil.noEmpty(type)) {
            queryUserInfoAuthReq.setType(type);
        }

        if (TextUtil.noEmpty(productType)) {
            queryUserInfoAuthReq.setProductType(productType);
        }

        if (TextUtil.noEmpty(random)) {
            queryUserInfoAuthReq.setRandom(random);
        }

        String requestBody = FastJSON.toJSONString(queryUserInfoAuthReq);

        //查询用户认证信息以及所绑卡信息
        DataModel
                .request(QueryUserInfoAuthModel.class)
                .params()
                .execute(new CallBack<QueryUserInfoAuthRes.DataBean>() {
                    @Override
                    public void onSuccess(QueryUserInfoAuthRes.DataBean dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setQueryUserInfoAuthData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden here as well as in onComplete, so the indicator is
                        // cleared on this path before the failure state appears.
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
                }, requestBody, Urls.getUrlByCode().get("10049"));
    }
}
