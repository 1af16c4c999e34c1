package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 只带订单号的请求
 */
public class GeneralOrderReq implements Serializable {
    /**
     * 订单号
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
