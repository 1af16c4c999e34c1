/*
 * Receives a token response for identity verification and, through a separate method, the outcome
 * of saving the token and result as a plain string.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.LivingidentifyTokenRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface LivingidentifyViewInf extends BaseViewInf {

    /**
     * 活体认证token
     */
    void setlivingidentifyTokenData(LivingidentifyTokenRes tokenRes);

    /**
     * 保存token与认证结果
     */
    void setlivingidentifyData(String result);
}
