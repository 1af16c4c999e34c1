/*
 * Carries a status block and a DataBean that wraps a list of CourseOrderListBean rows, so one row
 * is reached through getData().getCourseOrderList().get(i). All accessors store or return values
 * as given, with no copying and no validation. Unset references stay null, and primitives stay 0
 * or false. Every class here implements Serializable, so the object graph serializes as long as
 * the List instance itself is a serializable implementation such as ArrayList.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class OrderRes implements Serializable {

    private String message;
    /**
     * Object-typed, so its runtime type depends on what was set. Check with instanceof before
     * casting.
     */
    private Object code;
    private boolean success;
    private DataBean data;
    private int status;

    public String getMessage() {
        return message;
    }

    public Object getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Wraps only the list. Both getData() and the list inside it may be null until their setters
     * run.
     */
    public static class DataBean implements Serializable {
        private List<CourseOrderListBean> courseOrderList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this object.
         */
        public List<CourseOrderListBean> getCourseOrderList() {
            return courseOrderList;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here.
         */
        public void setCourseOrderList(List<CourseOrderListBean> courseOrderList) {
            this.courseOrderList = courseOrderList;
        }

        /**
         * One course order row. Unlike OrderIdDataRes.DataBean, it holds loanAmount and
         * stagesCount as numeric types: no parsing is needed, but an absent value reads as 0.
         */
        public static class CourseOrderListBean implements Serializable {

            private String courseOrderId;
            private String coursewareId;
            private String coursewareName;
            /**
             * Prices and amounts are doubles, so a value like 0.1 is not exact in binary. Summing
             * many rows can drift by small fractions.
             */
            private double coursewarePrice;
            private String eduId;
            private String eduName;
            private String eduAddress;
            /**
             * This row-level status is separate from the outer OrderRes status field, and both are
             * ints that default to 0.
             */
            private int status;
            private String loanId;
            /**
             * isRemit is a String rather than a boolean, so its getter is getIsRemit and callers
             * compare text values.
             */
            private String isRemit;
            /**
             * Like status, refundStatus is a primitive int, so 0 is both the default and a
             * possible real value.
             */
            private int refundStatus;
            private double loanAmount;
            private int stagesCount;
            private String channelId;
            private String paymentType;

            public String getCourseOrderId() {
                return courseOrderId;
            }

            public String getCoursewareId() {
                return coursewareId;
            }

            public String getCoursewareName() {
                return coursewareName;
            }

            public double getCoursewarePrice() {
                return coursewarePrice;
            }

            public String getEduId() {
                return eduId;
            }

            public String getEduName() {
                return eduName;
            }

            public String getEduAddress() {
                return eduAddress;
            }

            public int getStatus() {
                return status;
            }

            public String getLoanId() {
                return loanId;
            }

            public String getIsRemit() {
                return isRemit;
            }

            public int getRefundStatus() {
                return refundStatus;
            }

            public double getLoanAmount() {
                return loanAmount;
            }

            public int getStagesCount() {
                return stagesCount;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getPaymentType() {
                return paymentType;
            }

            public void setCourseOrderId(String courseOrderId) {
                this.courseOrderId = courseOrderId;
            }

            public void setCoursewareId(String coursewareId) {
                this.coursewareId = coursewareId;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public void setCoursewarePrice(double coursewarePrice) {
                this.coursewarePrice = coursewarePrice;
            }

            public void setEduId(String eduId) {
                this.eduId = eduId;
            }

            public void setEduName(String eduName) {
                this.eduName = eduName;
            }

            public void setEduAddress(String eduAddress) {
                this.eduAddress = eduAddress;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setLoanId(String loanId) {
                this.loanId = loanId;
            }

            public void setIsRemit(String isRemit) {
                this.isRemit = isRemit;
            }

            public void setRefundStatus(int refundStatus) {
                this.refundStatus = refundStatus;
            }

            public void setLoanAmount(double loanAmount) {
                this.loanAmount = loanAmount;
            }

            public void setStagesCount(int stagesCount) {
                this.stagesCount = stagesCount;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public void setPaymentType(String paymentType) {
                this.paymentType = paymentType;
            }
        }
    }
}
