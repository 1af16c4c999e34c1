/*
 * Receives the bill details of one order: an envelope of success, message, status and code wraps a
 * DataBean, which names the course order, its period count and contract address, and lists one
 * StagesBillListBean per period. Money is split between types: the period amount and fees are
 * doubles while the principal is text, so any sum needs a conversion. Nothing here filters paid
 * from unpaid periods; the list holds whatever was returned.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Periods of one order, still to pay (type "1") or paid (type "2") (10022).
 */
public class BillDetailsRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The periods, null when the request failed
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

    /**
     * Calling getStagesBillList on the result without checking isSuccess first throws
     * NullPointerException on a failed answer.
     */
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
     * One order with its periods
     */
    public static class DataBean {

        /**
         * Course order id
         */
        private String courseOrderId;

        /**
         * Number of periods of the loan
         */
        private int stagesCount;

        /**
         * Address of the signed contract of the order
         */
        private String elecSignUrl;

        /**
         * The periods asked for, earliest first
         */
        private List<StagesBillListBean> stagesBillList;

        public String getCourseOrderId() {
            return courseOrderId;
        }

        /**
         * Total periods of the loan, which may differ from the size of stagesBillList, since that
         * list holds only the periods of the requested type.
         */
        public int getStagesCount() {
            return stagesCount;
        }

        public String getElecSignUrl() {
            return elecSignUrl;
        }

        public List<StagesBillListBean> getStagesBillList() {
            return stagesBillList;
        }

        public void setCourseOrderId(String courseOrderId) {
            this.courseOrderId = courseOrderId;
        }

        public void setStagesCount(int stagesCount) {
            this.stagesCount = stagesCount;
        }

        public void setElecSignUrl(String elecSignUrl) {
            this.elecSignUrl = elecSignUrl;
        }

        public void setStagesBillList(List<StagesBillListBean> stagesBillList) {
            this.stagesBillList = stagesBillList;
        }

        /**
         * One period
         */
        public static class StagesBillListBean {

            /**
             * Number of the period, from 1
             */
            private int repaymentStages;

            /**
             * Amount of the period: principal plus service fee plus late fee
             */
            private double repaymentAmount;

            /**
             * Due day of the period, yyyy-MM-dd (for paid periods the day it was paid)
             */
            private String repaymentDay;

            /**
             * 1 when the period is overdue, else 0
             */
            private int isOverdue;

            /**
             * Principal part of the period, as text
             */
            private String capitalMoney;

            /**
             * Service fee of the period
             */
            private double serviceFee;

            /**
             * Late fee of the period
             */
            private double lateFee;

            /**
             * Period numbers start at 1, so the third period of a 12-period loan reads 3, not 2.
             */
            public int getRepaymentStages() {
                return repaymentStages;
            }

            /**
             * Returned as stored, not computed here from its parts; the principal, service fee and
             * late fee are read separately.
             */
            public double getRepaymentAmount() {
                return repaymentAmount;
            }

            /**
             * The date stays a yyyy-MM-dd string; for paid periods it is the payment day, so
             * comparing it with today does not give overdue status, which isOverdue carries.
             */
            public String getRepaymentDay() {
                return repaymentDay;
            }

            /**
             * Compare with 1 rather than treating it as a boolean; the bean holds whatever integer
             * was set.
             */
            public int getIsOverdue() {
                return isOverdue;
            }

            /**
             * Unlike the doubles beside it the principal is a String, so it must be parsed, for
             * example with new BigDecimal, before adding it to serviceFee and lateFee.
             */
            public String getCapitalMoney() {
                return capitalMoney;
            }

            public double getServiceFee() {
                return serviceFee;
            }

            public double getLateFee() {
                return lateFee;
            }

            public void setRepaymentStages(int repaymentStages) {
                this.repaymentStages = repaymentStages;
            }

            public void setRepaymentAmount(double repaymentAmount) {
                this.repaymentAmount = repaymentAmount;
            }

            public void setRepaymentDay(String repaymentDay) {
                this.repaymentDay = repaymentDay;
            }

            public void setIsOverdue(int isOverdue) {
                this.isOverdue = isOverdue;
            }

            public void setCapitalMoney(String capitalMoney) {
                this.capitalMoney = capitalMoney;
            }

            public void setServiceFee(double serviceFee) {
                this.serviceFee = serviceFee;
            }

            public void setLateFee(double lateFee) {
                this.lateFee = lateFee;
            }
        }
    }
}
