/*
 * Pairs a coursewareId with two amount strings, loanAmount and turnoverAmount, in a serializable
 * bean. Both amounts are text, so no numeric comparison between them happens here, and a value
 * like "1,000.00" is stored exactly as passed.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class VerifyLoanAmountReq implements Serializable{

    private String coursewareId;
    private String loanAmount;
    private String turnoverAmount;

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
