/*
 * Adds to BaseViewInf one callback that takes the data bean of an early settlement trial
 * calculation.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.EarlySettlementRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface AmountAlsoViewInf extends BaseViewInf {
    /**
     * 提前还款试算接口
     *
     * @param dataBean
     */
    void setAmountAlsoData(EarlySettlementRes.DataBean dataBean);
}
