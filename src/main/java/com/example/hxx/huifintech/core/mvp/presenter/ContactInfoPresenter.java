/*
 * Loads and submits the contacts of a loan application for a ThreeShootViewInf page. Each method
 * checks that the view is attached and shows loading. It then builds a request object, serializes
 * it with FastJSON and passes it to DataModel, with the address looked up by code in
 * Urls.getUrlByCode(). The callback routes the answer back to the view: data to a setter, refusals
 * to showBackFailure, transport failures to showFailure, and loading is hidden in onFailure and
 * onComplete. Every callback re-checks isViewAttached because the answer arrives after the call
 * returns, when the activity may already be gone.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.ThreeShootReq;
import com.example.common_lib.entity.req.UserOrderCollectiveReq;
import com.example.common_lib.entity.res.ChangeLinkmanRes;
import com.example.common_lib.entity.res.ThreeShootRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.ContactInfoModel;
import com.example.hxx.huifintech.core.mvp.model.SubmitContactInfoModel;
import com.example.hxx.huifintech.core.mvp.viewinf.ThreeShootViewInf;

import java.util.List;

/**
 * MVP:Presenter 联系人
 */
public class ContactInfoPresenter extends BasePresenter<ThreeShootViewInf> {

    //联系人查询
    public void getContactInfoData(final Activity activity, String userId, String orderId) {
        // When the page is not attached, nothing is shown or sent, and no callback will follow.
        if (!isViewAttached(activity)) {
            return;
        }
        getView().showLoading();
        UserOrderCollectiveReq contactInfoReq = new UserOrderCollectiveReq();
        // The "userIdNull" and "orderIdNull" sentinels leave their fields unset.
        if (!userId.equals("userIdNull")) {
            contactInfoReq.setUserId(userId);
        }
        if (!orderId.equals("orderIdNull")) {
            contactInfoReq.setOrderId(orderId);
        }
        // The request travels as this JSON string passed to execute; params() is called with no
        // arguments.
        String jsonParams = FastJSON.toJSONString(contactInfoReq);
        DataModel.request(ContactInfoModel.class)
                .params()
                .execute(new CallBack<List<ChangeLinkmanRes.DataBean>>() {

                    @Override
                    public void onSuccess(List<ChangeLinkmanRes.DataBean> dataBean) {
                        // The list goes to the view as received; onSuccess does not hide loading
                        // itself, which is done in onComplete.
                        if (isViewAttached(activity)) {
                            getView().setContactInfoData(dataBean);
                        }
                    }

                    // An empty answer shows nothing to the user, and neither does the message form
                    // of onBackFailure below.
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onBackFailure(String msg) {

                    }

                    @Override
                    public void onFailure() {
                        // Besides onComplete, only this transport-failure path hides loading, and
                        // it also switches the view to its failure state.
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
                }, jsonParams, Urls.getUrlByCode().get("10016"));
    }

    //提交联系人
    public void getSubmitData(final Activity activity, String userId, String orderId, String productType,
                              List<ThreeShootReq.ContactInfoBean> contactInfo, String source) {
        if (!isViewAttached(activity)) {
            return;
        }
        getView().showLoading();
        ThreeShootReq submitReq = new ThreeShootReq();
        // The same "userIdNull" and "orderIdNull" sentinels as in the query leave those fields
        // unset on the submission.
        if (!userId.equals("userIdNull")) {
            submitReq.setUserId(userId);
        }
        if (!orderId.equals("orderIdNull")) {
            submitReq.setOrderId(orderId);
        }
        // productType and the contact list are always set as given; source is set only when
        // TextUtil.noEmpty accepts it.
        submitReq.setProductType(productType);
        submitReq.setContactInfo(contactInfo);
        if (TextUtil.noEmpty(source)) {
            submitReq.setSource(source);
        }
        String jsonParams = FastJSON.toJSONString(submitReq);
        DataModel.request(SubmitContactInfoModel.class)
                .params()
                .execute(new CallBack<ThreeShootRes>() {

                    @Override
                    public void onSuccess(ThreeShootRes threeShootRes) {
                        if (isViewAttached(activity)) {
                            getView().setContactInfoSubmitData(threeShootRes);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    @Override
                    public void onBackFailure(String msg) {
                        // Unlike the query, a refusal carrying a message shows that message, so
                        // the user sees why the submission failed.
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(msg);
                        }
                    }

                    @Override
                    public void onFailure() {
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
                }, jsonParams, Urls.getUrlByCode().get("10017"));
    }
}
