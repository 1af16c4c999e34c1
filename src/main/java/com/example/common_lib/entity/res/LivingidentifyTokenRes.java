/*
 * Holds a result pairing a nested DataBean with two Strings ec and em and a success flag. DataBean
 * keeps a token, a biz_id, a request_id, int expired_time and time_used, and an untyped
 * error_message. Accessors only store and return values, so nothing here checks the token or
 * counts down toward expired_time.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class LivingidentifyTokenRes implements Serializable {

    /**
     * Null until setData is called; read it before touching getToken or getExpired_time.
     */
    private DataBean data;
    private String ec;
    private String em;
    private boolean success;

    public DataBean getData() {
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

    public void setData(DataBean data) {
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

    /**
     * Fields stay at their defaults until set: Strings and error_message null, the two ints 0.
     */
    public static class DataBean implements Serializable {

        private String biz_id;
        /**
         * Typed as Object, so it may hold a String or any other value; callers must check its type
         * before casting.
         */
        private Object error_message;
        /**
         * A plain int with no unit stated in this code, so a caller must know the unit before
         * using it to work out any time.
         */
        private int expired_time;
        private String request_id;
        private int time_used;
        private String token;

        public String getBiz_id() {
            return biz_id;
        }

        public Object getError_message() {
            return error_message;
        }

        public int getExpired_time() {
            return expired_time;
        }

        public String getRequest_id() {
            return request_id;
        }

        public int getTime_used() {
            return time_used;
        }

        public String getToken() {
            return token;
        }

        public void setBiz_id(String biz_id) {
            this.biz_id = biz_id;
        }

        public void setError_message(Object error_message) {
            this.error_message = error_message;
        }

        public void setExpired_time(int expired_time) {
            this.expired_time = expired_time;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public void setTime_used(int time_used) {
            this.time_used = time_used;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
