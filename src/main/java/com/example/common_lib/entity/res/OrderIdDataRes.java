/*
 * Carries a status block (code, message, status, success) plus one nested DataBean of order
 * fields. Every member is a private field whose getter and setter store or return the value
 * unchanged, with no checks or derived values. Fields that were never set keep Java defaults: null
 * for references, 0 for ints and longs, and false for success. The outer class and DataBean both
 * implement Serializable, so the whole object, including its data, can go through Java
 * serialization.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class OrderIdDataRes implements Serializable {

    /**
     * Declared as Object, so it holds whatever type was assigned, such as a number, a string or
     * null. Callers must check the runtime type with instanceof before casting.
     */
    private Object code;
    /**
     * Null until setData is called, so a chain like getData().getOrderId() needs a null check
     * first.
     */
    private DataBean data;
    private String message;
    /**
     * status and success are set independently and nothing here keeps them consistent. A fresh
     * instance reads status 0 and success false.
     */
    private int status;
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
     * Order payload. It implements Serializable itself, which serializing the outer object
     * requires, because a non-serializable field value would make writeObject throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * The amounts and stagesCount are kept as text, so arithmetic needs parsing first. A null
         * or non-numeric value makes a parse such as Double.parseDouble throw.
         */
        private String eachPaymentAmount;
        private String eduId;
        private String eduName;
        private String identityInfo;
        /**
         * createtime is a primitive long, so an unset creation time reads as 0 rather than null.
         * By contrast, the String timestamp below reads as null when unset.
         */
        private long createtime;
        private String loanamount;
        private String notifyurl;
        private String orderId;
        private String outOrderNo;
        private String phone;
        /**
         * A primitive int, so a missing value cannot be told apart from a real 0.
         */
        private int seqid;
        private String stagesCount;
        private String timestamp;
        private String turnoveramount;
        private String userId;
        private String coursewareId;
        private String coursewareNameOld;
        private String coursewarename;

        public String getCoursewareId() {
            return coursewareId;
        }

        public String getCoursewareNameOld() {
            return coursewareNameOld;
        }

        public String getCoursewarename() {
            return coursewarename;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getEachPaymentAmount() {
            return eachPaymentAmount;
        }

        public String getEduId() {
            return eduId;
        }

        public String getEduName() {
            return eduName;
        }

        public String getIdentityInfo() {
            return identityInfo;
        }

        public String getLoanamount() {
            return loanamount;
        }

        public String getNotifyurl() {
            return notifyurl;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOutOrderNo() {
            return outOrderNo;
        }

        public String getPhone() {
            return phone;
        }

        public int getSeqid() {
            return seqid;
        }

        public String getStagesCount() {
            return stagesCount;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getTurnoveramount() {
            return turnoveramount;
        }

        public String getUserId() {
            return userId;
        }

        public void setCoursewareId(String coursewareId) {
            this.coursewareId = coursewareId;
        }

        public void setCoursewareNameOld(String coursewareNameOld) {
            this.coursewareNameOld = coursewareNameOld;
        }

        public void setCoursewarename(String coursewarename) {
            this.coursewarename = coursewarename;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public void setEachPaymentAmount(String eachPaymentAmount) {
            this.eachPaymentAmount = eachPaymentAmount;
        }

        public void setEduId(String eduId) {
            this.eduId = eduId;
        }

        public void setEduName(String eduName) {
            this.eduName = eduName;
        }

        public void setIdentityInfo(String identityInfo) {
            this.identityInfo = identityInfo;
        }

        public void setLoanamount(String loanamount) {
            this.loanamount = loanamount;
        }

        public void setNotifyurl(String notifyurl) {
            this.notifyurl = notifyurl;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOutOrderNo(String outOrderNo) {
            this.outOrderNo = outOrderNo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSeqid(int seqid) {
            this.seqid = seqid;
        }

        public void setStagesCount(String stagesCount) {
            this.stagesCount = stagesCount;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTurnoveramount(String turnoveramount) {
            this.turnoveramount = turnoveramount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
