/*
 * Describes one photo upload for an applicant's order, with the image content in the same bean as
 * the labels that place it. All six fields are plain strings, so the base64 text, the kind and the
 * slot number are stored as given, without decoding or range checks.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * One photo to store for the applicant.
 */
public class UploadPicturesReq implements Serializable {

    /**
     * The JPEG, base64 encoded
     */
    private String file;
    /**
     * The applicant
     */
    private String userId;
    /**
     * The order the photo belongs to
     */
    private String orderId;
    /**
     * Name of the photo, e.g. "2.jpg"
     */
    private String filename;
    /**
     * Kind of photo: HANDHELD_ID, IDCARD_FACADE, IDACRD_REVERSE or XIEYI_FACADE
     */
    private String imagetype;
    /**
     * Slot of the photo within its kind, from "1"
     */
    private String num;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImagetype() {
        return imagetype;
    }

    /**
     * Accepts any text; the kind names listed on the field, spelled exactly as they are there, are
     * not checked here.
     */
    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }

    public String getNum() {
        return num;
    }

    /**
     * The slot is a string, so "1" and "01" are different values to this bean.
     */
    public void setNum(String num) {
        this.num = num;
    }
}
