/*
 * Serializable holder for the payment-password check. The outer object carries the success flag
 * and the message, and the nested DataBean carries the actual answer. Callers read isSuccess first
 * and only then getData, because data is absent on failure. getData().isIsPwdNull() then tells
 * whether a password still has to be set.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to "has the user set a payment password?" (10023).
 */
public class VerifyPaymentRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The answer, null when the request failed
     */
    private DataBean data;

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
     * Returns null whenever setData was never called, whatever success says, so callers null-check
     * before reading isIsPwdNull.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(DataBean data) {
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

    /**
     * The payment-password state of the user
     */
    public static class DataBean {

        /**
         * True while the user has no payment password
         */
        private boolean isPwdNull;

        /**
         * Reads false until setIsPwdNull is called, because the field is a plain boolean.
         */
        public boolean isIsPwdNull() {
            return isPwdNull;
        }

        public void setIsPwdNull(boolean isPwdNull) {
            this.isPwdNull = isPwdNull;
        }
    }
}
