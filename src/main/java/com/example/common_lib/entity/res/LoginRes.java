/*
 * Holds a result with a message, an untyped otherMsg, a success flag, an int statusCode and a
 * nested DataBean. DataBean keeps a userId, a newUser flag and two Object fields, authorization
 * and userToken, which callers must cast before use. Setters store what they get and getters
 * return it unchanged, with no check that success and statusCode agree.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class LoginRes implements Serializable{

    private String message;
    /**
     * Typed as Object, so its content and runtime type are up to whoever sets it.
     */
    private Object otherMsg;
    private boolean success;
    /**
     * An int defaulting to 0, so 0 also stands for never set.
     */
    private int statusCode;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public Object getOtherMsg() {
        return otherMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtherMsg(Object otherMsg) {
        this.otherMsg = otherMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the outer class, this nested class does not declare Serializable.
     */
    public static class DataBean {

        /**
         * Both this and userToken are Object, so reading either as text needs a type check or
         * cast.
         */
        private Object authorization;
        private Object userToken;
        private String userId;
        /**
         * Reads false when never set.
         */
        private boolean newUser;

        public Object getAuthorization() {
            return authorization;
        }

        public Object getUserToken() {
            return userToken;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public void setAuthorization(Object authorization) {
            this.authorization = authorization;
        }

        public void setUserToken(Object userToken) {
            this.userToken = userToken;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }
    }
}
