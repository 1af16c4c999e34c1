/*
 * Carries the four values of a payment-password reset as a plain serializable bean: the caller
 * fills it through the setters and the getters hand the same references back, with no checks,
 * trimming or conversion in between.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Request to reset the payment password after an SMS code (10031).
 */
public class ResetPaymentPassReq implements Serializable {

    /**
     * User id
     */
    private String userId;

    /**
     * Phone the code was sent to
     */
    private String phone;

    /**
     * SMS code
     */
    private String code;

    /**
     * New six-digit password
     */
    private String password;

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the text as given; nothing here enforces the six digits or compares it with any other
     * value.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
