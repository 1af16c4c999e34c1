/*
 * Holds the filled-in agreements of an order as a list of DataBean, each with one HTML text. The
 * list keeps whatever order it was given. A caller checks isSuccess and then walks getData();
 * nothing here renders or checks the HTML, and every accessor passes references through unchanged.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Filled-in agreements of an order, ready to read before confirming the loan (10055).
 */
public class PayTuitionFeesAgreementRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The agreements in the order asked for
     */
    private List<DataBean> data;

    /**
     * Server message, the failure text when success is false
     */
    private String message;

    /**
     * Status number of the answer; not read
     */
    private int status;

    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up here; null
     * when never set.
     */
    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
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

    /**
     * One agreement
     */
    public static class DataBean {

        /**
         * HTML text of the agreement filled in for the order
         */
        private String text;

        /**
         * Raw HTML markup rather than plain text, so it needs an HTML-capable view to display as
         * intended.
         */
        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
