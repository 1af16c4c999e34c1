/*
 * Bundles an orderId string and a source string as a serializable bean. Setters store each value
 * as passed, and getters return it unchanged.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class SubmitElectricityNuclearReq implements Serializable{

    private String orderId;
    private String source;

    public String getOrderId() {
        return orderId;
    }

    public String getSource() {
        return source;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
