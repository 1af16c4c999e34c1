package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request to confirm a borrowing against a course order. It holds the user id, course
 * order id, password, token and source, all as strings with plain accessors.
 */
public class ConfirmBorrowReq implements Serializable {
    private String userId;//     用户id
    private String courseOrderId;//     课程订单号
    private String password;//     用户密码
    private String authorization;//    token
    /**
     * The android default named in the comment is not set by this class; source stays null unless
     * setSource is called.
     */
    private String source;//默认android

    public String getAuthorization() {
        return authorization;
    }

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public String getPassword() {
        return password;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
