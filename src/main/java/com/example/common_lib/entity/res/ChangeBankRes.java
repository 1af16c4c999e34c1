/*
 * Receives the result of changing an order's repayment card in the ec/em envelope; only success
 * and the em text matter, since data is kept as an untyped Object and not read.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to changing an order's card with the SMS code (10035).
 */
public class ChangeBankRes implements Serializable {

    /**
     * True when the card was changed
     */
    private boolean success;

    /**
     * Error code, "0000" on success
     */
    private String ec;

    /**
     * Error message, the failure text when success is false
     */
    private String em;

    /**
     * Data of the answer; not read
     */
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    /**
     * Cast before any use; its content is not described by this class.
     */
    public Object getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
