package com.example.common_lib.entity.req;

import java.io.Serializable;
import java.util.List;

/**
 * Loan contracts of the user with the addresses of their files (10064).
 */
public class LoanContractRes implements Serializable {

    /**
     * Code the server adds to the answer; not read
     */
    private Object code;

    /**
     * The contracts, one per confirmed order
     */
    private List<DataBean> data;

    /**
     * Server message, the failure text when success is false
     */
    private String message;

    /**
     * Status number of the answer; not read
     */
    private int status;

    /**
     * True when the request was carried out
     */
    private boolean success;

    public Object getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * One contract
     */
    public static class DataBean {

        /**
         * Course order the contract belongs to
         */
        private String id;

        /**
         * Name of the contract file
         */
        private String fileName;

        /**
         * Address of the contract file (PDF)
         */
        private String fileurl;

        public String getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFileurl() {
            return fileurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileurl(String fileurl) {
            this.fileurl = fileurl;
        }
    }
}
