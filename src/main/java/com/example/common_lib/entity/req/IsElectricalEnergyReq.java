package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Final submit of an order, which also tells whether the voice check still has to follow.
 */
public class IsElectricalEnergyReq implements Serializable {

    /**
     * The order being submitted
     */
    private String courseOrderId;
    /**
     * The applicant
     */
    private String userId;
    /**
     * Session of the device
     */
    private String sessionId;
    /**
     * Client and version, e.g. "aos:1"
     */
    private String source;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
