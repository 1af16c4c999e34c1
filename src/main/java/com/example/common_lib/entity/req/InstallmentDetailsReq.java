package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request for installment details of one course: course id, loan amount and number of
 * periods. All are strings, so they are not parsed or range-checked here.
 */
public class InstallmentDetailsReq implements Serializable {
    private String coursewareId;//     课程id
    private String loanAmount;//     借款金额
    private String stagesCount;    //    分期期数

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getStagesCount() {
        return stagesCount;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setStagesCount(String stagesCount) {
        this.stagesCount = stagesCount;
    }
}
