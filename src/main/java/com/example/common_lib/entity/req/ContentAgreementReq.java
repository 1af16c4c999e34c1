/*
 * Serializable request naming one agreement by id, along with the application id, course order id
 * and credit limit id. PayTuitionFeesAgreementReq carries a list of agreement ids instead.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class ContentAgreementReq implements Serializable {
    private String userId;//     进件id
    private String courseOrderId;//    课程id
    private String eduId;//     额度id
    private String protocolId;//    协议id

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public String getEduId() {
        return eduId;
    }

    public String getProtocolId() {
        return protocolId;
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

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
