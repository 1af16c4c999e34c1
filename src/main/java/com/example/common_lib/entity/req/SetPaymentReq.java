/*
 * Holds a new payment password and its repeated entry for one user; the bean stores both strings
 * independently and never compares them, so any match check belongs to the code that builds or
 * handles the request.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Request to set the payment password (10038).
 */
public class SetPaymentReq implements Serializable {

    /**
     * User id
     */
    private String userId;

    /**
     * Six-digit password
     */
    private String password;

    /**
     * The password typed again
     */
    private String repassword;

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public String getRepassword() {
        return repassword;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRepassword(String repassword) {
        this.repassword = repassword;
    }
}
