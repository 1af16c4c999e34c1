/*
 * Holds the account answer: success and message give the outcome, and data holds one DataBean with
 * the phone and three amounts. The amounts are primitive doubles, so a DataBean whose setters
 * never ran reads 0.0 for each, which looks the same as a real zero balance. Only a non-null data
 * together with success tells a filled answer apart. Code and status sit beside them with no
 * behaviour attached.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Account figures of the user for the personal center (10037).
 */
public class CheckAccountRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The figures, null when the request failed
     */
    private DataBean data;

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

    /**
     * Returns whatever object was set, since the field is typed Object and no shape is fixed for
     * it.
     */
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

    /**
     * Phone and amounts of one user
     */
    public static class DataBean {

        /**
         * Phone number of the user
         */
        private String phone;

        /**
         * Amount of the current period still to repay
         */
        private double repayMoney;

        /**
         * Total credit line
         */
        private double quota;

        /**
         * Credit line not yet used by loans
         */
        private double availableQuota;

        public String getPhone() {
            return phone;
        }

        public double getRepayMoney() {
            return repayMoney;
        }

        public double getQuota() {
            return quota;
        }

        /**
         * Nothing here computes availableQuota from quota; both are stored as given. With a line
         * of 10000 and 3000 used, the bean shows 7000 only because that value was set, not because
         * it subtracted anything.
         */
        public double getAvailableQuota() {
            return availableQuota;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRepayMoney(double repayMoney) {
            this.repayMoney = repayMoney;
        }

        public void setQuota(double quota) {
            this.quota = quota;
        }

        public void setAvailableQuota(double availableQuota) {
            this.availableQuota = availableQuota;
        }
    }
}
