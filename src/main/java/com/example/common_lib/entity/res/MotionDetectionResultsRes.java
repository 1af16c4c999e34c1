/*
 * Holds a result made of a nested DataBean with two String fields, confidence and imageBest,
 * beside two Strings ec and em and a success flag. Values pass through accessors unchanged, so the
 * score and image stay as raw text.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class MotionDetectionResultsRes implements Serializable {

    private DataBean data;
    private String ec;
    private String em;
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public String getEc() {
        return ec;
    }

    public String getEm() {
        return em;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        /**
         * A String, not a number: comparing it with a threshold needs parsing first, and text such
         * as "0.9" against "0.85" compares wrongly as strings, since '9' sorts after '8' only
         * character by character.
         */
        private String confidence;
        /**
         * Kept as a String; this class does not decode or check it.
         */
        private String imageBest;

        public String getConfidence() {
            return confidence;
        }

        public String getImageBest() {
            return imageBest;
        }

        public void setConfidence(String confidence) {
            this.confidence = confidence;
        }

        public void setImageBest(String imageBest) {
            this.imageBest = imageBest;
        }
    }
}
