/*
 * Callbacks for an identity check screen, which receives user info, a submission response and,
 * after the name and ID checks, SMS code data.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.FourUserInfoNumCheckRes;
import com.example.common_lib.entity.res.FourUserInfoNumRes;
import com.example.common_lib.entity.res.SubmitUserInfoRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * elicitCodeFailure takes no argument, so the view gets no server text when the code request
 * fails.
 */
public interface AuthenticationIDViewInf extends BaseViewInf {

    /**
     * 获取验证码接口返回错误
     */
    void elicitCodeFailure();

    /**
     * 用户信息获取
     * @param authenticationRes
     */
    void setFourUserInfoNumData(FourUserInfoNumRes.DataBean authenticationRes);

    /**
     * 获取用户提交信息
     * @param submitUserInfoRes
     */
    void setSubmitUserInfoData(SubmitUserInfoRes submitUserInfoRes);

    /**
     * 姓名，身份证验证通过后获取发送短信验证码信息
     * @param dataBean
     */
    void setFourUserInfoNumCheckData(FourUserInfoNumCheckRes.DataBean dataBean);
}
