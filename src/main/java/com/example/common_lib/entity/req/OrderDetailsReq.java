package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request with the same three fields as BillDetailsReq. Type is not defaulted and
 * stays null until it is set.
 */
public class OrderDetailsReq implements Serializable {
    /* 用户ID */
    private String userId;
    /* 课程ID */
    private String courseOrderId;
    /* 默认1  ；  1，分期记录 2：账单记录 */
    private String type;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
