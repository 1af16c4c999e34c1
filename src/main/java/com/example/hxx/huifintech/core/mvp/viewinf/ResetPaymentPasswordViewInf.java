package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.ResetPaymentPassRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View for resetting the payment password with an SMS code.
 */
public interface ResetPaymentPasswordViewInf extends BaseViewInf {

    /**
     * 重置支付密码成功
     *
     * @param resetPaymentPassRes
     */
    void setResetPaymentPasswordData(ResetPaymentPassRes resetPaymentPassRes);
}
