/*
 * Callbacks for carrier certification: the certification data bean, and the full
 * IsElectricalEnergyRes response, which states whether a further check remains.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.IsElectricalEnergyRes;
import com.example.common_lib.entity.res.OperatorCertificationRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface OperatorsCertificationViewInf extends BaseViewInf {
    /**
     * 获取手机运营商认证信息
     *
     * @param dataBean
     */
    void setOperatorsCertificationData(OperatorCertificationRes.DataBean dataBean);

    /**
     * 判断运营商是否还有用电能力验证
     * @param isElectricalEnergyRes
     */
    void setIsElectricalEnergyData(IsElectricalEnergyRes isElectricalEnergyRes);
}
