/*
 * Carries a status block plus a DataBean of flags, ints and strings. Each member is a stored field
 * with a pass-through getter and setter and no logic. Unset fields read as null, 0 or false, so a
 * freshly made object reports every boolean flag in DataBean as false. Both classes implement
 * Serializable.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class PerfectInformationRes implements Serializable {

    /**
     * Object-typed, so its actual class depends on the value assigned. Cast only after checking
     * it.
     */
    private Object code;
    private DataBean data;
    private String message;
    private int status;
    private boolean success;

    public Object getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean implements Serializable {

        /**
         * The boolean fields use is-prefixed getters (isContact, isIdentity, isMobile, isMore),
         * while the int and String fields use get-prefixed ones.
         */
        private boolean contact;
        private String face;
        private boolean identity;
        /**
         * isNeedMobileAuth and isNotNeedMoblieAuth are separate ints. Nothing here makes one the
         * opposite of the other, so both can be 0, or both 1, at the same time.
         */
        private int isNeedMobileAuth;
        private int isNotNeedMoblieAuth;
        private boolean mobile;
        private boolean more;
        /**
         * userId and usershow are independent strings, and each stays null unless its setter is
         * called.
         */
        private String userId;
        private String usershow;

        public boolean isContact() {
            return contact;
        }

        public String getFace() {
            return face;
        }

        public boolean isIdentity() {
            return identity;
        }

        public int getIsNeedMobileAuth() {
            return isNeedMobileAuth;
        }

        public int getIsNotNeedMoblieAuth() {
            return isNotNeedMoblieAuth;
        }

        public boolean isMobile() {
            return mobile;
        }

        public boolean isMore() {
            return more;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsershow() {
            return usershow;
        }

        public void setContact(boolean contact) {
            this.contact = contact;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public void setIdentity(boolean identity) {
            this.identity = identity;
        }

        public void setIsNeedMobileAuth(int isNeedMobileAuth) {
            this.isNeedMobileAuth = isNeedMobileAuth;
        }

        public void setIsNotNeedMoblieAuth(int isNotNeedMoblieAuth) {
            this.isNotNeedMoblieAuth = isNotNeedMoblieAuth;
        }

        public void setMobile(boolean mobile) {
            this.mobile = mobile;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUsershow(String usershow) {
            this.usershow = usershow;
        }
    }
}
