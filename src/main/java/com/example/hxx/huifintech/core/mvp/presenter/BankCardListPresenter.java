/*
 * Loads a user's bank card list. With a view attached for the activity, it shows loading and sends
 * a request that holds only the user ID, as JSON, to the endpoint under code "10033". It then
 * passes the returned list of card entries to setBankCardListData. Callbacks re-check attachment,
 * and loading is hidden by onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.UserCollectiveReq;
import com.example.common_lib.entity.res.CardListRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BankCardListModel;
import com.example.hxx.huifintech.core.mvp.viewinf.BankCardListViewInf;

import java.util.List;

/**
 * 银行卡列表
 */

public class BankCardListPresenter extends BasePresenter<BankCardListViewInf> {

    /* 请求银行卡列表接口 */
    public void getBankCardListData(Activity activity, String userId) {
        if (!isViewAttached(activity))
            return;
        if (isViewAttached(activity))
            getView().showLoading();
        /* 请求参数 */
        UserCollectiveReq req = new UserCollectiveReq();
        // Because equals is called on userId, it must not be null; when it equals the placeholder,
        // the request goes out with no user ID set.
        if (!userId.equals("userIdNull"))
            req.setUserId(userId);
        String json = FastJSON.toJSONString(req);
        DataModel.request(BankCardListModel.class)
                .params()
                .execute(new CallBack<List<CardListRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<CardListRes.DataBean> cardList) {
                        if (isViewAttached(activity))
                            getView().setBankCardListData(cardList);
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // An empty result and a server failure with a code both leave the view as it
                    // is, so neither shows a message; only the server failure without a code
                    // reports through showBackFailure.
                    @Override
                    public void onNoData() {
                    }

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
                }, json, Urls.getUrlByCode().get("10033"));
    }
}
