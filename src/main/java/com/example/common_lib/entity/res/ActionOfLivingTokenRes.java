/*
 * Receives the answer to a liveness-token request in the ec/em envelope: success and ec tell
 * whether it worked, em carries the reason otherwise, and data holds the token string.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 活体检测token: data is the biz token the liveness detection is prepared with.
 */
public class ActionOfLivingTokenRes implements Serializable {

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
     * The liveness biz token
     */
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    /**
     * Returns null unless setData was called, so a failed answer can leave it empty; check success
     * first.
     */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
