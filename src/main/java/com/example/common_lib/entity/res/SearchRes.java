/*
 * Carries a status block and a DataBean whose eduList holds EduListBean rows, each with address,
 * id, name and a list of tag strings. Accessors store and return references without copying, so
 * lists obtained from getters are the live lists held by the object. Unset references are null.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

public class SearchRes implements Serializable {

    /**
     * Object-typed, so check its runtime type before casting.
     */
    private Object code;
    private DataBean data;
    private String message;
    private int status;
    private boolean success;

    public Object getCode() {
        return code;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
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

    public static class DataBean {
        /**
         * Null until setEduList is called. Reading getData().getEduList() therefore needs two null
         * checks, one for data and one for the list.
         */
        private List<EduListBean> eduList;

        public List<EduListBean> getEduList() {
            return eduList;
        }

        public void setEduList(List<EduListBean> eduList) {
            this.eduList = eduList;
        }

        public static class EduListBean {

            private String eduAddress;
            private String eduId;
            private String eduName;
            /**
             * Getter and setter share the same List instance, so duplicate or null entries are
             * kept exactly as given.
             */
            private List<String> tagList;

            public String getEduAddress() {
                return eduAddress;
            }

            public String getEduId() {
                return eduId;
            }

            public String getEduName() {
                return eduName;
            }

            public List<String> getTagList() {
                return tagList;
            }

            public void setEduAddress(String eduAddress) {
                this.eduAddress = eduAddress;
            }

            public void setEduId(String eduId) {
                this.eduId = eduId;
            }

            public void setEduName(String eduName) {
                this.eduName = eduName;
            }

            public void setTagList(List<String> tagList) {
                this.tagList = tagList;
            }
        }
    }
}
