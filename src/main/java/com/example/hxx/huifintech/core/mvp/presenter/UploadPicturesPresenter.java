/*
 * Uploads one picture for an UploadPicturesViewInf view. The file string and its user, order, file
 * name, image type and number values go into an UploadPicturesReq. FastJSON serializes it and
 * DataModel posts it to the URL for code "10011". Handlers forward the result or an error to the
 * view only while it is still attached, and clear loading in onFailure and onComplete.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.UploadPicturesReq;
import com.example.common_lib.entity.res.UploadPicturesRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.UploadPicturesModel;
import com.example.hxx.huifintech.core.mvp.viewinf.UploadPicturesViewInf;

/**
 * MVP:Presenter
 */
public class UploadPicturesPresenter extends BasePresenter<UploadPicturesViewInf> {

    //上传照片
    public void getUploadPicturesData(final Activity activity, String file, String userId, String orderId, String filename, String imagetype, String num) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        UploadPicturesReq picturesReq = new UploadPicturesReq();
        if (TextUtil.noEmpty(file)){
            picturesReq.setFile(file);
        }
        // userId must be non-null because equals is called on it, and "userIdNull" skips it.
        if (!userId.equals("userIdNull")) {
            picturesReq.setUserId(userId);
        }
        // The constant is on the left here, so a null orderId does not throw and is passed to
        // setOrderId as null. The literal "orderIdNull" leaves the order id unset.
        if (!"orderIdNull".equals(orderId)) {
            picturesReq.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(filename)){
            picturesReq.setFilename(filename);
        }
        if (TextUtil.noEmpty(imagetype)){
            picturesReq.setImagetype(imagetype);
        }
        if (TextUtil.noEmpty(num)){
            picturesReq.setNum(num);
        }
        String jsonParams = FastJSON.toJSONString(picturesReq);
        DataModel.request(UploadPicturesModel.class)
                .params()
                .execute(new CallBack<UploadPicturesRes>() {

                    // The whole UploadPicturesRes is handed to the view.
                    @Override
                    public void onSuccess(UploadPicturesRes dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setUploadPicturesData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    // With no server message, the failed_upload_photos string is read through the
                    // view's context and shown as a toast. With a message, the message itself goes
                    // to showBackFailure below.
                    @Override
                    public void onBackFailure() {
                        if (isViewAttached(activity)) {
                            getView().showToast(getView().getContext().getString(R.string.failed_upload_photos));
                        }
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
                }, jsonParams,(String)Urls.getUrlByCode().get("10011"));

    }

}
