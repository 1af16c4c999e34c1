/*
 * Gathers the identity and bank-card details submitted for one order into a serializable bean
 * whose ten string fields are set and read back unchanged. Every value, including dates, numbers
 * and codes, is kept as text, so no parsing or format check happens here, and a field left unset
 * stays null.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 认证信息提交: the authorised identity and bank card.
 */
public class SubmitUserInfoReq implements Serializable {

    /**
     * Product type, "1001"
     */
    private String productType;

    /**
     * Merchant (school) id
     */
    private String merchantId;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 用户id
     */
    private String userId;

    /**
     * Name
     */
    private String name;

    /**
     * ID card number
     */
    private String idNum;

    /**
     * End of the ID card's validity
     */
    private String idNumValidDateEnd;

    /**
     * Bank card number
     */
    private String cardNum;

    /**
     * Phone number reserved at the bank
     */
    private String phone;

    /**
     * Client and version, "aos:CODE"
     */
    private String source;

    public String getProductType() {
        return productType;
    }

    /**
     * Takes the product code as text; the bean has no default, so "1001" must be set by the
     * caller.
     */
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    /**
     * No date format is imposed; the string is sent exactly as it was set.
     */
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

    /**
     * The client tag is stored verbatim; nothing here builds the "aos:" prefix from a version
     * code.
     */
    public void setSource(String source) {
        this.source = source;
    }
}
