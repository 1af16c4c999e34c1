/*
 * Declares two callbacks for agreement screens. One receives a list of agreement data beans; the
 * other receives the whole content response, so the implementer decides how to unwrap it.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.ContentAgreementRes;
import com.example.common_lib.entity.res.ShowAgreementRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface AgreementViewInf extends BaseViewInf {

    /**
     * 协议名称列表
     *
     * @param showAgreementRes
     */
    void setAgreementData(List<ShowAgreementRes.DataBean> showAgreementRes);

    /**
     * 协议内容数据
     *
     * @param contentAgreementRes
     */
    void setAgreementContentData(ContentAgreementRes contentAgreementRes);
}
