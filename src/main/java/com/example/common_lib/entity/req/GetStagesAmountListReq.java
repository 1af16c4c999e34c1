/*
 * Serializable request with a course id, loan amount and course amount, used to fetch installment
 * amounts. The amounts are strings, so no numeric format or range is enforced here.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class GetStagesAmountListReq implements Serializable {
    private String coursewareId;//     课程id
    /**
     * Nothing here checks that the loan amount is within the course amount.
     */
    private String loanAmount;//     借款金额
    private String turnoverAmount;//    课程金额

    public String getCoursewareId() {
        return coursewareId;
    }

    public String getLoanAmount() {
        return loanAmount;
    }

    public String getTurnoverAmount() {
        return turnoverAmount;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public void setLoanAmount(String loanAmount) {
        this.loanAmount = loanAmount;
    }

    public void setTurnoverAmount(String turnoverAmount) {
        this.turnoverAmount = turnoverAmount;
    }
}
