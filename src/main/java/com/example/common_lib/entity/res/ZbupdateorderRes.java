/*
 * Carries three strings, ec, em and orderId, through pass-through accessors. Unlike most other
 * classes in this package, it has no success flag and no data bean.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class ZbupdateorderRes implements Serializable {

    private String ec;
    private String em;
    private String orderId;

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
