/*
 * Sends four order-keyed requests to the server and routes each outcome to an attached
 * VivoDetectionViewInf: a token request carrying an ID card name and number, a result query, a
 * submission of bizToken and megliveData, and an image upload. Every method follows the same path:
 * check that the view is attached, show loading, fill a request object, serialize it with
 * FastJSON, and post it through DataModel to the URL that Urls.getUrlByCode() maps to a fixed
 * code. The presenter keeps no state between calls and enforces no order among them, so the caller
 * must pass in any value that one call needs from another call's response.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.entity.req.ActionOfLivingTokenReq;
import com.example.common_lib.entity.req.GeneralOrderReq;
import com.example.common_lib.entity.req.IdentityTestPhotoReq;
import com.example.common_lib.entity.req.MotionDetectionResultsReq;
import com.example.common_lib.entity.res.ActionOfLivingTokenRes;
import com.example.common_lib.entity.res.IDResultMessage;
import com.example.common_lib.entity.res.IdentityTestPhotoRes;
import com.example.common_lib.entity.res.MotionDetectionResultsRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.ActionOfLivingTokenModel;
import com.example.hxx.huifintech.core.mvp.model.IDResultMessageModel;
import com.example.hxx.huifintech.core.mvp.model.MotionDetectionResultsModel;
import com.example.hxx.huifintech.core.mvp.model.VivoDetectionUploadPicturesModel;
import com.example.hxx.huifintech.core.mvp.viewinf.VivoDetectionViewInf;

/**
 * Each public method stands alone and reaches the screen only through getView(). With no shared
 * fields, one instance can issue several requests, and its callers decide which methods run and
 * when.
 */
public class VivoDetectionPresenter extends BasePresenter<VivoDetectionViewInf> {

    /**
     * 获取校验需要的Token数据
     *
     * @param orderId
     */
    public void setActionOfLivingTokenData(final Activity activity, String orderId, String type,
                                           String idcardName, String idcardNumber) {
        // Nothing happens unless the view is attached for this activity: no loading indicator, no
        // request and no callback. A call made after the screen is gone is dropped without notice.
        if (isViewAttached(activity)) {
            getView().showLoading();
            // The order, the type string and the ID card name and number go into the request
            // exactly as passed in; none of them is checked here.
            ActionOfLivingTokenReq actionOfLivingTokenReq = new ActionOfLivingTokenReq();
            actionOfLivingTokenReq.setOrderId(orderId);
            actionOfLivingTokenReq.setType(type);
            actionOfLivingTokenReq.setIdcardName(idcardName);
            actionOfLivingTokenReq.setIdcardNumber(idcardNumber);
            // The body is sent as this JSON string and passed to execute together with the URL,
            // because params() is called here with no arguments.
            String json = FastJSON.toJSONString(actionOfLivingTokenReq);
            // The response is expected as ActionOfLivingTokenRes, and the body goes to the URL
            // that the lookup maps to code 10062.
            DataModel.request(ActionOfLivingTokenModel.class).params()
                    .execute(new CallBack<ActionOfLivingTokenRes>() {
                        @Override
                        public void onSuccess(ActionOfLivingTokenRes result) {
                            // The response arrives some time after the request is sent, so each
                            // callback checks attachment again before touching the view. The same
                            // guard appears in every non-empty callback of all four methods.
                            if (isViewAttached(activity)) {
                                // The whole response object goes to the view; the loading
                                // indicator is not hidden here but in onComplete.
                                getView().getActionOfLivingTokenData(result);
                            }
                        }

                        @Override
                        public void onNoData() {

                        }

                        @Override
                        public void onFailure() {
                            // Unlike the other outcomes, this one hides the loading indicator
                            // itself before showing the generic failure.
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                                getView().showFailure();
                            }
                        }

                        @Override
                        public void onBackFailure(String error) {
                            // A server-reported failure shows its message, and the no-argument
                            // variant below calls showBackFailure without one. This method has no
                            // failure hook of its own, so the view learns of failures only through
                            // these display calls.
                            if (isViewAttached(activity)) {
                                getView().showBackFailure(error);
                            }
                        }

                        @Override
                        public void onBackFailure() {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Hides the loading indicator that was shown at the start of the
                            // method.
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                            }
                        }
                    }, json, Urls.getUrlByCode().get("10062"));
        }
    }

    /**
     * 获取返回的校验结果数据
     *
     * @param orderId
     */
    public void setIDResultMessageData(final Activity activity, String orderId) {
        // Queries the result for an order, sending only orderId to the URL for code 10061. The
        // callback is typed to IDResultMessage.DataBean, so onSuccess gets that inner bean. The
        // other three methods hand over a whole response object instead.
        if (isViewAttached(activity)) {
            getView().showLoading();
            GeneralOrderReq generalOrderReq = new GeneralOrderReq();
            generalOrderReq.setOrderId(orderId);
            String json = FastJSON.toJSONString(generalOrderReq);
            DataModel.request(IDResultMessageModel.class).params()
                    .execute(new CallBack<IDResultMessage.DataBean>() {
                        @Override
                        public void onSuccess(IDResultMessage.DataBean result) {
                            if (isViewAttached(activity)) {
                                getView().getIDResultMessageData(result);
                            }
                        }

                        @Override
                        public void onNoData() {

                        }

                        @Override
                        public void onFailure() {
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                                getView().showFailure();
                                // Each failure path also calls updateIDResultMessageData. It
                                // passes the server message when one exists and an empty string
                                // otherwise, so the view hears of every failure through this one
                                // method as well as through the display calls.
                                getView().updateIDResultMessageData("");
                            }
                        }

                        @Override
                        public void onBackFailure(String error) {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure(error);
                                // The same error text is shown to the user and also forwarded to
                                // the view's result handler.
                                getView().updateIDResultMessageData(error);
                            }
                        }

                        @Override
                        public void onBackFailure() {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure();
                                getView().updateIDResultMessageData("");
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                            }
                        }
                    }, json, Urls.getUrlByCode().get("10061"));
        }
    }

    /**
     * 获取动态活体检测结果
     *
     * @param orderId
     * @param bizToken
     * @param megliveData
     */
    public void setMotionDetectionResultsData(final Activity activity, String orderId,
                                              String bizToken, String megliveData) {
        // Submits bizToken and megliveData for an order to the URL for code 10063. Both strings
        // are stored on the request unchanged, so producing them is the caller's job.
        if (isViewAttached(activity)) {
            getView().showLoading();
            MotionDetectionResultsReq motionDetectionResultsReq = new MotionDetectionResultsReq();
            motionDetectionResultsReq.setOrderId(orderId);
            motionDetectionResultsReq.setBizToken(bizToken);
            motionDetectionResultsReq.setMegliveData(megliveData);
            String json = FastJSON.toJSONString(motionDetectionResultsReq);
            DataModel.request(MotionDetectionResultsModel.class).params()
                    .execute(new CallBack<MotionDetectionResultsRes>() {
                        @Override
                        public void onSuccess(MotionDetectionResultsRes result) {
                            if (isViewAttached(activity)) {
                                getView().getMotionDetectionResultsData(result);
                            }
                        }

                        @Override
                        public void onNoData() {

                        }

                        @Override
                        public void onFailure() {
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                                getView().showFailure();
                                // As in the result query, every failure path ends in
                                // motionDetectionResultsFailure, with the server text or an empty
                                // string.
                                getView().motionDetectionResultsFailure("");
                            }
                        }

                        @Override
                        public void onBackFailure(String error) {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure(error);
                                getView().motionDetectionResultsFailure(error);
                            }
                        }

                        @Override
                        public void onBackFailure() {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure();
                                getView().motionDetectionResultsFailure("");
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                            }
                        }
                    }, json, Urls.getUrlByCode().get("10063"));
        }
    }

    /**
     * 身份验证照片传回数据
     * @param orderId
     * @param image
     */
    public void setVivoDetectionUploadPicturesData(final Activity activity, String orderId, String image) {
        // Sends the image string with orderId to the URL for code 10060. The string goes into the
        // request as given, so the caller decides its encoding.
        if (isViewAttached(activity)) {
            getView().showLoading();
            IdentityTestPhotoReq identityTestPhotoReq = new IdentityTestPhotoReq();
            identityTestPhotoReq.setOrderId(orderId);
            identityTestPhotoReq.setImage(image);
            String json = FastJSON.toJSONString(identityTestPhotoReq);
            DataModel.request(VivoDetectionUploadPicturesModel.class).params()
                    .execute(new CallBack<IdentityTestPhotoRes>() {
                        @Override
                        public void onSuccess(IdentityTestPhotoRes result) {
                            if (isViewAttached(activity)) {
                                getView().getVivoDetectionUploadPicturesData(result);
                            }
                        }

                        @Override
                        public void onNoData() {

                        }

                        @Override
                        public void onFailure() {
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                                getView().showFailure();
                                // Failure paths report through vivoDetectionPicturesFailure,
                                // passing an empty string when there is no server message.
                                getView().vivoDetectionPicturesFailure("");
                            }
                        }

                        @Override
                        public void onBackFailure(String error) {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure(error);
                                getView().vivoDetectionPicturesFailure(error);
                            }
                        }

                        @Override
                        public void onBackFailure() {
                            if (isViewAttached(activity)) {
                                getView().showBackFailure();
                                getView().vivoDetectionPicturesFailure("");
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached(activity)) {
                                getView().hideLoading();
                            }
                        }
                    }, json, Urls.getUrlByCode().get("10060"));
        }
    }
}
