package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.ChangeLinkmanRes;
import com.example.common_lib.entity.res.ThreeShootRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

/**
 * View of the contacts form.
 */
public interface ThreeShootViewInf extends BaseViewInf {

    /**
     * 已保存的联系人
     * @param dataBean
     */
    void setContactInfoData(List<ChangeLinkmanRes.DataBean> dataBean);

    /**
     * 提交联系人
     * @param threeShootRes
     */
    void setContactInfoSubmitData(ThreeShootRes threeShootRes);
}
