/*
 * Carries three string identifiers, each with one getter and one setter. All start null and are
 * stored as given, with no check on format or presence.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class ShowAgreementReq implements Serializable{

    private String userId;
    private String courseOrderId;
    private String eduId;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public String getEduId() {
        return eduId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public void setEduId(String eduId) {
        this.eduId = eduId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
