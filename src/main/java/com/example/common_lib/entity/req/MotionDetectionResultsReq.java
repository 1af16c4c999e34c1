package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request sending the bizToken from the earlier step, the locally generated face
 * comparison data and the order number. Each field is stored as given.
 */
public class MotionDetectionResultsReq implements Serializable {
    private String orderId;//订单号
    private String bizToken;//    上一步 4-2 获得的 bizToken 传入
    private String megliveData;//     本地生成的人脸对比数据

    public String getBizToken() {
        return bizToken;
    }

    public String getMegliveData() {
        return megliveData;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public void setMegliveData(String megliveData) {
        this.megliveData = megliveData;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
