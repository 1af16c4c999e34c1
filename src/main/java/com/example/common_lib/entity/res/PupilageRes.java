/*
 * Holds a course's loan settings, which reduce to the list of who may apply, reached through
 * getData().getApplyBy() once isSuccess is true. The outer object is the common envelope, and data
 * is null until set.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer with the loan settings of a course.
 */
public class PupilageRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The settings
     */
    private DataBean data;
    /**
     * Text of the answer; the failure text when success is false
     */
    private String message;
    /**
     * Status number of the answer; not read by the app
     */
    private int status;
    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Defaults to false, so a missing flag reads as a failed request.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The loan settings of a course.
     */
    public static class DataBean {

        /**
         * Who may apply: "本人报名" and/or "学生家长"; empty when the course takes no applications
         */
        private List<String> applyBy;

        /**
         * Entries are plain strings, so contains("学生家长") is true only for that exact text; an
         * empty list means the course takes no applications, while null means no list was set at
         * all.
         */
        public List<String> getApplyBy() {
            return applyBy;
        }

        public void setApplyBy(List<String> applyBy) {
            this.applyBy = applyBy;
        }
    }
}
