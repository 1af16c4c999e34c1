/*
 * Two order-creation callbacks: one receives the data bean of a loan submission, and the other
 * receives the full response of a separate order-update request.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.LoanSubmissionRes;
import com.example.common_lib.entity.res.ZbupdateorderRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface CreateOrderViewInf extends BaseViewInf{
    /**
     * 创建订单
     * @param dataBean
     */
    void setCreateOrderData(LoanSubmissionRes.DataBean dataBean);

    /**
     * 创建如意宝的订单
     * @param zbupdateorderRes
     */
    void setZbupdateorderData(ZbupdateorderRes zbupdateorderRes);
}
