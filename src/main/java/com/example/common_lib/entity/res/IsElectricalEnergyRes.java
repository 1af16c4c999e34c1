/*
 * Holds the final submit answer: success and message give the outcome, and data holds a DataBean
 * whose one field is the address of a follow-up check. A caller reads getData and then getAi2Url,
 * and both may be null if they were never set. An empty address is the stated sign that there is
 * no follow-up, so the caller has to handle both null and empty.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to the final submit of an order; message tells whether the order is submitted or the voice check comes next.
 */
public class IsElectricalEnergyRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * Details of the submit
     */
    private DataBean data;
    /**
     * Text of the answer; the failure text when success is false
     */
    private String message;
    /**
     * Status number of the answer; not read by the app
     */
    private int status;
    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Details of the submit.
     */
    public static class DataBean {

        /**
         * Address of a follow-up check; empty when there is none
         */
        private String ai2Url;

        /**
         * Returns the address as stored text, with null and empty left apart; calling isEmpty on a
         * null value throws, so the null test must come first.
         */
        public String getAi2Url() {
            return ai2Url;
        }

        public void setAi2Url(String ai2Url) {
            this.ai2Url = ai2Url;
        }
    }
}
