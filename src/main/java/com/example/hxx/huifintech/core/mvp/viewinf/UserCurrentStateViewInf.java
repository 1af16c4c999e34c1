package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.PerfectInformationRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View that receives which application steps the user has completed.
 */
public interface UserCurrentStateViewInf extends BaseViewInf {

    /**
     * 用户当前进度
     *
     * @param dataBean
     */
    void setUserCurrentStateData(PerfectInformationRes.DataBean dataBean);
}
