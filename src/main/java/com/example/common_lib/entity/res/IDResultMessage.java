/*
 * Holds a result record made of a nested DataBean, two String fields ec and em, and a boolean
 * success flag, all set and read through plain accessors with no logic between them. Setters store
 * exactly what they are given and getters hand back the same reference, so a DataBean fetched with
 * getData and then changed is changed inside this object too. Nothing is filled in at
 * construction; every value stays at its Java default until a caller sets it.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class IDResultMessage implements Serializable {

    /**
     * Null until setData is called, so a chained call such as getData().getName() throws
     * NullPointerException on an object whose data was never set.
     */
    private DataBean data;
    private String ec;
    private String em;
    /**
     * A primitive boolean, so an object that never had setSuccess called reads false; an unset
     * flag cannot be told apart from an explicit false.
     */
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

    /**
     * Stores the reference without copying, so later edits to the passed DataBean show through
     * getData.
     */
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

    /**
     * All eleven fields are Strings held as given: the birth and valid-date fields are never
     * parsed as dates, and the image fields are never decoded. A caller that needs to compare
     * validDateStart with validDateEnd must parse both itself. The class is a static nested type,
     * so it can be created and filled on its own before being passed to setData.
     */
    public static class DataBean implements Serializable {

        private String address;
        private String backImage;
        private String birth;
        private String frontImage;
        private String gender;
        private String idcardNumber;
        private String issuedBy;
        private String name;
        private String nationality;
        private String validDateEnd;
        private String validDateStart;

        public String getAddress() {
            return address;
        }

        public String getBackImage() {
            return backImage;
        }

        public String getBirth() {
            return birth;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public String getGender() {
            return gender;
        }

        public String getIdcardNumber() {
            return idcardNumber;
        }

        public String getIssuedBy() {
            return issuedBy;
        }

        public String getName() {
            return name;
        }

        public String getNationality() {
            return nationality;
        }

        public String getValidDateEnd() {
            return validDateEnd;
        }

        public String getValidDateStart() {
            return validDateStart;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBackImage(String backImage) {
            this.backImage = backImage;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setFrontImage(String frontImage) {
            this.frontImage = frontImage;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIdcardNumber(String idcardNumber) {
            this.idcardNumber = idcardNumber;
        }

        public void setIssuedBy(String issuedBy) {
            this.issuedBy = issuedBy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setValidDateEnd(String validDateEnd) {
            this.validDateEnd = validDateEnd;
        }

        public void setValidDateStart(String validDateStart) {
            this.validDateStart = validDateStart;
        }
    }
}
