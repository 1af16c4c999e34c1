/*
 * Holds the server's verdict on a payment password; only the success flag and message carry
 * meaning, since data is typed Object and nothing here interprets it.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to checking the payment password (10024); a success means the password matched.
 */
public class PaymentVerificationRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * Data of the answer; not read
     */
    private Object data;

    /**
     * Server message, the failure text when success is false
     */
    private String message;

    /**
     * Status number of the answer; not read
     */
    private int status;

    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    /**
     * Typed Object, so any stored value is returned as is and must be cast by a caller that needs
     * it.
     */
    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * False when never set, so an answer that lacks the flag counts as a mismatch rather than a
     * pass.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
