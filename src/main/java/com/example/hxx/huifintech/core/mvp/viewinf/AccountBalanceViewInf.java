/*
 * Lets a balance screen receive the inner data bean of a balance query response from its
 * presenter.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.CheckAccountRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface AccountBalanceViewInf extends BaseViewInf {

    /**
     * 获取余额查询信息
     *
     * @param dataBean
     */
    void setAccountBalanceData(CheckAccountRes.DataBean dataBean);

}
