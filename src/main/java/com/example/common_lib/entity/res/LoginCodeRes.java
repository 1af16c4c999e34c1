/*
 * Holds the result of asking for a login verification code: whether it was sent, the server's text
 * and a status code, with plain getters and setters.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 获取登录验证码的结果，与 LoginRes 同样以 message / statusCode 报告
 */
public class LoginCodeRes implements Serializable {
    /**
     * 服务器的提示信息，失败时说明原因
     */
    private String message;
    /**
     * 验证码是否已发送
     */
    private boolean success;
    /**
     * 状态码
     */
    private int statusCode;

    public String getMessage() {
        return message;
    }

    /**
     * Defaults to false, so a result whose flag was never set means no code was sent.
     */
    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
