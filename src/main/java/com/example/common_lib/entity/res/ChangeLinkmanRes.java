/*
 * Holds one contacts answer: success, ec and em describe the outcome, and data carries a list of
 * DataBean entries, each a contact with its rank, relationship and phone. A new instance reads
 * success false and every reference field null until the setters run. A caller that checks
 * isSuccess before getData therefore never walks a list that was never filled.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人查询: the contacts saved for the user.
 */
public class ChangeLinkmanRes implements Serializable {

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
     * The contacts
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    /**
     * Returns the list object held by the bean, not a copy, so adding or removing entries through
     * it changes this answer for every other holder of the same reference.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One contact
     */
    public static class DataBean implements Serializable {

        /**
         * Row: "1" family, "2" friend, "3" course counselor
         */
        private String rank;

        /**
         * Relationship id
         */
        private String relationType;

        /**
         * Relationship as text
         */
        private String relationTypeStr;

        /**
         * Name
         */
        private String name;

        /**
         * Phone number
         */
        private String phone;

        /**
         * Rank is kept as text, so it is matched as a string such as "1" rather than as a number,
         * and setRank stores any value without checking that it lies between "1" and "3".
         */
        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getRelationTypeStr() {
            return relationTypeStr;
        }

        public void setRelationTypeStr(String relationTypeStr) {
            this.relationTypeStr = relationTypeStr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
