package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 基本信息查询
 */
public class ChangeInformationReq implements Serializable {

    /**
     * Information type, "4" basic information
     */
    private String type;

    /**
     * Product type, "1001"
     */
    private String productType;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 订单id
     */
    private String orderId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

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
