package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request that sends back the serial number returned by an earlier verification step,
 * together with the user id and the SMS code.
 */
public class FourUserInfoNumCheckReq implements Serializable {
    private String userId;//     用户id
    private String srcreqsn;//     返回认证流水号
    private String vercode;//    短信验证码

    public String getSrcreqsn() {
        return srcreqsn;
    }

    public String getUserId() {
        return userId;
    }

    public String getVercode() {
        return vercode;
    }

    public void setSrcreqsn(String srcreqsn) {
        this.srcreqsn = srcreqsn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
