/*
 * Holds the agreements an applicant must read as a list of DataBean, each an id paired with a
 * title. A caller checks isSuccess and walks getData(); each entry keeps its id and name together,
 * so the title shown always matches its id.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer with the agreements an applicant has to read.
 */
public class ShowAgreementRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The agreements
     */
    private List<DataBean> data;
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

    /**
     * Returns the stored list itself, so changes made through it reach this object; null when
     * never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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
     * Defaults to false, so an answer without the flag is read as a failure.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One agreement.
     */
    public static class DataBean {

        /**
         * Id of the agreement
         */
        private String id;
        /**
         * Title of the agreement
         */
        private String name;

        /**
         * A String, so ids are matched by equals on the exact text, never as numbers; "07" and "7"
         * are different ids.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
