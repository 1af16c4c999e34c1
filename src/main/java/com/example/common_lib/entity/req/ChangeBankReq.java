/*
 * Serializable holder of six strings for changing the bank card: phone, SMS code, order, card
 * number, verification serial number and user id. No field is checked or defaulted, so any field
 * left unset stays null.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class ChangeBankReq implements Serializable {
    private String phone;//     手机号
    private String code;//  短信验证码
    private String orderId;//    课程订单ID
    private String cardNo;//    卡号
    /**
     * Serial number for the verification, paired with the SMS code in code so the two can be
     * matched.
     */
    private String requestno;//       认证流水号
    private String userId;

    public String getCardNo() {
        return cardNo;
    }

    public String getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestno() {
        return requestno;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRequestno(String requestno) {
        this.requestno = requestno;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
