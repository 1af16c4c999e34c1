/*
 * Holds the answer to reporting an order's supplementary material; it has no payload, so only the
 * success flag and, on failure, the message matter, and all accessors store and return values
 * unchanged.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to reporting the supplementary material of an order.
 */
public class SupplyOrderRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * Text of the answer; the failure text when success is false
     */
    private String message;
    /**
     * Status number of the answer; not read by the app
     */
    private int status;
    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Defaults to false, so an answer without the flag counts as a failed report.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
