/*
 * Receives the answer to the SMS-code request for a card change in the ec/em envelope; on success
 * its DataBean carries the requestno serial, which the later card-change call sends back along
 * with the code.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Answer to sending the SMS code for changing an order's card (10034).
 */
public class CardChangeCodeRes implements Serializable {

    /**
     * True when the code was sent
     */
    private boolean success;

    /**
     * Error code, "0000" on success
     */
    private String ec;

    /**
     * Error message, the failure text when success is false
     */
    private String em;

    /**
     * The serial of this change, null on failure
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    /**
     * Call getRequestno on the result only after isSuccess is true, or it throws
     * NullPointerException.
     */
    public DataBean getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serial of one card change
     */
    public static class DataBean {

        /**
         * Serial to send back with the code when changing the card
         */
        private String requestno;

        /**
         * The serial is an opaque string; store it unchanged for the card-change request.
         */
        public String getRequestno() {
            return requestno;
        }

        public void setRequestno(String requestno) {
            this.requestno = requestno;
        }
    }
}
