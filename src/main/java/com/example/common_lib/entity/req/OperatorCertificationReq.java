package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request holding a user id and a return link. Neither value is checked.
 */
public class OperatorCertificationReq implements Serializable {
    private String userId;
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
