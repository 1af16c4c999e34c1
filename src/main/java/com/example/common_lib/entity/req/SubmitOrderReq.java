/*
 * Holds four string fields (courseOrderId, merchantId, productType and userId), each set and read
 * on its own. None is required by the class itself, so a partly filled instance is accepted here.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class SubmitOrderReq implements Serializable{

    private String courseOrderId;
    private String merchantId;
    /**
     * productType is free text, and this class enforces no set of allowed values.
     */
    private String productType;
    private String userId;

    public String getCourseOrderId() {
        return courseOrderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getProductType() {
        return productType;
    }

    public String getUserId() {
        return userId;
    }

    public void setCourseOrderId(String courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
