/*
 * Requests the account check data for one user and hands it to the attached AccountBalanceViewInf.
 * getAccountBalanceData serialises a CheckAccountReq to JSON and passes it to DataModel with the
 * AccountBalanceModel class and the URL found under code "10037". The anonymous CallBack then
 * routes each outcome back to the view, and every view call is wrapped in isViewAttached so a
 * callback that runs after the view has detached does nothing.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.CheckAccountReq;
import com.example.common_lib.entity.res.CheckAccountRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.AccountBalanceModel;
import com.example.hxx.huifintech.core.mvp.viewinf.AccountBalanceViewInf;

/**
 * 账户余额
 */
public class AccountBalancePresenter extends BasePresenter<AccountBalanceViewInf> {

    /**
     * userId must be non-null because equals is called on it; the literal "userIdNull" means no
     * user, and the request is then sent without a user id.
     */
    public void getAccountBalanceData(final Activity activity, String userId) {
        if (!isViewAttached(activity)) return;// 如果没有View引用，就不加载数据
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        CheckAccountReq req = new CheckAccountReq();
        if (!userId.equals("userIdNull")){
            req.setUserid(userId);
        }
        String jsonString = FastJSON.toJSONString(req);

        DataModel.request(AccountBalanceModel.class).params().execute(new CallBack<CheckAccountRes.DataBean>() {
            // onSuccess only delivers the data and does not hide the loading indicator; onComplete
            // and onFailure are the places that hide it.
            @Override
            public void onSuccess(CheckAccountRes.DataBean result) {
                if (isViewAttached(activity)){
                    getView().setAccountBalanceData(result);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached(activity)){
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

            // onComplete ignores the result and only hides loading, so it is the one place where
            // loading is hidden after a successful reply.
            @Override
            public void onComplete() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();
                }
            }

            // The no-argument back-end failure only reports to the view, and unlike onFailure it
            // does not hide loading itself.
            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10037"));
    }
}
