/*
 * Signals a sent login code with no data, or its failure with a message string.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface LoginCodeViewInf extends BaseViewInf {

    /**
     * 获取验证码
     */
    void setLoginCodeData();

    /**
     * 获取验证码错误
     * @param failure
     */
    void setFailureCodeData(String failure);
}
