package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Request to check a payment password (10024).
 */
public class PaymentVerificationReq implements Serializable {

    /**
     * User id
     */
    private String userId;

    /**
     * Lower-case hex MD5 of the six digits
     */
    private String password;

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
