package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request holding only a course order id, with one getter and one setter.
 */
public class IsAgreementPhotosReq implements Serializable {
    private String courseOrderId;//     课程订单id

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }
}
