package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 四要素验证: card number, name, ID number and phone to check before the card is signed.
 */
public class FourUserInfoNumReq implements Serializable {

    /**
     * 用户id
     */
    private String userId;

    /**
     * Bank card number
     */
    private String accountNo;

    /**
     * Card holder's name
     */
    private String accountName;

    /**
     * Card holder's ID number
     */
    private String idNo;

    /**
     * Phone number reserved at the bank
     */
    private String tel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
