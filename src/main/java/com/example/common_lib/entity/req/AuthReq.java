package com.example.common_lib.entity.req;

import java.io.Serializable;

public class AuthReq implements Serializable {
    /**
     * These snake_case names match the key and secret fields of IdentifyWordsReq.
     */
    private String api_key;//32位接口 Key，用户登录可见
    private String api_secret;//32位接口 API Secret，用户登录可见
    private String auth_msg;        //鉴权字段，当交易发送成功后，返回的鉴权字段
    private String auth_duration;    //Token 有效期
}
