/*
 * Delivers a list of signed payment confirmation agreement beans to the view.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.PayTuitionFeesAgreementRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface PayTuitionFeesAgreementViewInf extends BaseViewInf {


    /**
     * 获取用户签署的支付确认函协议
     *
     * @param agreementList
     */
    void setPayTuitionFeesAgreementData(List<PayTuitionFeesAgreementRes.DataBean> agreementList);
}
