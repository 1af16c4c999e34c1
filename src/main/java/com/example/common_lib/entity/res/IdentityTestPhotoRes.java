/*
 * Holds a result whose data is typed only as Object, beside two Strings ec and em and a boolean
 * success. Callers must cast data to whatever type they expect, and a wrong cast fails with
 * ClassCastException at the point of use.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class IdentityTestPhotoRes implements Serializable {

    /**
     * Null until set; no type is enforced, so any object, or none, may be stored here.
     */
    private Object data;
    private String ec;
    private String em;
    private boolean success;

    public Object getData() {
        return data;
    }

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(Object data) {
        this.data = data;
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
