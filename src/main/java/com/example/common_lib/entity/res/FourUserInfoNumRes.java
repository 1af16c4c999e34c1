/*
 * Holds the answer to the four-element check: success, ec and em give the outcome, and data holds
 * a DataBean with a serial number and an agreement number. The bean does not enforce that only one
 * of the two is set. A caller therefore chooses the next step by testing each field for null or
 * empty, and both stay null until their setters run.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 四要素验证: either a serial number of the SMS code just sent, or the agreement number when the card is already signed.
 */
public class FourUserInfoNumRes implements Serializable {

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
     * Result of the four-element check
     */
    public static class DataBean implements Serializable {

        /**
         * Serial number of the verification; sent back with the SMS code (10058)
         */
        private String srcreqsn;

        /**
         * Agreement number when no SMS step is needed
         */
        private String agrmno;

        /**
         * The serial number only has a use when it is returned with the SMS code later, so the
         * caller must keep it until that request goes out.
         */
        public String getSrcreqsn() {
            return srcreqsn;
        }

        public void setSrcreqsn(String srcreqsn) {
            this.srcreqsn = srcreqsn;
        }

        public String getAgrmno() {
            return agrmno;
        }

        public void setAgrmno(String agrmno) {
            this.agrmno = agrmno;
        }
    }
}
