/*
 * Wraps one user id in a serializable bean for requests that need nothing else; the id is passed
 * through unchanged.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * A request about one user.
 */
public class UserCollectiveReq implements Serializable {

    /**
     * The user
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
