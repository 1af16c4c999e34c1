/*
 * Payment code callbacks: the full verification result, the full code response, and a message
 * string when the request fails.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.PaymentVerificationRes;
import com.example.common_lib.entity.res.VerifyPaymentRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * Success paths get whole response objects, so the view reads the status fields itself.
 */
public interface PaymentCodeViewInf extends BaseViewInf {
    /**
     * 判断结果
     *
     * @param verifyPaymentRes
     */
    void setPaymentCodeWhetherData(VerifyPaymentRes verifyPaymentRes);

    /**
     * 获取码数据
     *
     * @param paymentVerificationRes
     */
    void setPaymentCodeVerifyData(PaymentVerificationRes paymentVerificationRes);

    /**
     * 接口请求失败
     *
     * @param error
     */
    void setPaymentCodeErrorData(String error);


}
