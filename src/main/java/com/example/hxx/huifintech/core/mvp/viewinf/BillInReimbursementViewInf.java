/*
 * Receives the current period's bill list, or a no-argument call when there is nothing to show, so
 * the view can switch to an empty state.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.NowadaysRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface BillInReimbursementViewInf extends BaseViewInf {
    /**
     * 获取本期账单数据
     * @param billList
     */
    void setBillInReimbursementData(List<NowadaysRes.DataBean.BillListBean> billList);

    /**
     * 本期账单中已还清账单无数据
     */
    void setNoBillInReimbursementData();
}
