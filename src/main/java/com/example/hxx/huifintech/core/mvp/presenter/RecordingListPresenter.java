/*
 * Sends two order-related requests for RecordingListViewInf. getRecordingListData queries the
 * recording list for an order. getSubmitElectricityNuclearData submits the electricity-nuclear
 * step with an order id and a source. Both follow the same path: guard on isViewAttached, show
 * loading, build a request holding only the fields TextUtil.noEmpty accepts, serialize it with
 * FastJSON, and hand it to DataModel with the matching model class and the URL under key "10043"
 * or "10044". Results and errors come back through CallBack methods, which update the view only
 * while it is still attached to the given activity.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.GeneralOrderReq;
import com.example.common_lib.entity.req.SubmitElectricityNuclearReq;
import com.example.common_lib.entity.res.GeneralSubmitRes;
import com.example.common_lib.entity.res.RecordingListRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.RecordingListModel;
import com.example.hxx.huifintech.core.mvp.model.SubmitElectricityNuclearModel;
import com.example.hxx.huifintech.core.mvp.viewinf.RecordingListViewInf;

import java.util.List;

public class RecordingListPresenter extends BasePresenter<RecordingListViewInf>{

    @SuppressLint("CheckResult")
    public void getRecordingListData(final Activity activity, String orderId) {
        // Returns before showing loading or sending anything if the view is not attached.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        GeneralOrderReq generalOrderReq = new GeneralOrderReq();
        // If orderId fails TextUtil.noEmpty, the request is still sent, only without an order id.
        if (TextUtil.noEmpty(orderId)) {
            generalOrderReq.setOrderId(orderId);
        }
        String requestBody = FastJSON.toJSONString(generalOrderReq);

        //查询录音数据信息
        DataModel
                .request(RecordingListModel.class)
                .params()
                .execute(new CallBack<List<RecordingListRes.DataBean>>() {
                    @Override
                    public void onSuccess(List<RecordingListRes.DataBean> dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setRecordingListData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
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
                        // Loading is hidden before the failure state is shown, so the indicator is
                        // cleared on this path whether or not onComplete also runs.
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
                }, requestBody, Urls.getUrlByCode().get("10043"));
    }

    @SuppressLint("CheckResult")
    public void getSubmitElectricityNuclearData(final Activity activity, String orderId, String source) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        SubmitElectricityNuclearReq submitElectricityNuclearReq = new SubmitElectricityNuclearReq();
        // orderId and source are each copied only when TextUtil.noEmpty accepts them. A rejected
        // value leaves that field unset on the request object, and the submit still goes out.
        if (TextUtil.noEmpty(orderId)) {
            submitElectricityNuclearReq.setOrderId(orderId);
        }

        if (TextUtil.noEmpty(source)) {
            submitElectricityNuclearReq.setSource(source);
        }
        String requestBody = FastJSON.toJSONString(submitElectricityNuclearReq);

        //提交电核
        DataModel
                .request(SubmitElectricityNuclearModel.class)
                .params()
                .execute(new CallBack<GeneralSubmitRes>() {
                    @Override
                    public void onSuccess(GeneralSubmitRes dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setSubmitElectricityNuclearData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        if (isViewAttached(activity)) {
                            getView().showToast(message);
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
                        // Same as the list query: loading is hidden here before showFailure.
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
                }, requestBody, Urls.getUrlByCode().get("10044"));
    }
}
