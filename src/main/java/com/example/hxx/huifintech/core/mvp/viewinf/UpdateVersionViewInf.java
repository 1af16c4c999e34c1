package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.UpdateVersionRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View for the version check: the whole response on success, one signal for every failure.
 */
public interface UpdateVersionViewInf extends BaseViewInf {
    /**
     * 版本检测结果
     * @param updateVersionRes
     */
    void setUpdateVersionData(UpdateVersionRes updateVersionRes);

    /**
     * 版本检测失败
     */
    void setUpdateFailureData();
}
