/*
 * Bill detail callbacks: one gets the detail bean together with a separate amount string, and the
 * other signals an empty result with no arguments.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.BillDetailsRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface BillDetailsViewInf extends BaseViewInf {


    /**
     * 获取账单详情
     *
     * @param dataBean
     */
    void setBillDetailsData(BillDetailsRes.DataBean dataBean, String repaymentAnyAmount);

    /**
     * 账单详情无数据
     */
    void setNoBillDetailsData();
}
