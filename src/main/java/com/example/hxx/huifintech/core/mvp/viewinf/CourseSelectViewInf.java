/*
 * Gives the view the data bean of a course list response, already unwrapped from CourseSelectRes.
 */
package com.example.hxx.huifintech.core.mvp.viewinf;

import com.example.common_lib.entity.res.CourseSelectRes;
import com.example.hxx.huifintech.core.http.BaseViewInf;

public interface CourseSelectViewInf extends BaseViewInf {
    /**
     * 课程列表
     * @param dataBean
     */
    void setCourseSelectData(CourseSelectRes.DataBean dataBean);
}
