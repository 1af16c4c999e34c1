/*
 * Identity info callbacks: one receives the stored personal details bean, and the other receives
 * the whole response to uploading identity information.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.OneShootRes;
import com.example.common_lib.entity.res.PersonalDetailsRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface OneShootViewInf extends BaseViewInf {
    /**
     * 获取身份信息
     *
     * @param dataBean
     */
    void setIdentityInformationData(PersonalDetailsRes.DataBean dataBean);

    /**
     * 上传身份信息
     *
     * @param oneShootRes
     */
    void setSubmitIdentityInformationData(OneShootRes oneShootRes);

}
