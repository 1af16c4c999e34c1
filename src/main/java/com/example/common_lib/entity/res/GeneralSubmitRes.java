/*
 * Holds the bare outcome of a submit as success, ec and em, with no payload; success reads false
 * and ec and em null until the setters run, so an answer that was never filled reads as a failure.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 提交的结果，只看是否成功，以 ec / em 报告
 */
public class GeneralSubmitRes implements Serializable {
    /**
     * 错误码
     */
    private String ec;
    /**
     * 错误信息
     */
    private String em;
    /**
     * 请求是否成功
     */
    private boolean success;

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
