/*
 * Receives the data bean of a successful login response from the presenter.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.LoginRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface LoginViewInf extends BaseViewInf {
    /**
     * 判断登录成功
     */
    void setLogin(LoginRes.DataBean dataBean);
}
