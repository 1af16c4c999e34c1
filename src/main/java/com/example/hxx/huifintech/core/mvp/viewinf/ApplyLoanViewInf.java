/*
 * Collects the callbacks for a loan application screen: staging list entries, the application
 * response, an amount error message, tuition account data and its error, and the installment
 * calculation bean.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.InstallmentDetailsRes;
import com.example.common_lib.entity.res.LoanApplyRes;
import com.example.common_lib.entity.res.LoanStagingRes;
import com.example.common_lib.entity.res.PupilageRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

/**
 * Only setAmountAbnormal carries error text. setPupilageDataErr takes no argument, so the view
 * must supply its own message.
 */
public interface ApplyLoanViewInf extends BaseViewInf {

    /**
     * 获取分期信息分期列表
     */
    void setStagingInformationData(List<LoanStagingRes.DataBean.StagesListBean> stagingInformationData);

    /**
     * 贷款申请
     *
     * @param loanApplyRes
     */
    void setAmountJudgeData(LoanApplyRes loanApplyRes);

    /**
     * 弹框放款金额有误错误信息
     *
     * @param message
     */
    void setAmountAbnormal(String message);

    /**
     * 学费账户信息
     */
    void setPupilageData(PupilageRes.DataBean data);

    /**
     * 学费账户信息错误提示
     */
    void setPupilageDataErr();

    /**
     * 分期试算接口
     * @param dataBean
     */
    void setInstallmentDetailsData(InstallmentDetailsRes.DataBean dataBean);
}
