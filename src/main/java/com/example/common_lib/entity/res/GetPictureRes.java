/*
 * Holds the stored photos of a user in three levels: the outer object gives success and message,
 * DataBean wraps a single FilePathBean, and FilePathBean keeps one address per photo kind plus a
 * list of XIEYIFACADEBean for the agreement pages. A caller goes through getData and getFilePath,
 * then calls the getter of the kind it needs. Every level can be null, since a kind that was not
 * stored stays null. The upper-case names are used as they stand in the fields and accessors
 * alike.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * Answer with the addresses of the photos stored for a user.
 */
public class GetPictureRes implements Serializable {

    /**
     * Code of the answer; not read by the app
     */
    private Object code;
    /**
     * The stored photos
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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The stored photos.
     */
    public static class DataBean {

        /**
         * Addresses by kind of photo
         */
        private FilePathBean filePath;

        /**
         * Returns the one FilePathBean or null; this wrapper level holds nothing else.
         */
        public FilePathBean getFilePath() {
            return filePath;
        }

        public void setFilePath(FilePathBean filePath) {
            this.filePath = filePath;
        }

        /**
         * Addresses of the stored photos by kind; a kind not stored is null.
         */
        public static class FilePathBean {

            /**
             * Photo of the user holding the ID card
             */
            private String HANDHELD_ID;
            /**
             * Photo of the ID card front
             */
            private String IDCARD_FACADE;
            /**
             * Photo of the ID card back (the key is spelt so by the server)
             */
            private String IDACRD_REVERSE;
            /**
             * Photos of the signed agreement pages, by slot
             */
            private List<XIEYIFACADEBean> XIEYI_FACADE;

            /**
             * Each photo getter returns the address exactly as stored, or null for a kind the user
             * has not stored; nothing here checks the form of the address.
             */
            public String getHANDHELD_ID() {
                return HANDHELD_ID;
            }

            public void setHANDHELD_ID(String HANDHELD_ID) {
                this.HANDHELD_ID = HANDHELD_ID;
            }

            public String getIDCARD_FACADE() {
                return IDCARD_FACADE;
            }

            public void setIDCARD_FACADE(String IDCARD_FACADE) {
                this.IDCARD_FACADE = IDCARD_FACADE;
            }

            public String getIDACRD_REVERSE() {
                return IDACRD_REVERSE;
            }

            public void setIDACRD_REVERSE(String IDACRD_REVERSE) {
                this.IDACRD_REVERSE = IDACRD_REVERSE;
            }

            /**
             * Returns the stored list itself. The position of an entry is its slot, so removing
             * one entry through this reference shifts the slots of all the entries after it.
             */
            public List<XIEYIFACADEBean> getXIEYI_FACADE() {
                return XIEYI_FACADE;
            }

            public void setXIEYI_FACADE(List<XIEYIFACADEBean> XIEYI_FACADE) {
                this.XIEYI_FACADE = XIEYI_FACADE;
            }

            /**
             * One agreement page photo.
             */
            public static class XIEYIFACADEBean {

                /**
                 * Address of the photo
                 */
                private String url;

                /**
                 * Returns the address of one page; an entry may exist with a null url if its
                 * setter never ran.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
