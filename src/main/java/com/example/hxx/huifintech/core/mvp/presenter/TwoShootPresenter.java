/*
 * Builds two JSON requests for a view implementing TwoShootViewInf and reports each outcome back
 * to it. One is a basic-information lookup; the other submits the applicant's personal, address,
 * work and school details. Each public method checks that the view is attached for the given
 * activity and shows a loading state. It then fills a request object field by field, serializes it
 * with FastJSON and hands it to DataModel with a URL looked up by code. Results arrive through an
 * anonymous CallBack whose handlers check attachment again before touching the view, since the
 * activity may be gone when the response returns.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.ChangeInformationReq;
import com.example.common_lib.entity.req.TwoShootReq;
import com.example.common_lib.entity.res.ChangeInformationRes;
import com.example.common_lib.entity.res.TwoShootRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.BasicInformationModel;
import com.example.hxx.huifintech.core.mvp.model.SubmitBasicInformationModel;
import com.example.hxx.huifintech.core.mvp.viewinf.TwoShootViewInf;

/**
 * MVP:Presenter
 */
public class TwoShootPresenter extends BasePresenter<TwoShootViewInf> {

    //两寸照基础信息查询
    public void getBasicInformationData(final Activity activity, String type, String productType, String userId, String orderId) {
        // Returns before any request is built when the view is not attached, so no loading state
        // or network call starts for a screen that is not there.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // The lookup reuses ChangeInformationReq. Optional fields are only set when
        // TextUtil.noEmpty accepts them, so an omitted type or productType leaves that field at
        // its default.
        ChangeInformationReq basicInformationReq = new ChangeInformationReq();
        if (TextUtil.noEmpty(type)){
            basicInformationReq.setType(type);
        }
        if (TextUtil.noEmpty(productType)){
            basicInformationReq.setProductType(productType);
        }
        // Callers pass the literal "userIdNull" to mean there is no user, and then setUserId is
        // skipped. userId must be non-null because equals is called on it; the same holds for
        // orderId and "orderIdNull" below.
        if (!userId.equals("userIdNull")) {
            basicInformationReq.setUserId(userId);
        }
        if (!orderId.equals("orderIdNull")){
            basicInformationReq.setOrderId(orderId);
        }
        String jsonParams = FastJSON.toJSONString(basicInformationReq);
        // The serialized JSON is passed to execute together with the URL mapped to code "10014",
        // and the success result is typed as ChangeInformationRes.DataBean.
        DataModel.request(BasicInformationModel.class)
                .params()
                .execute(new CallBack<ChangeInformationRes.DataBean>() {

                    @Override
                    public void onSuccess(ChangeInformationRes.DataBean dataBean) {
                        // The view may have been detached while the request was in flight, so
                        // every handler checks again before calling it.
                        if (isViewAttached(activity)) {
                            getView().setBasicInformationData(dataBean);
                        }
                    }

                    // An empty result is ignored here, and clearing the loading state is left to
                    // onComplete.
                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure();
                        }
                    }

                    // For the lookup, the message-carrying back failure does nothing; only the
                    // no-argument variant above reaches the view through showBackFailure.
                    @Override
                    public void onBackFailure(String bean) {

                    }

                    // Hides the loading state before showing the failure, so the spinner and the
                    // failure message are not on screen together.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    @Override
                    public void onComplete() {

                        // Clears the loading state shown at the start of the method.
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                        }

                    }

                }, jsonParams,Urls.getUrlByCode().get("10014"));

    }

    //提交基本信息
    public void getSubmitData(final Activity activity, String userId, String orderId, String merchantId, String monthearning, String productType,
                                       String indivedu, String indivmarital, String pptyinfo, String positionopt, String liveProvince,
                                       String liveCity, String liveDistrict, String liveDistrictid, String liveAddress, String workCompany,
                                       String workProvince, String workCity, String workDistrict, String workDistrictid,String workAddress,
                                       String childname, String schoolstartdate, String source) {
        // Same attachment guard as the lookup: nothing is sent for a detached view.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        TwoShootReq submitReq = new TwoShootReq();
        getView().showLoading();
        // "userIdNull" and "orderIdNull" are the caller's markers for absent ids, and both
        // arguments must be non-null.
        if (!userId.equals("userIdNull")) {
            submitReq.setUserId(userId);
        }
        if (!orderId.equals("orderIdNull")){
            submitReq.setOrderId(orderId);
        }
        // merchantId and productType are set without any check, so they go into the request even
        // when empty. Every other detail field is copied only when TextUtil.noEmpty accepts it.
        // For example, monthearning "" leaves the month earning unset, while merchantId "" is
        // still set.
        submitReq.setMerchantId(merchantId);
        if (TextUtil.noEmpty(monthearning)) {
            submitReq.setMonthEarning(monthearning);
        }
        submitReq.setProductType(productType);
        if (TextUtil.noEmpty(indivedu)){
            submitReq.setIndivedu(indivedu);
        }
        if (TextUtil.noEmpty(indivmarital)){
            submitReq.setIndivmarital(indivmarital);
        }
        if (TextUtil.noEmpty(pptyinfo)){
            submitReq.setPptyinfo(pptyinfo);
        }
        if (TextUtil.noEmpty(positionopt)){
            submitReq.setPositionopt(positionopt);
        }
        if (TextUtil.noEmpty(liveProvince)){
            submitReq.setLiveProvince(liveProvince);
        }
        if (TextUtil.noEmpty(liveCity)){
            submitReq.setLiveCity(liveCity);
        }
        if (TextUtil.noEmpty(liveDistrict)){
            submitReq.setLiveDistrict(liveDistrict);
        }
        if (TextUtil.noEmpty(liveDistrictid)){
            submitReq.setLiveDistrictid(liveDistrictid);
        }
        if (TextUtil.noEmpty(liveAddress)){
            submitReq.setLiveAddress(liveAddress);
        }
        if (TextUtil.noEmpty(workCompany)){
            submitReq.setWorkCompany(workCompany);
        }
        if (TextUtil.noEmpty(workProvince)){
            submitReq.setWorkProvince(workProvince);
        }
        if (TextUtil.noEmpty(workCity)){
            submitReq.setWorkCity(workCity);
        }
        if (TextUtil.noEmpty(workDistrict)){
            submitReq.setWorkDistrict(workDistrict);
        }
        if (TextUtil.noEmpty(workDistrictid)){
            submitReq.setWorkDistrictid(workDistrictid);
        }
        if (TextUtil.noEmpty(workAddress)){
            submitReq.setWorkAddress(workAddress);
        }
        if (TextUtil.noEmpty(childname)){
            // The childname argument fills the request's child id name field.
            submitReq.setChildIdname(childname);
        }
        if (TextUtil.noEmpty(schoolstartdate)){
            submitReq.setSchoolStartDate(schoolstartdate);
        }
        if (TextUtil.noEmpty(source)){
            submitReq.setSource(source);
        }
        String jsonParams = FastJSON.toJSONString(submitReq);
        // Posts the JSON to the URL mapped to code "10015". The whole TwoShootRes goes to
        // setSubmitData rather than a nested data bean.
        DataModel.request(SubmitBasicInformationModel.class)
                .params()
                .execute(new CallBack<TwoShootRes>() {

                    @Override
                    public void onSuccess(TwoShootRes dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setSubmitData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // For submission, the no-argument back failure is ignored and the string
                    // variant forwards its message to showBackFailure, the reverse of the lookup
                    // above.
                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onBackFailure(String bean) {
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(bean);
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
                }, jsonParams,Urls.getUrlByCode().get("10015"));

    }

}
