package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.ChangeInformationRes;
import com.example.common_lib.entity.res.TwoShootRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View of the basic information form.
 */
public interface TwoShootViewInf extends BaseViewInf {

    /**
     * 提交基本信息
     * @param twoShootRes
     */
    void setSubmitData(TwoShootRes twoShootRes);

    /**
     * 已保存的基本信息
     * @param dataBean
     */
    void setBasicInformationData(ChangeInformationRes.DataBean dataBean);
}
