/*
 * Carries a status block and one DataBean of personal and address strings. All members are stored
 * fields with pass-through accessors, with no validation, trimming or formatting. Unset references
 * read as null, status as 0 and success as false.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class PersonalDetailsRes implements Serializable {

    /**
     * Object-typed, so check its runtime type before casting.
     */
    private Object code;
    /**
     * Null until setData is called, so read through getData() only after a null check.
     */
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

    /**
     * Every field is a String, including identifiers and the validity date. No format, length or
     * date check happens here, so any text, whether empty, null or malformed, is stored as given.
     */
    public static class DataBean {

        private String cardNum;
        private String idNum;
        /**
         * Held as text, so comparing it with the current date requires parsing it in whatever
         * format the stored value uses.
         */
        private String idNumValidDate;
        private String item3IdCard;
        private String name;
        /**
         * Independent of the phone field in OrderIdDataRes.DataBean. The two objects are never
         * synchronised by this code.
         */
        private String phone;
        /**
         * The residential address is one full-place string plus province, city and county parts.
         * Nothing here keeps the parts consistent with residentialPlace.
         */
        private String residentialPlace;
        private String residentialPlaceCity;
        private String residentialPlaceCounty;
        private String residentialPlaceProvince;
        /**
         * The work address mirrors the residential set in the same four-string shape, also with no
         * consistency check between the parts.
         */
        private String workPlace;
        private String workPlaceCity;
        private String workPlaceCounty;
        private String workPlaceProvince;

        public String getCardNum() {
            return cardNum;
        }

        public String getIdNum() {
            return idNum;
        }

        public String getIdNumValidDate() {
            return idNumValidDate;
        }

        public String getItem3IdCard() {
            return item3IdCard;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getResidentialPlace() {
            return residentialPlace;
        }

        public String getResidentialPlaceCity() {
            return residentialPlaceCity;
        }

        public String getResidentialPlaceCounty() {
            return residentialPlaceCounty;
        }

        public String getResidentialPlaceProvince() {
            return residentialPlaceProvince;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public String getWorkPlaceCity() {
            return workPlaceCity;
        }

        public String getWorkPlaceCounty() {
            return workPlaceCounty;
        }

        public String getWorkPlaceProvince() {
            return workPlaceProvince;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public void setIdNumValidDate(String idNumValidDate) {
            this.idNumValidDate = idNumValidDate;
        }

        public void setItem3IdCard(String item3IdCard) {
            this.item3IdCard = item3IdCard;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setResidentialPlace(String residentialPlace) {
            this.residentialPlace = residentialPlace;
        }

        public void setResidentialPlaceCity(String residentialPlaceCity) {
            this.residentialPlaceCity = residentialPlaceCity;
        }

        public void setResidentialPlaceCounty(String residentialPlaceCounty) {
            this.residentialPlaceCounty = residentialPlaceCounty;
        }

        public void setResidentialPlaceProvince(String residentialPlaceProvince) {
            this.residentialPlaceProvince = residentialPlaceProvince;
        }

        public void setWorkPlace(String workPlace) {
            this.workPlace = workPlace;
        }

        public void setWorkPlaceCity(String workPlaceCity) {
            this.workPlaceCity = workPlaceCity;
        }

        public void setWorkPlaceCounty(String workPlaceCounty) {
            this.workPlaceCounty = workPlaceCounty;
        }

        public void setWorkPlaceProvince(String workPlaceProvince) {
            this.workPlaceProvince = workPlaceProvince;
        }
    }
}
