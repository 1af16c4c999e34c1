package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.IdentifyWordsBackRes;
import com.example.common_lib.entity.res.IdentifyWordsFrontRes;
import com.example.common_lib.entity.res.SubmitIdcardInfoRes;
import com.example.common_lib.entity.res.SupplyOrderRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

/**
 * View for the ID card photos: the text read from each side, and the answers to saving the card
 * data and to reporting the supplementary material.
 */
public interface ShootViewInf extends BaseViewInf {

    /**
     * 身份证正面识别
     *
     * @param cards
     */
    void setIdentifyWordsFrontData(List<IdentifyWordsFrontRes.CardsBean> cards);

    /**
     * 身份证反面识别
     *
     * @param cards
     */
    void setIdentifyWordsBackData(List<IdentifyWordsBackRes.CardsBean> cards);

    /**
     * 提交身份证信息
     *
     * @param submitIdcardInfoRes
     */
    void setSubmitIdcardInfoData(SubmitIdcardInfoRes submitIdcardInfoRes);

    /**
     * 补充资料提交
     *
     * @param supplyOrderRes
     */
    void setSupplyOrderData(SupplyOrderRes supplyOrderRes);
}
