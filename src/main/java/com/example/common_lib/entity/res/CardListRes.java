/*
 * Receives the user's repayment cards in the success/message envelope; data lists one DataBean per
 * loan order, linking the order id to the bank name, card number, school, course and period count.
 * The list mirrors what the server returned, so ordering and duplicates are not handled here.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Bank cards bound to the user's loan orders, one per order (10033).
 */
public class CardListRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The cards, empty when the user has none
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
     * Iterate only after isSuccess is true; the bean sets no empty default itself, so an unset
     * list stays null.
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
     * One order's repayment card
     */
    public static class DataBean {

        /**
         * Course order the card pays for
         */
        private String orderId;

        /**
         * Bank name, e.g. 中国银行
         */
        private String cardName;

        /**
         * Card number
         */
        private String cardNo;

        /**
         * School of the order
         */
        private String eduName;

        /**
         * Course of the order
         */
        private String coursewareName;

        /**
         * Number of periods of the loan
         */
        private int stagesCount;

        /**
         * Each entry is keyed by its order, so a card bound to two orders appears as two entries.
         */
        public String getOrderId() {
            return orderId;
        }

        public String getCardName() {
            return cardName;
        }

        /**
         * The number is returned as text exactly as received, so any display formatting is left to
         * the caller.
         */
        public String getCardNo() {
            return cardNo;
        }

        public String getEduName() {
            return eduName;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        /**
         * Plain int, so it reads 0 when the answer never set it.
         */
        public int getStagesCount() {
            return stagesCount;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public void setStagesCount(int stagesCount) {
            this.stagesCount = stagesCount;
        }
    }
}
