/*
 * Fetches an early settlement result and shows it on the AmountAlsoViewInf. getAmountAlsoData
 * builds an EarlySettlementReq from an authorization value and a plan id. It serialises the
 * request with FastJSON and sends it through DataModel with AmountAlsoModel and the URL under code
 * "10021". The anonymous CallBack passes the returned EarlySettlementRes.DataBean to
 * setAmountAlsoData and maps failures to the view's failure methods, each call guarded by
 * isViewAttached.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.EarlySettlementReq;
import com.example.common_lib.entity.res.EarlySettlementRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.AmountAlsoModel;
import com.example.hxx.huifintech.core.mvp.viewinf.AmountAlsoViewInf;

public class AmountAlsoPresenter extends BasePresenter<AmountAlsoViewInf> {

    /**
     * authorization must be non-null because equals is called on it. The marker
     * "authorizationNull" means no authorization and leaves that field unset, and planId is set
     * only when TextUtil.noEmpty accepts it.
     */
    public void getAmountAlsoData(final Activity activity, String authorization, String planId) {
        if (!isViewAttached(activity)) return;
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        EarlySettlementReq req = new EarlySettlementReq();
        if (!authorization.equals("authorizationNull")) {
            req.setAuthorization(authorization);
        }
        if (TextUtil.noEmpty(planId)) {
            req.setPlanId(planId);
        }

        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(AmountAlsoModel.class).params().execute(new CallBack<EarlySettlementRes.DataBean>() {
            // On success only the data is forwarded; loading is hidden by onComplete.
            @Override
            public void onSuccess(EarlySettlementRes.DataBean result) {
                if (isViewAttached(activity)) {
                    getView().setAmountAlsoData(result);
                }
            }

            // A request failure hides loading first, then shows the failure state, so the two
            // never appear together.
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

            // A back-end failure is reported without hiding loading, which stays with onComplete.
            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10021"));
    }

}
