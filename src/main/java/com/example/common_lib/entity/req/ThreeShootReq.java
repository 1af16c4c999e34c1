/*
 * Sends the contacts of one user's order as a serializable bean: the outer fields identify the
 * user, order, product and client, and the list carries one nested ContactInfoBean per contact
 * row. All values are strings held unchanged; the bean does not check the row numbers, count the
 * contacts or reject duplicate rows.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人提交
 */
public class ThreeShootReq implements Serializable {

    /**
     * 用户id
     */
    private String userId;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * Product type, "1001"
     */
    private String productType;

    /**
     * The contacts, one per row
     */
    private List<ContactInfoBean> contactInfo;

    /**
     * Client and version, "aos:CODE"
     */
    private String source;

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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public List<ContactInfoBean> getContactInfo() {
        return contactInfo;
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * show up in this request.
     */
    public void setContactInfo(List<ContactInfoBean> contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * One contact
     */
    public static class ContactInfoBean implements Serializable {

        /**
         * Row: "1" family, "2" friend, "3" course counselor
         */
        private String rank;

        /**
         * Name
         */
        private String name;

        /**
         * Relationship id
         */
        private String relationType;

        /**
         * Phone number
         */
        private String phone;

        public String getRank() {
            return rank;
        }

        /**
         * Any string is accepted; the mapping of "1", "2" and "3" to contact kinds is not enforced
         * here.
         */
        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRelationType() {
            return relationType;
        }

        /**
         * The relationship id is kept as text, not looked up or validated.
         */
        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
