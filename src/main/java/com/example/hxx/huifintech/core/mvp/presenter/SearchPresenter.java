/*
 * Fetches search results with no request parameters: the body is the literal empty JSON object
 * "{}". It hands the returned list of SearchRes.DataBean.EduListBean items to
 * SearchViewInf.setSearchData. The call goes through DataModel with SearchModel and the URL under
 * key "10000". Loading is shown first and hidden by onFailure and onComplete. All view calls,
 * including those from the callbacks, are made only while isViewAttached is true for the given
 * activity.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.common_lib.entity.res.SearchRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.SearchModel;
import com.example.hxx.huifintech.core.mvp.viewinf.SearchViewInf;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchViewInf>{

    @SuppressLint("CheckResult")
    public void getSearchData(final Activity activity) {
        // Returns before showing loading when the view is not attached.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        //获取搜索结果信息
        DataModel
                .request(SearchModel.class)
                .params()
                .execute(new CallBack<List<SearchRes.DataBean.EduListBean>>() {
                    @Override
                    public void onSuccess(List<SearchRes.DataBean.EduListBean> bean) {
                        if (isViewAttached(activity)) {
                            getView().setSearchData(bean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        // A server message, when present, goes to showBackFailure(message).
                        // Without one, showBackFailure() is used below.
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden before showFailure so the indicator does not stay up
                        // on this path.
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
                }, "{}", Urls.getUrlByCode().get("10000"));
    }



}
