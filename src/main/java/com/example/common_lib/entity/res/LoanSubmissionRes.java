/*
 * Holds the answer to placing a loan order, where a successful answer carries the new order's id
 * inside data. A caller checks isSuccess, then reads getData().getCourseOrderId(); data is null
 * until setData is called, so that chained read throws NullPointerException on an answer without
 * it. All accessors store and return values unchanged.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to the creation of a loan order.
 */
public class LoanSubmissionRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The new order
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

    /**
     * False unless set, which makes an answer without the flag read as a failure.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The new order.
     */
    public static class DataBean {

        /**
         * Id of the order
         */
        private String courseOrderId;

        /**
         * Kept as a String, so an id with leading zeros or letters keeps its exact text.
         */
        public String getCourseOrderId() {
            return courseOrderId;
        }

        public void setCourseOrderId(String courseOrderId) {
            this.courseOrderId = courseOrderId;
        }
    }
}
