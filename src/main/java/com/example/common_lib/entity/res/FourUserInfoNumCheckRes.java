/*
 * Holds the answer to the SMS code check of the card signing step: success, ec and em give the
 * outcome, and data carries a DataBean whose one field is the agreement number. A caller reads
 * getData and then getAgrmno, and both may be null when the check failed or the setters never ran.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 四要素验证码校验: the agreement number of the signed card.
 */
public class FourUserInfoNumCheckRes implements Serializable {

    /**
     * True when the request was handled
     */
    private boolean success;

    /**
     * Result code, "0000" on success
     */
    private String ec;

    /**
     * Result message; the reason on failure
     */
    private String em;

    /**
     * The check result
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Result of the SMS code check
     */
    public static class DataBean implements Serializable {

        /**
         * Agreement number of the signed card
         */
        private String agrmno;

        /**
         * Returns the number as stored text, with no check of its format.
         */
        public String getAgrmno() {
            return agrmno;
        }

        public void setAgrmno(String agrmno) {
            this.agrmno = agrmno;
        }
    }
}
