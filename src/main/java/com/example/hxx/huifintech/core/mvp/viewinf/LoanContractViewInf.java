/*
 * Hands the full loan contract response object to the view for display.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.req.LoanContractRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface LoanContractViewInf extends BaseViewInf {

    /**
     * 获取放款合同的接口
     */
    void setLoanContractData(LoanContractRes loanContractRes);
}
