/*
 * Serializable request that passes the orderToken from the earlier step, along with the
 * application id, order number and a return link for the app. All four fields are plain strings
 * with no checks.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 实名信息认证
 */
public class LivingidentifyTokenReq implements Serializable {
    private String userId;//进件 id
    private String orderId;//订单号
    private String orderToken;//    上一步 4-1 获得的 orderToken 传入
    /**
     * Stored as a plain string; it is not parsed or checked as a URL.
     */
    private String returnUrl;//     app 跳转链接

    public String getOrderId() {
        return orderId;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
