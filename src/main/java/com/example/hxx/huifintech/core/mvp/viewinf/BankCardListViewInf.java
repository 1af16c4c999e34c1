/*
 * Delivers the bank card list to the view as a list of data beans pushed by its presenter.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.CardListRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

public interface BankCardListViewInf extends BaseViewInf {

    /**
     * 银行卡列表接口
     */
    void setBankCardListData(List<CardListRes.DataBean> cardList);
}
