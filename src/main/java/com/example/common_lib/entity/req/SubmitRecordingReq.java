/*
 * Holds three strings (file, orderId and questionId) as a mutable serializable bean. Values pass
 * through setters and getters untouched.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

public class SubmitRecordingReq implements Serializable{

    /**
     * file is a plain String, and this class neither reads nor checks what it refers to or
     * contains.
     */
    private String file;
    private String orderId;
    private String questionId;

    public String getFile() {
        return file;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
