package com.example.common_lib.entity.req;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable request that accepts several agreements in one call. It holds the application id,
 * credit limit id, course order id and a list of agreement ids.
 */
public class PayTuitionFeesAgreementReq implements Serializable {
    private String userId;//     进件id
    private String eduId;//     额度id
    /**
     * A list, unlike the single id in ContentAgreementReq; the getter and setter pass the list
     * reference itself, so changes by the caller show through.
     */
    private List<String> protocolId;//    协议id
    private String courseOrderId;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public String getEduId() {
        return eduId;
    }

    public List<String> getProtocolId() {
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

    public void setProtocolId(List<String> protocolId) {
        this.protocolId = protocolId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
