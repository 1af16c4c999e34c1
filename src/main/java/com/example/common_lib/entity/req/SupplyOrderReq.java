/*
 * Wraps a single order id in a serializable bean; an unset id stays null, since there is no
 * constructor or default.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Reports the supplementary material of an order as complete.
 */
public class SupplyOrderReq implements Serializable {

    /**
     * The order the material belongs to
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
