/*
 * Holds a request payload made of three top-level strings plus four nested records, and each
 * nested record carries the same three string fields. Callers fill it through setters and read it
 * back through getters. No method validates, copies or derives anything, so every field starts
 * null and keeps whatever was last set. The outer class and all four nested types implement
 * Serializable, so the whole graph can be written out in one pass whether each nested reference is
 * set or null.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class structure. Adding, removing or retyping a field changes that value, and older serialized
 * forms will then fail to deserialize.
 */
public class ShootReq implements Serializable{

    private String ocr;
    private String productType;
    private String userId;
    /**
     * The four nested-bean fields are independent references. Any of them may be null, and nothing
     * here requires them to be set together or in any order.
     */
    private HANDHELDIDBean HANDHELD_ID;
    private IDACRDREVERSEBean IDACRD_REVERSE;
    private IDCARDFACADEBean IDCARD_FACADE;
    private XIEYIFACADEBean XIEYI_FACADE;

    public HANDHELDIDBean getHANDHELD_ID() {
        return HANDHELD_ID;
    }

    public IDACRDREVERSEBean getIDACRD_REVERSE() {
        return IDACRD_REVERSE;
    }

    public IDCARDFACADEBean getIDCARD_FACADE() {
        return IDCARD_FACADE;
    }

    public String getOcr() {
        return ocr;
    }

    public String getProductType() {
        return productType;
    }

    public String getUserId() {
        return userId;
    }

    public XIEYIFACADEBean getXIEYI_FACADE() {
        return XIEYI_FACADE;
    }

    public void setHANDHELD_ID(HANDHELDIDBean HANDHELD_ID) {
        this.HANDHELD_ID = HANDHELD_ID;
    }

    public void setIDACRD_REVERSE(IDACRDREVERSEBean IDACRD_REVERSE) {
        this.IDACRD_REVERSE = IDACRD_REVERSE;
    }

    public void setIDCARD_FACADE(IDCARDFACADEBean IDCARD_FACADE) {
        this.IDCARD_FACADE = IDCARD_FACADE;
    }

    public void setOcr(String ocr) {
        this.ocr = ocr;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXIEYI_FACADE(XIEYIFACADEBean XIEYI_FACADE) {
        this.XIEYI_FACADE = XIEYI_FACADE;
    }

    /**
     * Declared static so instances hold no hidden reference to an enclosing ShootReq. This lets
     * them be built on their own and serialized without pulling in an outer object.
     */
    public static class HANDHELDIDBean implements Serializable {

        private String facade;
        /**
         * file and filename are separate strings that nothing here ties together, so setting one
         * leaves the other unchanged.
         */
        private String file;
        private String filename;

        public String getFacade() {
            return facade;
        }

        public String getFile() {
            return file;
        }

        public String getFilename() {
            return filename;
        }

        public void setFacade(String facade) {
            this.facade = facade;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }

    /**
     * Has the same three fields as the other nested types but is a distinct type, so a value of
     * one cannot be assigned to a field typed as another. A change to one shape is not carried
     * over to the others.
     */
    public static class IDACRDREVERSEBean implements Serializable {

        private String facade;
        private String file;
        private String filename;

        public String getFacade() {
            return facade;
        }

        public String getFile() {
            return file;
        }

        public String getFilename() {
            return filename;
        }

        public void setFacade(String facade) {
            this.facade = facade;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }

    public static class IDCARDFACADEBean implements Serializable {

        private String facade;
        private String file;
        private String filename;

        public String getFacade() {
            return facade;
        }

        public String getFile() {
            return file;
        }

        public String getFilename() {
            return filename;
        }

        public void setFacade(String facade) {
            this.facade = facade;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }

    public static class XIEYIFACADEBean implements Serializable {

        private String facade;
        private String file;
        private String filename;

        public String getFacade() {
            return facade;
        }

        public String getFile() {
            return file;
        }

        public String getFilename() {
            return filename;
        }

        public void setFacade(String facade) {
            this.facade = facade;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
