/*
 * Holds the user's settled bills: after isSuccess, getData().getBillList() gives one BillListBean
 * per settled order with its course, school and number of periods. When success is false, the
 * chain has to stop at the envelope. All fields are plain strings or references, stored and
 * returned without copying or validation.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Settled bills of the user (10020 with billType "2").
 */
public class RecordRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The bills, null when the request failed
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

    /**
     * Defaults to false; check it before calling getData.
     */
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
     * Bills of the user
     */
    public static class DataBean {

        /**
         * One entry per settled order
         */
        private List<BillListBean> billList;

        /**
         * Returns the stored list, not a copy; null means no list was set, while an empty list
         * means there are no settled orders.
         */
        public List<BillListBean> getBillList() {
            return billList;
        }

        public void setBillList(List<BillListBean> billList) {
            this.billList = billList;
        }

        /**
         * One settled order
         */
        public static class BillListBean {

            /**
             * Course of the order
             */
            private String coursewareName;

            /**
             * School of the order
             */
            private String eduName;

            /**
             * Number of periods of the loan
             */
            private String stagesCount;

            /**
             * Returns the course name as stored; null when never set, as with eduName.
             */
            public String getCoursewareName() {
                return coursewareName;
            }

            public String getEduName() {
                return eduName;
            }

            /**
             * A String such as "6"; Integer.parseInt("6") gives 6, while null or text with spaces
             * or letters throws NumberFormatException.
             */
            public String getStagesCount() {
                return stagesCount;
            }

            public void setCoursewareName(String coursewareName) {
                this.coursewareName = coursewareName;
            }

            public void setEduName(String eduName) {
                this.eduName = eduName;
            }

            public void setStagesCount(String stagesCount) {
                this.stagesCount = stagesCount;
            }
        }
    }
}
