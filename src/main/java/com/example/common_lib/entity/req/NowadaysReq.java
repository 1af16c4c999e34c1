package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request with a user id and a one-letter code. Same shape as BillReq, but the code
 * set is different.
 */
public class NowadaysReq implements Serializable {
    /* 用户ID */
    private String userId;
    /* 账单列表类型  ；  C 消费记录；R 充值记录；P 支付记录  */
    private String billType;

    public String getBillType() {
        return billType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
