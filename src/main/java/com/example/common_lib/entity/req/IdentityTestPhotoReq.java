/*
 * Serializable request pairing an order number with a base64 photo string. No size or format
 * checks are made.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class IdentityTestPhotoReq implements Serializable {
    private String orderId;//     订单编号
    private String image;//     照片base

    public String getImage() {
        return image;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
