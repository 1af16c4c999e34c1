/*
 * Holds a user's verified identity and bound bank card, used to fill in an authorisation form.
 * Unlike most answers here, its envelope uses success, ec and em rather than message and status,
 * and its DataBean also implements Serializable, so the whole object, payload included, can go
 * through Java serialization. A caller checks the envelope, then reads the six string fields of
 * data, any of which may be null.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 用户认证信息: the verified identity and the bound card of a user, to prefill the authorisation form.
 */
public class QueryUserInfoAuthRes implements Serializable {

    /**
     * True when the request was handled
     */
    private boolean success;

    /**
     * Result code, "0000" on success
     */
    private String ec;

    /**
     * Result message; the reason on failure
     */
    private String em;

    /**
     * The user's identity and card
     */
    private DataBean data;

    /**
     * False unless set; it is a separate field from ec, and nothing here keeps the two consistent.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Compare with "0000".equals(ec), which is false for null or for a shorter text such as "0",
     * rather than parsing it as a number.
     */
    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Identity and bound card
     */
    public static class DataBean implements Serializable {

        /**
         * Name on the ID card
         */
        private String name;

        /**
         * ID card number
         */
        private String idNum;

        /**
         * Bound bank card number
         */
        private String bankCard;

        /**
         * Phone number reserved at the bank
         */
        private String phone;

        /**
         * End of the ID card's validity, yyyy-MM-dd
         */
        private String idNumValidDateEnd;

        /**
         * Address on the ID card
         */
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdNum() {
            return idNum;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * A yyyy-MM-dd text, not a date type; a parser with that pattern turns it into a date, and
         * text in any other form fails to parse.
         */
        public String getIdNumValidDateEnd() {
            return idNumValidDateEnd;
        }

        public void setIdNumValidDateEnd(String idNumValidDateEnd) {
            this.idNumValidDateEnd = idNumValidDateEnd;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
