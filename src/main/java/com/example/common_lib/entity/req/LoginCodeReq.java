package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 获取登录验证码
 */
public class LoginCodeReq implements Serializable {
    /**
     * 库自己分配的 id
     */
    private String firmId;
    /**
     * 接收验证码的手机号
     */
    private String phone;

    public String getFirmId() {
        return firmId;
    }

    public String getPhone() {
        return phone;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
