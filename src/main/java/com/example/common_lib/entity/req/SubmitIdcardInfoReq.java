/*
 * Collects five string fields for one submission and exposes them through setters and getters,
 * with no validation or transformation.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class SubmitIdcardInfoReq implements Serializable{

    private String address;
    private String idno;
    private String userId;
    private String username;
    /**
     * validateEnd is kept as a String, so any date format is accepted as-is. Nothing in this class
     * parses it or compares it.
     */
    private String validateEnd;

    public String getAddress() {
        return address;
    }

    public String getIdno() {
        return idno;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getValidateEnd() {
        return validateEnd;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValidateEnd(String validateEnd) {
        this.validateEnd = validateEnd;
    }
}
