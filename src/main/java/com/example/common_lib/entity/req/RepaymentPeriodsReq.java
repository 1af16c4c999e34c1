package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request for repaying installment periods. Its field names differ from the names in
 * the earlier response, as the field comments show.
 */
public class RepaymentPeriodsReq implements Serializable {
    private String applseq; //linkPeriod返回  positionId -> applseq
    private String psperdno;   //linkPeriod返回  returnPlanNum -> psperdno
    /**
     * The android default in the comment is not applied here; setSource must be called or the
     * field stays null.
     */
    private String source;  //默认android
    private String orderId;  //课程订单id  -> orderId

    public String getApplseq() {
        return applseq;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPsperdno() {
        return psperdno;
    }

    public String getSource() {
        return source;
    }

    public void setApplseq(String applseq) {
        this.applseq = applseq;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPsperdno(String psperdno) {
        this.psperdno = psperdno;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
