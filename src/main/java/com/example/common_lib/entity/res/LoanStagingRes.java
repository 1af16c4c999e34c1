/*
 * Holds one answer listing installment plans for a loan: the outer object carries the success flag
 * and message, and data wraps a list with one StagesListBean per plan. Reading goes isSuccess,
 * then getData, getStagesList and the getters of each entry, and any reference along that path
 * stays null when it was never set. Every setter stores its argument as given and every getter
 * returns the stored value with no copy or check.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer with the installment options for a loan.
 */
public class LoanStagingRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The options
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
     * Reads false when the flag was never set, so an answer lacking it counts as a failure.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The installment options.
     */
    public static class DataBean {

        /**
         * One entry per number of installments
         */
        private List<StagesListBean> stagesList;

        /**
         * Returns the stored list itself, so adding to or removing from it changes this object;
         * null when no list was set.
         */
        public List<StagesListBean> getStagesList() {
            return stagesList;
        }

        public void setStagesList(List<StagesListBean> stagesList) {
            this.stagesList = stagesList;
        }

        /**
         * One installment option.
         */
        public static class StagesListBean {

            /**
             * Amount of a regular installment in yuan, a plain number
             */
            private String eachPaymentAmount;
            /**
             * Number of installments
             */
            private String stagesCount;
            /**
             * Service fee over all installments, in yuan
             */
            private String rateAmount;

            public String getEachPaymentAmount() {
                return eachPaymentAmount;
            }

            public void setEachPaymentAmount(String eachPaymentAmount) {
                this.eachPaymentAmount = eachPaymentAmount;
            }

            /**
             * A String, so a count such as "12" must be parsed before any arithmetic;
             * Integer.parseInt("12") gives 12, while null or a text with non-digits throws
             * NumberFormatException.
             */
            public String getStagesCount() {
                return stagesCount;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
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
