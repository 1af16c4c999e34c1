package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.QueryUserInfoAuthRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

/**
 * View that receives the user's verified identity and bound card.
 */
public interface QueryUserInfoAuthViewInf extends BaseViewInf {

    /**
     * 用户认证信息以及所绑卡信息
     * @param dataBean
     */
    void setQueryUserInfoAuthData(QueryUserInfoAuthRes.DataBean dataBean);
}
