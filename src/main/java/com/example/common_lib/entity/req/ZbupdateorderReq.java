/*
 * Holds seven string fields for one update call, each set and read on its own with no validation.
 * Every value starts null.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class ZbupdateorderReq implements Serializable{

    private String coursewareId;
    private String identityInfo;
    /**
     * loanamount and turnoveramount are spelled in lower case here, unlike loanAmount and
     * turnoverAmount in VerifyLoanAmountReq. The accessors are therefore getLoanamount and
     * getTurnoveramount, and anything that maps by bean property name must use this spelling.
     */
    private String loanamount;
    private String orderId;
    /**
     * stagesCount is a String, so "12" and "012" are distinct values. Nothing here checks that it
     * holds a positive number.
     */
    private String stagesCount;
    private String turnoveramount;
    private String userId;

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getIdentityInfo() {
        return identityInfo;
    }

    public String getLoanamount() {
        return loanamount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStagesCount() {
        return stagesCount;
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

    public void setIdentityInfo(String identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setLoanamount(String loanamount) {
        this.loanamount = loanamount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStagesCount(String stagesCount) {
        this.stagesCount = stagesCount;
    }

    public void setTurnoveramount(String turnoveramount) {
        this.turnoveramount = turnoveramount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
