/*
 * Drives the loan application screen through four separate requests, each feeding
 * ApplyLoanViewInf. They check a loan amount against a courseware and turnover amount (code
 * "10007"), list the installment options for a loan amount ("10008"), get the details for one
 * stage count ("10003"), and get tuition data for a courseware ("10056"). Every method follows the
 * same order: return if the view is not attached, show loading, copy each accepted string argument
 * into a request object, serialise it with FastJSON, and execute it through DataModel with the
 * matching model class. The CallBack forwards success data to a view setter and hides loading in
 * onComplete and onFailure, and the methods share no fields.
 */
package com.example.hxx.huifintech.core.mvp.presenter;

import android.app.Activity;

import com.example.common_lib.core.util.FastJSON;
import com.example.common_lib.core.util.TextUtil;
import com.example.common_lib.entity.req.GetStagesAmountListReq;
import com.example.common_lib.entity.req.InstallmentDetailsReq;
import com.example.common_lib.entity.req.PupilageReq;
import com.example.common_lib.entity.req.VerifyLoanAmountReq;
import com.example.common_lib.entity.res.InstallmentDetailsRes;
import com.example.common_lib.entity.res.LoanApplyRes;
import com.example.common_lib.entity.res.LoanStagingRes;
import com.example.common_lib.entity.res.PupilageRes;
import com.example.hxx.huifintech.core.Urls;
import com.example.hxx.huifintech.core.http.BasePresenter;
import com.example.hxx.huifintech.core.http.CallBack;
import com.example.hxx.huifintech.core.http.DataModel;
import com.example.hxx.huifintech.core.mvp.model.AmountJudgeModel;
import com.example.hxx.huifintech.core.mvp.model.InstallmentDetailsModel;
import com.example.hxx.huifintech.core.mvp.model.PupilageModel;
import com.example.hxx.huifintech.core.mvp.model.StagingInformationModel;
import com.example.hxx.huifintech.core.mvp.viewinf.ApplyLoanViewInf;

import java.util.List;

public class ApplyLoanPresenter extends BasePresenter<ApplyLoanViewInf> {


    /**
     * 判断金额
     *
     * @param activity
     * @param coursewareId
     * @param turnoverAmount 成交金额
     * @param loanAmount     借款金额
     */
    public void getAmountJudgeData(final Activity activity, String coursewareId, String turnoverAmount, String loanAmount) {
        // Returning before showLoading means nothing is shown and no request is sent when the view
        // is detached.
        if (!isViewAttached(activity)) return;
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // Amounts travel as strings, and any argument that TextUtil.noEmpty rejects is left out of
        // the request instead of being sent.
        VerifyLoanAmountReq req = new VerifyLoanAmountReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(turnoverAmount)) {
            req.setTurnoverAmount(turnoverAmount);
        }
        if (TextUtil.noEmpty(loanAmount)) {
            req.setLoanAmount(loanAmount);
        }

        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(AmountJudgeModel.class).params().execute(new CallBack<LoanApplyRes>() {
            @Override
            public void onSuccess(LoanApplyRes result) {
                if (isViewAttached(activity)) {
                    getView().setAmountJudgeData(result);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();// 隐藏加载数据提示
                    getView().showFailure();
                }
            }

            // A back-end rejection that carries a message goes to setAmountAbnormal with
            // errorInfo, so the screen can show why the amount was refused. The generic
            // showBackFailure path below handles the case without a message.
            @Override
            public void onBackFailure(String errorInfo) {
                if (isViewAttached(activity)) {
                    getView().setAmountAbnormal(errorInfo);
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

            // A back-end failure without a message uses the generic showBackFailure and leaves
            // loading to onComplete.
            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10007"));

    }

    /**
     * 获取分期信息
     *
     * @param activity
     * @param coursewareId
     * @param loanAmount
     */
    public void getStagingInformationData(final Activity activity, String coursewareId, String loanAmount) {
        if (!isViewAttached(activity)) return;
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // The stage list depends on coursewareId and loanAmount alone, and each is included only
        // when TextUtil.noEmpty accepts it.
        GetStagesAmountListReq req = new GetStagesAmountListReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(loanAmount)) {
            req.setLoanAmount(loanAmount);
        }
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(StagingInformationModel.class).params().execute(new CallBack<List<LoanStagingRes.DataBean.StagesListBean>>() {
            // The callback is typed to the StagesListBean list, so the view receives the stages
            // without the surrounding LoanStagingRes and DataBean wrappers.
            @Override
            public void onSuccess(List<LoanStagingRes.DataBean.StagesListBean> result) {
                if (isViewAttached(activity)) {
                    getView().setStagingInformationData(result);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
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
        }, jsonString, Urls.getUrlByCode().get("10008"));
    }

    /**
     * 获取分期详情
     *
     * @param activity
     * @param coursewareId
     * @param loanAmount   借款金额
     * @param stagesCount  分期数
     */
    public void getInstallmentDetailsData(final Activity activity, String coursewareId, String loanAmount, String stagesCount) {
        if (!isViewAttached(activity)) return;
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // stagesCount is added to the same coursewareId and loanAmount fields used for the stage
        // list, so the details describe one stage count of that loan; all three are optional
        // strings.
        InstallmentDetailsReq req = new InstallmentDetailsReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        if (TextUtil.noEmpty(loanAmount)) {
            req.setLoanAmount(loanAmount);
        }
        if (TextUtil.noEmpty(stagesCount)) {
            req.setStagesCount(stagesCount);
        }
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(InstallmentDetailsModel.class).params().execute(new CallBack<InstallmentDetailsRes.DataBean>() {
            // Forwards the details to setInstallmentDetailsData; loading is hidden by onComplete.
            @Override
            public void onSuccess(InstallmentDetailsRes.DataBean result) {
                if (isViewAttached(activity)) {
                    getView().setInstallmentDetailsData(result);
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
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
        }, jsonString, Urls.getUrlByCode().get("10003"));
    }

    /**
     * 获取学费信息
     *
     * @param activity
     * @param coursewareId
     */
    public void getPupilageData(final Activity activity,String coursewareId) {
        if (!isViewAttached(activity)) return;
        if (isViewAttached(activity)) {
            getView().showLoading();
        }
        // Only coursewareId is sent, and if TextUtil.noEmpty rejects it the request goes out with
        // no courseware at all.
        PupilageReq req = new PupilageReq();
        if (TextUtil.noEmpty(coursewareId)) {
            req.setCoursewareId(coursewareId);
        }
        String jsonString = FastJSON.toJSONString(req);
        DataModel.request(PupilageModel.class).params().execute(new CallBack<PupilageRes.DataBean>() {
            @Override
            public void onSuccess(PupilageRes.DataBean result) {
                if (isViewAttached(activity)) {
                    getView().setPupilageData(result);
                }
            }

            // Each of the three failure callbacks here also calls setPupilageDataErr, so the view
            // is told the tuition data is unavailable on top of the generic failure display.
            @Override
            public void onFailure() {
                if (isViewAttached(activity)) {
                    getView().hideLoading();// 隐藏加载数据提示
                    getView().showFailure();
                    getView().setPupilageDataErr();
                }
            }

            // The back-end message is shown through the showBackFailure overload that takes text,
            // before the tuition data is marked as failed.
            @Override
            public void onBackFailure(String errorInfo) {
                if (isViewAttached(activity)) {
                    getView().showBackFailure(errorInfo);
                    getView().setPupilageDataErr();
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

            // Without a message the plain showBackFailure is used, and setPupilageDataErr still
            // follows, so each failure path leaves the view in the same tuition error state.
            @Override
            public void onBackFailure() {
                if (isViewAttached(activity)) {
                    getView().showBackFailure();
                    getView().setPupilageDataErr();
                }
            }
        }, jsonString, Urls.getUrlByCode().get("10056"));
    }

}
