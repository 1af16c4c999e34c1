/*
 * Pairs a user id with an order id in a serializable bean for requests about one order; the two
 * strings are independent and neither is checked against the other.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * A request about one user's order.
 */
public class UserOrderCollectiveReq implements Serializable {

    /**
     * The user
     */
    private String userId;
    /**
     * The order
     */
    private String orderId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
