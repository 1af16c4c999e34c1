/*
 * Holds the early settlement answer: success and message give the outcome, and data holds one
 * DataBean that splits the amount due into principal, service fees, late fees and an early
 * settlement fee, next to their total. Every amount is a primitive double, so an unset one reads
 * 0.0. The bean neither sums the parts nor checks the total against them.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * Amount to settle a whole order at once (10021).
 */
public class EarlySettlementRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The amounts, null when the request failed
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
     * What settling now costs
     */
    public static class DataBean {

        /**
         * Everything to pay now: the sum of the four parts below
         */
        private double totalMoney;

        /**
         * Principal still owed
         */
        private double nativeMoney;

        /**
         * Service fees of the unpaid periods
         */
        private double paidMoney;

        /**
         * Late fees of overdue periods
         */
        private double overMoney;

        /**
         * Fee for settling early
         */
        private double repaymentFee;

        /**
         * By the rule on the field, principal 1000.00, service fees 60.00, late fees 0.00 and a
         * fee of 20.00 give 1080.00. The getter only returns what was set, so a total that does
         * not match its parts passes through unchanged.
         */
        public double getTotalMoney() {
            return totalMoney;
        }

        public double getNativeMoney() {
            return nativeMoney;
        }

        public double getPaidMoney() {
            return paidMoney;
        }

        public double getOverMoney() {
            return overMoney;
        }

        public double getRepaymentFee() {
            return repaymentFee;
        }

        /**
         * The values are binary doubles, so, for example, 0.1 + 0.2 gives 0.30000000000000004; a
         * sum of the parts computed by a caller may differ from the stored total in the last
         * digits.
         */
        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setNativeMoney(double nativeMoney) {
            this.nativeMoney = nativeMoney;
        }

        public void setPaidMoney(double paidMoney) {
            this.paidMoney = paidMoney;
        }

        public void setOverMoney(double overMoney) {
            this.overMoney = overMoney;
        }

        public void setRepaymentFee(double repaymentFee) {
            this.repaymentFee = repaymentFee;
        }
    }
}
