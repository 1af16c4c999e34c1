/*
 * Carries a flat set of ec and em strings, a String data value and a success flag, through
 * pass-through getters and setters with no nested types.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class SubmitRecordingRes implements Serializable {

    private String ec;
    private String em;
    /**
     * Here data is plain text rather than a nested bean. It stays null until set.
     */
    private String data;
    private boolean success;

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public String getData() {
        return data;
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

    public void setData(String data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
