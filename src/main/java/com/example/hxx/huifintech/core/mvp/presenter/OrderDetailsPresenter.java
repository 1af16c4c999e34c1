/*
 * Confirms borrowing for a course order. The course order id, user id and source are copied into a
 * ConfirmBorrowReq, serialized with FastJSON.toJSONString and sent through DataModel to the URL
 * under key "10030". The result goes to ConfirmToBorrowViewInf.setConfirmToBorrowData. A back-end
 * failure message goes to setConfirmToBorrowFailureData, not to the shared back-end failure
 * display.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.ConfirmBorrowReq;
import com.example.common_lib.entity.res.ConfirmBorrowRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.ConfirmToBorrowModel;
import com.example.hxx.huifintech.core.mvp.viewinf.ConfirmToBorrowViewInf;

/**
 * 确认借款
 */
public class OrderDetailsPresenter extends BasePresenter<ConfirmToBorrowViewInf>{

    /**
     * courseOderId and source are optional and are set only when TextUtil.noEmpty accepts them.
     * userId must be non-null, and it is left out when it is the "userIdNull" marker.
     */
    public void getConfirmToBorrowData(Activity activity, String courseOderId ,String userId, String source) {
        if (!isViewAttached(activity)) {
            return;
        }

        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        ConfirmBorrowReq confirmBorrowReq = new ConfirmBorrowReq();
        String ConfirmBorrowJsonStr;

        if (TextUtil.noEmpty(courseOderId)) {
            confirmBorrowReq.setCourseOrderId(courseOderId);
        }

        if (!userId.equals("userIdNull")) {
            confirmBorrowReq.setUserId(userId);
        }

        if (TextUtil.noEmpty(source)) {
            confirmBorrowReq.setSource(source);
        }

        ConfirmBorrowJsonStr = FastJSON.toJSONString(confirmBorrowReq);
        DataModel.request(ConfirmToBorrowModel.class).params()
                .execute(new CallBack<ConfirmBorrowRes>() {
                    @Override
                    public void onSuccess(ConfirmBorrowRes confirmBorrowRes) {
                        if (isViewAttached(activity)) {
                            getView().setConfirmToBorrowData(confirmBorrowRes);
                        }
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

                    // A request failure hides the loader and then shows the generic failure.
                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            getView().hideLoading();
                            getView().showFailure();
                        }
                    }

                    // Passes the back-end message to setConfirmToBorrowFailureData instead of the
                    // shared showBackFailure(msg).
                    @Override
                    public void onBackFailure(String msg) {
                        if (isViewAttached(activity)) {
                            getView().setConfirmToBorrowFailureData(msg);
                        }
                    }

                    // In this flow a back-end failure without a message causes no view change, and
                    // the loader is not hidden here.
                    @Override
                    public void onBackFailure() {

                    }
                }, ConfirmBorrowJsonStr, Urls.getUrlByCode().get("10030"));
    }

}
