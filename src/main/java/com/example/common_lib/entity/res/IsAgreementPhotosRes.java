/*
 * Holds a result with an untyped data payload, an int needxieyi, an int channelId, a message
 * string and a success flag. Every accessor simply stores or returns its field; the two ints read
 * 0 and success reads false until set.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class IsAgreementPhotosRes implements Serializable {

    private Object data;
    /**
     * A primitive int, so a value never set is indistinguishable from an explicit 0.
     */
    private int needxieyi;
    /**
     * Held as an int here, while NowadaysRes keeps channelId as a String; moving a value between
     * them needs conversion.
     */
    private int channelId;
    private String message;
    private boolean success;

    public Object getData() {
        return data;
    }

    public int getNeedxieyi() {
        return needxieyi;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setNeedxieyi(int needxieyi) {
        this.needxieyi = needxieyi;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
