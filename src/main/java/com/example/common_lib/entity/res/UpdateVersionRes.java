/*
 * Holds a version check result: the envelope of message, success and statusCode, plus data with an
 * update flag, release notes and the package download address.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * 版本检测的结果
 */
public class UpdateVersionRes implements Serializable {
    /**
     * 服务器的提示信息
     */
    private String message;
    /**
     * 请求是否成功
     */
    private boolean success;
    /**
     * 状态码
     */
    private int statusCode;
    /**
     * 版本信息
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the update decision: flag picks no, optional or forced update, remark holds the notes
     * and downloadUrl the package address, and none of them is validated here.
     */
    public static class DataBean {
        /**
         * "2" 可选更新，"3" 强制更新，其他值无需更新
         */
        private String flag;
        /**
         * 更新说明，每条一行
         */
        private List<String> remark;
        /**
         * 新版本安装包的下载地址
         */
        private String downloadUrl;

        /**
         * Compare with "3".equals(flag) and "2".equals(flag), which are false for null, so a
         * missing flag falls into the no-update case; flag.equals("3") would throw on null.
         */
        public String getFlag() {
            return flag;
        }

        /**
         * Returns the stored list unchanged; joining ["a", "b"] with a line break gives two lines,
         * one per note.
         */
        public List<String> getRemark() {
            return remark;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setRemark(List<String> remark) {
            this.remark = remark;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
