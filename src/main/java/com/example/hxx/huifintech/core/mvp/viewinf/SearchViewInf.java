package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.SearchRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

import java.util.List;

/**
 * View for the school search; it receives every partner school and filters them itself.
 */
public interface SearchViewInf extends BaseViewInf {

    /**
     * 学校列表
     *
     * @param eduList
     */
    void setSearchData(List<SearchRes.DataBean.EduListBean> eduList);
}
