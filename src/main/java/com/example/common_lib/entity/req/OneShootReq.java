package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Reads (userId only) or saves the applicant's identity information and bank card.
 */
public class OneShootReq implements Serializable {

    /**
     * The applicant
     */
    private String userId;
    /**
     * Product the application is for
     */
    private String productType;
    /**
     * Merchant that invited the applicant; empty when none
     */
    private String merchantId;
    /**
     * The order being applied for
     */
    private String orderId;
    /**
     * Real name
     */
    private String name;
    /**
     * ID card number
     */
    private String idNum;
    /**
     * Last day the ID card is valid, yyyy-MM-dd
     */
    private String idNumValidDateEnd;
    /**
     * Bank card number
     */
    private String cardNum;
    /**
     * Phone number the bank card is registered to
     */
    private String phone;
    /**
     * Client and version, e.g. "aos:1"
     */
    private String source;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getIdNumValidDateEnd() {
        return idNumValidDateEnd;
    }

    public void setIdNumValidDateEnd(String idNumValidDateEnd) {
        this.idNumValidDateEnd = idNumValidDateEnd;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
