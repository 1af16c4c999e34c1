/*
 * Serializable set of four strings: id, course order, card number and the phone number now linked
 * to the card. It has no validation or defaults.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class CardChangeCodeReq implements Serializable {
    /**
     * Named userId, but its comment calls it an application id; callers must fill it with that
     * value.
     */
    private String userId;//     进件 id
    private String orderId;//     课程订单ID
    private String cardNo;//     卡号
    private String linkPhone;//    当前绑定银行卡手机号

    public String getCardNo() {
        return cardNo;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
