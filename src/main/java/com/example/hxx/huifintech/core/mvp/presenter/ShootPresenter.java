/*
 * Runs four requests for ShootViewInf: the back-side and front-side identify-words calls,
 * submission of ID details, and submission of supplementary order data. Each method guards on
 * isViewAttached and shows loading. It then sends a JSON body through DataModel with its own model
 * class (PictureBackModel, PictureFrontModel, SubmitIdcardInfoModel or SupplyOrderModel). Results
 * come back through CallBack methods that check attachment again. The two identify-words calls
 * take a body the caller has already built and share the URL key "10045". The other two build
 * their requests from fields that TextUtil.noEmpty accepts.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.SubmitIdcardInfoReq;
import com.example.common_lib.entity.req.SupplyOrderReq;
import com.example.common_lib.entity.res.IdentifyWordsBackRes;
import com.example.common_lib.entity.res.IdentifyWordsFrontRes;
import com.example.common_lib.entity.res.SubmitIdcardInfoRes;
import com.example.common_lib.entity.res.SupplyOrderRes;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.PictureBackModel;
import com.example.hxx.huifintech.core.mvp.model.PictureFrontModel;
import com.example.hxx.huifintech.core.mvp.model.SubmitIdcardInfoModel;
import com.example.hxx.huifintech.core.mvp.model.SupplyOrderModel;
import com.example.hxx.huifintech.core.mvp.viewinf.ShootViewInf;

import java.util.List;

public class ShootPresenter extends BasePresenter<ShootViewInf>{

    @SuppressLint("CheckResult")
    public void getIdentifyWordsBackData(final Activity activity, String requestBody) {
        // Nothing is shown or sent if the view is not attached for this activity.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // requestBody is sent exactly as the caller built it. This method does no validation or
        // serialization of its own.
        DataModel
                .request(PictureBackModel.class)
                .params()
                .execute(new CallBack<List<IdentifyWordsBackRes.CardsBean>>() {
                    @Override
                    public void onSuccess(List<IdentifyWordsBackRes.CardsBean> bean) {
                        if (isViewAttached(activity)) {
                            getView().setIdentifyWordsBackData(bean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                    @Override
                    public void onBackFailure() {
                        // A failure without a message shows
                        // R.string.ID_back_identification_failure as a toast. The text is read
                        // through the view's Context.
                        if (isViewAttached(activity)) {
                            getView().showToast(getView().getContext().getString(R.string.ID_back_identification_failure));
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden before showFailure so the indicator is cleared on this
                        // path.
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
                }, requestBody, Urls.getUrlByCode().get("10045"));
    }

    @SuppressLint("CheckResult")
    public void getIdentifyWordsFrontData(final Activity activity, String requestBody) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        // Same flow as the back-side method with the same URL key "10045". Only the model class
        // (PictureFrontModel), the result type (IdentifyWordsFrontRes.CardsBean) and the failure
        // text differ.
        DataModel
                .request(PictureFrontModel.class)
                .params()
                .execute(new CallBack<List<IdentifyWordsFrontRes.CardsBean>>() {
                    @Override
                    public void onSuccess(List<IdentifyWordsFrontRes.CardsBean> bean) {
                        if (isViewAttached(activity)) {
                            getView().setIdentifyWordsFrontData(bean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {

                    }

                    @Override
                    public void onBackFailure() {
                        // The front-side failure toast uses
                        // R.string.ID_front_identification_failure, which keeps it distinguishable
                        // from the back-side one.
                        if (isViewAttached(activity)) {
                            getView().showToast(getView().getContext().getString(R.string.ID_front_identification_failure));
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (isViewAttached(activity)) {
                            // Loading is hidden here as well as in onComplete.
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
                }, requestBody, Urls.getUrlByCode().get("10045"));
    }

    @SuppressLint("CheckResult")
    public void getSubmitIdcardInfoData(final Activity activity, String userId, String username, String idno, String address, String validateEnd) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        SubmitIdcardInfoReq submitIdcardInfoReq = new SubmitIdcardInfoReq();
        // Here userId is filtered only with TextUtil.noEmpty and is not compared to the
        // "userIdNull" marker used by the payment presenters, so that marker gets no special
        // treatment.
        if (TextUtil.noEmpty(userId)) {
            submitIdcardInfoReq.setUserId(userId);
        }
        // Each ID field is set only when TextUtil.noEmpty accepts it. For example, a rejected
        // validateEnd leaves only that field unset while the other accepted fields are still sent.
        if (TextUtil.noEmpty(username)) {
            submitIdcardInfoReq.setUsername(username);
        }
        if (TextUtil.noEmpty(idno)) {
            submitIdcardInfoReq.setIdno(idno);
        }
        if (TextUtil.noEmpty(address)) {
            submitIdcardInfoReq.setAddress(address);
        }
        if (TextUtil.noEmpty(validateEnd)) {
            submitIdcardInfoReq.setValidateEnd(validateEnd);
        }
        // The serialized request goes to the URL under key "10048" with SubmitIdcardInfoModel.
        String requestBody = FastJSON.toJSONString(submitIdcardInfoReq);

        //提交身份证信息
        DataModel
                .request(SubmitIdcardInfoModel.class)
                .params()
                .execute(new CallBack<SubmitIdcardInfoRes>() {
                    @Override
                    public void onSuccess(SubmitIdcardInfoRes dataBean) {
                        if (isViewAttached(activity)) {
                            getView().setSubmitIdcardInfoData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        // A message-carrying failure shows that message through
                        // showBackFailure(message).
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
                        if (isViewAttached(activity)) {
                            // Loading is hidden before showFailure on this path.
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
                }, requestBody, Urls.getUrlByCode().get("10048"));
    }

    @SuppressLint("CheckResult")
    public void getSupplyOrderData(final Activity activity, String orderId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }

        SupplyOrderReq supplyOrderReq = new SupplyOrderReq();
        // An orderId rejected by TextUtil.noEmpty still lets the request go out, only without
        // orderId. The URL comes from key "10009".
        if (TextUtil.noEmpty(orderId)) {
            supplyOrderReq.setOrderId(orderId);
        }
        String requestBody = FastJSON.toJSONString(supplyOrderReq);

        //提交补充订单信息

        DataModel
                .request(SupplyOrderModel.class)
                .params()
                .execute(new CallBack<SupplyOrderRes>() {
                    @Override
                    public void onSuccess(SupplyOrderRes dataBean) {
                        if (isViewAttached(activity)) {
                            // setSupplyOrderData receives the whole SupplyOrderRes, not an inner
                            // data bean.
                            getView().setSupplyOrderData(dataBean);
                        }
                    }

                    @Override
                    public void onNoData() {

                    }

                    @Override
                    public void onBackFailure(String message) {
                        // A server message, when present, is shown via showBackFailure(message).
                        if (isViewAttached(activity)) {
                            getView().showBackFailure(message);
                        }
                    }

                    @Override
                    public void onBackFailure() {

                    }

                    @Override
                    public void onFailure() {
                        // Loading is hidden before the failure state, matching the other three
                        // methods.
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
                }, requestBody, Urls.getUrlByCode().get("10009"));
    }
}
