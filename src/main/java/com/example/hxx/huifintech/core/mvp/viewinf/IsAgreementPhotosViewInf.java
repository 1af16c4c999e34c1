/*
 * Delivers the full response that tells whether the user has already signed an agreement.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.IsAgreementPhotosRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface IsAgreementPhotosViewInf extends BaseViewInf {

    /**
     * 判断用户是否签署过协议
     */
    void setIsAgreementPhotosData(IsAgreementPhotosRes isAgreementPhotosRes);
}
