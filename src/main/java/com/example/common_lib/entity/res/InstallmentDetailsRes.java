/*
 * Holds a repayment schedule: success and message give the outcome, and data holds a DataBean with
 * the total service fee and a list of EachBillListBean, one per installment. A caller reads
 * getData, then getEachBillList, and walks the list. Every amount and every installment number is
 * text, so each needs parsing before any sum or sort. Nothing here checks that the fees of the
 * entries add up to totalRateAmount.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer with the repayment schedule of a loan.
 */
public class InstallmentDetailsRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The schedule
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
     * The repayment schedule.
     */
    public static class DataBean {

        /**
         * Service fee over all installments, in yuan
         */
        private String totalRateAmount;
        /**
         * One entry per installment
         */
        private List<EachBillListBean> eachBillList;

        /**
         * As text in yuan, three installments with a rateAmount of "10.00" each would match a
         * totalRateAmount of "30.00"; the bean stores both values without comparing them.
         */
        public String getTotalRateAmount() {
            return totalRateAmount;
        }

        public void setTotalRateAmount(String totalRateAmount) {
            this.totalRateAmount = totalRateAmount;
        }

        /**
         * Returns the stored list itself, so its order is the order it was set in; the index
         * field, not the position in the list, names the installment.
         */
        public List<EachBillListBean> getEachBillList() {
            return eachBillList;
        }

        public void setEachBillList(List<EachBillListBean> eachBillList) {
            this.eachBillList = eachBillList;
        }

        /**
         * One installment.
         */
        public static class EachBillListBean {

            /**
             * Number of the installment, from 1
             */
            private String index;
            /**
             * Principal repaid in it, in yuan
             */
            private String eachPrincipal;
            /**
             * Service fee paid in it, in yuan
             */
            private String rateAmount;

            /**
             * The index is text counting from "1", so a string sort puts "10" before "2"; ordering
             * by installment number needs the index parsed first.
             */
            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public String getEachPrincipal() {
                return eachPrincipal;
            }

            public void setEachPrincipal(String eachPrincipal) {
                this.eachPrincipal = eachPrincipal;
            }

            public String getRateAmount() {
                return rateAmount;
            }

            public void setRateAmount(String rateAmount) {
                this.rateAmount = rateAmount;
            }
        }
    }
}
