/*
 * Serializable set of four strings sent to request a liveness-check token. The type is a String,
 * so the codes in the comment go out as text, and no check here ties the ID card fields to the
 * chosen type.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class ActionOfLivingTokenReq implements Serializable {
    private String orderId;//订单号
    private String type;//类型: 类型： type=0 口述身份证验证 v1 、 type=1 口述人脸验证 v2、 type=3 基础扫脸v3 人证类比
    private String idcardName;//身份证姓名：如果type=3时必填，用于活体检测人证类比对比
    private String idcardNumber;//身份证号码：如果type=3时必填，用于活体检测人证类比对比

    public String getIdcardName() {
        return idcardName;
    }

    public String getIdcardNumber() {
        return idcardNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getType() {
        return type;
    }

    public void setIdcardName(String idcardName) {
        this.idcardName = idcardName;
    }

    public void setIdcardNumber(String idcardNumber) {
        this.idcardNumber = idcardNumber;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
