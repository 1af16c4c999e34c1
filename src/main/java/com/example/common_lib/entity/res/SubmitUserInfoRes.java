/*
 * Uses the ec and em pair rather than message and status, so a caller reads the result code and
 * its text from those two fields.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 认证信息提交: only the envelope is read.
 */
public class SubmitUserInfoRes implements Serializable {

    /**
     * True when the request was handled
     */
    private boolean success;

    /**
     * Result code, "0000" on success
     */
    private String ec;

    /**
     * Result message; the reason on failure
     */
    private String em;

    /**
     * Unused payload
     */
    private Object data;

    /**
     * False unless set, so a missing flag reads as a failure.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Compare with "0000".equals(ec), which is null-safe; "0" or " 0000" do not match.
     */
    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
