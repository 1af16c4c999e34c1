package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Request for the account figures of a user (10037).
 */
public class CheckAccountReq implements Serializable {

    /**
     * User id (the server reads "userid")
     */
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
