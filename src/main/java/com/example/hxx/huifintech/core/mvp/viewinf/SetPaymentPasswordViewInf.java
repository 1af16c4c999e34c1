package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.SetPaymentRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View for setting the payment password.
 */
public interface SetPaymentPasswordViewInf extends BaseViewInf {

    /**
     * 设置支付密码成功
     *
     * @param setPaymentRes
     */
    void setSetPaymentPasswordData(SetPaymentRes setPaymentRes);
}
