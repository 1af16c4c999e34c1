package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.RepaymentPeriodsRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View for repaying a period early, on or after its due day, or settling a whole order.
 */
public interface RepaymentViewInf extends BaseViewInf {

    /**
     * 还款成功
     *
     * @param repaymentPeriodsRes
     */
    void setRepaymentData(RepaymentPeriodsRes repaymentPeriodsRes);

    /**
     * 还款失败，服务器返回的失败信息
     *
     * @param message
     */
    void setRepaymentFailureData(String message);
}
