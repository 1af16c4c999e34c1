/*
 * The same pair of callbacks as the current bill view, but for paid-off bills: a list of bill
 * beans, or a no-argument empty notice.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.RecordRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface BillRepaymentHistoryViewInf extends BaseViewInf {

    /**
     * 获取已还清的账单数据
     *
     * @param billList
     */
    void setBillRepaymentHistoryData(List<RecordRes.DataBean.BillListBean> billList);

    /**
     * 已还清账单无数据
     */
    void setNoBillRepaymentHistoryData();
}
