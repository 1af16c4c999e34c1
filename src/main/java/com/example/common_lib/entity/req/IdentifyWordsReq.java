package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Serializable request for text recognition from a base64 image, with API key and secret fields.
 */
public class IdentifyWordsReq implements Serializable {
    private String api_key;//32位接口 Key，用户登录可见
    private String api_secret;//32位接口 API Secret，用户登录可见
    /**
     * Size and JPEG format are not checked here; the string is stored as given.
     */
    private String image_base64;//	图片 base64，jpg 格式照片，限制 3M 大小
    /**
     * An int, so it reads 0 until setLegality is called, unlike the String fields, which read
     * null.
     */
    private int legality;//是否需要身份证校验

    public String getApi_key() {
        return api_key;
    }

    public String getApi_secret() {
        return api_secret;
    }

    public String getImage_base64() {
        return image_base64;
    }

    public int getLegality() {
        return legality;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public void setImage_base64(String image_base64) {
        this.image_base64 = image_base64;
    }

    public void setLegality(int legality) {
        this.legality = legality;
    }
}
