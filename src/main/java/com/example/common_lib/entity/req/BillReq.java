/*
 * Serializable request with a user id and a one-letter bill-list code. The code is not checked
 * here.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class BillReq implements Serializable {
    /* 用户ID */
    private String userId;
    /* 账单列表类型  ；  O 所有；C 结清；U 待还款 */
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
