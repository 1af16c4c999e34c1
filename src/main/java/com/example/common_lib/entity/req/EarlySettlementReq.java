package com.example.common_lib.entity.req;

/**
 * Holds a token and a plan id. Unlike the other request classes in this package, it does not
 * implement Serializable.
 */
public class EarlySettlementReq {
    private String authorization;//token
    private String planId;//     planId

    public String getAuthorization() {
        return authorization;
    }

    public String getPlanId() {
        return planId;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
