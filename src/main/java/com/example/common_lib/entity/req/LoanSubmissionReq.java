package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request that submits a loan application: application id, report id, course id,
 * course amount, loan amount and number of periods. Every value is a String and none is validated
 * here, so numeric fields must already be in the server's expected text format. It carries the
 * same course, amount and period fields as InstallmentDetailsReq, plus the report id and the
 * course amount.
 */
public class LoanSubmissionReq implements Serializable {
    private String userId;//     进件id
    private String identityInfo;//     认证报告id
    private String coursewareId;//     课程id
    private String turnoverAmount;//    课程金额
    private String loanAmount;//     借款金额
    private String stagesCount;//    分期期数

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getIdentityInfo() {
        return identityInfo;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getStagesCount() {
        return stagesCount;
    }

    public String getTurnoverAmount() {
        return turnoverAmount;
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

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setStagesCount(String stagesCount) {
        this.stagesCount = stagesCount;
    }

    public void setTurnoverAmount(String turnoverAmount) {
        this.turnoverAmount = turnoverAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
