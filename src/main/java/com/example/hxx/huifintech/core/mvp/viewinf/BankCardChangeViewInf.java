/*
 * Two callbacks for changing a bank card: the full change response, and the data bean of the SMS
 * code response.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.CardChangeCodeRes;
import com.example.common_lib.entity.res.ChangeBankRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface BankCardChangeViewInf extends BaseViewInf {

    /**
     * 银行卡变更
     */
    void setBankCardChangeData(ChangeBankRes changeBankRes);

    /**
     * 短信验证码
     * @param dataBean
     */
    void setCodeData(CardChangeCodeRes.DataBean dataBean);
}
