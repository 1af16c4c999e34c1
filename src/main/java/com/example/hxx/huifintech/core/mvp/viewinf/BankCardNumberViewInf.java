/*
 * Passes the list of bank card beans from a card maintenance response to the view.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.BankCardDataRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface BankCardNumberViewInf extends BaseViewInf {

    /**
     * 银行卡维护
     */
    void setBankCardNumberData(List<BankCardDataRes.BankCardsBean> bankCards);
}
