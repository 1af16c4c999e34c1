package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * 登录
 */
public class LoginReq implements Serializable {
    /**
     * firmId is assigned by the library rather than entered by the user. code is the verification
     * code for phone.
     */
    private String firmId;//库自己分配的 id
    private String phone;
    private String code;

    public String getCode() {
        return code;
    }

    public String getFirmId() {
        return firmId;
    }

    public String getPhone() {
        return phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
