/*
 * Creates a loan order from course and loan details, or completes an order obtained by scanning,
 * for a CreateOrderViewInf page. Both methods copy only the non-empty arguments into a request
 * object and serialize it with FastJSON. They post it through DataModel to the address looked up
 * by code in Urls.getUrlByCode(). Callbacks deliver the result to a view setter and report
 * refusals with or without the server message. They hide loading in onFailure and onComplete,
 * re-checking isViewAttached each time since the page may close while the call runs.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.LoanSubmissionReq;
import com.example.common_lib.entity.req.ZbupdateorderReq;
import com.example.common_lib.entity.res.LoanSubmissionRes;
import com.example.common_lib.entity.res.ZbupdateorderRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.CreateOrderModel;
import com.example.hxx.huifintech.core.mvp.model.ZbupdateorderModel;
import com.example.hxx.huifintech.core.mvp.viewinf.CreateOrderViewInf;

/**
 * MVP:Presenter
 */
public class CreateOrderPresenter extends BasePresenter<CreateOrderViewInf> {

    /**
     * 创建订单
     *
     * @param activity
     * @param coursewareId   课程id
     * @param identityInfo   报名身份
     * @param loanAmount     借款金额
     * @param turnoverAmount 成交金额
     * @param stagesCount    分期期数
     * @param userId         用户id
     */
    public void getCreateOrderData(final Activity activity, String coursewareId, String identityInfo, String loanAmount,
                                   String turnoverAmount, String stagesCount, String userId) {
        // An unattached page gets neither the loading indicator nor a request.
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        LoanSubmissionReq req = new LoanSubmissionReq();
        // Each optional field is set only when TextUtil.noEmpty accepts it, so an empty amount,
        // count or identity stays unset on the request object.
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(identityInfo)) {
            req.setIdentityInfo(identityInfo);
        }
        if (TextUtil.noEmpty(loanAmount)) {
            req.setLoanAmount(loanAmount);
        }
        if (TextUtil.noEmpty(turnoverAmount)) {
            req.setTurnoverAmount(turnoverAmount);
        }
        if (TextUtil.noEmpty(stagesCount)) {
            req.setStagesCount(stagesCount);
        }
        // The constant is compared first, so a null userId passes this check and is set as null;
        // only the "userIdNull" sentinel leaves the field unset.
        if (!"userIdNull".equals(userId)) {
            req.setUserId(userId);
        }
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(CreateOrderModel.class).params().execute(new CallBack<LoanSubmissionRes.DataBean>() {
            @Override
            public void onSuccess(LoanSubmissionRes.DataBean result) {
                if (isViewAttached(activity)) {
                    // The callback is typed to LoanSubmissionRes.DataBean, so the view gets that
                    // part of the response; getZbupdateorderData instead passes the whole
                    // ZbupdateorderRes.
                    getView().setCreateOrderData(result);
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
            public void onBackFailure(String errorInfo) {
                if (isViewAttached(activity)) {
                    // A refusal with a server message shows that message; the variant without one,
                    // at the end, shows a generic refusal.
                    getView().showBackFailure(errorInfo);
                }
            }

            // An empty answer is ignored.
            @Override
            public void onNoData() {
            }

            @Override
            public void onComplete() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10004"));
    }

    /**
     * 补全扫码订单
     *
     * @param activity
     * @param coursewareId   课程id
     * @param identityInfo   报名身份
     * @param loanamount     借款金额
     * @param orderId        扫码得到的订单id
     * @param stagesCount    分期期数
     * @param turnoveramount 成交金额
     * @param userId         用户id
     */
    public void getZbupdateorderData(final Activity activity, String coursewareId, String identityInfo, String loanamount,
                                     String orderId, String stagesCount, String turnoveramount, String userId) {
        if (!isViewAttached(activity)) {
            return;
        }
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // The argument order differs from getCreateOrderData: orderId comes before stagesCount,
        // and turnoveramount comes after it. All are Strings, so swapped arguments at a call site
        // compile without error.
        ZbupdateorderReq req = new ZbupdateorderReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(identityInfo)) {
            req.setIdentityInfo(identityInfo);
        }
        if (TextUtil.noEmpty(loanamount)) {
            req.setLoanamount(loanamount);
        }
        // The scanned order's id is optional here too; when it is empty, the request carries no
        // order id.
        if (TextUtil.noEmpty(orderId)) {
            req.setOrderId(orderId);
        }
        if (TextUtil.noEmpty(stagesCount)) {
            req.setStagesCount(stagesCount);
        }
        if (TextUtil.noEmpty(turnoveramount)) {
            req.setTurnoveramount(turnoveramount);
        }
        if (!"userIdNull".equals(userId)) {
            req.setUserId(userId);
        }
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(ZbupdateorderModel.class).params().execute(new CallBack<ZbupdateorderRes>() {
            @Override
            public void onSuccess(ZbupdateorderRes result) {
                if (isViewAttached(activity)) {
                    // The whole ZbupdateorderRes reaches the view, so the view reads any nested
                    // data itself.
                    getView().setZbupdateorderData(result);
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
            public void onBackFailure(String errorInfo) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(errorInfo);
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

            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10052"));
    }
}
