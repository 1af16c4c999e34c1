/*
 * Receives the user's saved basic information in the ec/em envelope so a form can be prefilled,
 * with every answer held as a string in the DataBean. Places come in two forms for both residence
 * and company: province, city and district names for display, plus one combined id string; names
 * and ids are separate fields, so updating one does not change the other. Education, marital
 * status, housing and social identity are ids from the form's option lists, and the child fields
 * matter only when identityInfo is "学生家长".
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

/**
 * 基本信息查询: the basic information saved for the user, to prefill the form.
 */
public class ChangeInformationRes implements Serializable {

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
     * The saved basic information
     */
    private DataBean data;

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
     * Null unless setData was called, so read its fields only after isSuccess is true.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Saved basic information; ids as the form's option lists give them
     */
    public static class DataBean implements Serializable {

        /**
         * The applicant's identity; "学生家长" shows the child section
         */
        private String identityInfo;

        /**
         * Province of residence
         */
        private String liveProvince;

        /**
         * City of residence
         */
        private String liveCity;

        /**
         * District of residence
         */
        private String liveDistrict;

        /**
         * Ids of the residence "province,city,district"
         */
        private String liveDistrictid;

        /**
         * Street address of residence
         */
        private String liveAddress;

        /**
         * Monthly income
         */
        private String monthEarning;

        /**
         * Education id
         */
        private String indivedu;

        /**
         * Marital status id
         */
        private String indivmarital;

        /**
         * Housing id
         */
        private String pptyinfo;

        /**
         * Social identity id
         */
        private String positionopt;

        /**
         * Company name
         */
        private String workCompany;

        /**
         * Province of the company
         */
        private String workProvince;

        /**
         * City of the company
         */
        private String workCity;

        /**
         * District of the company
         */
        private String workDistrict;

        /**
         * Ids of the company's "province,city,district"
         */
        private String workDistrictid;

        /**
         * Street address of the company
         */
        private String workAddress;

        /**
         * Child's name
         */
        private String childIdname;

        /**
         * Child's birthday, yyyy-MM-dd
         */
        private String schoolStartDate;

        public String getIdentityInfo() {
            return identityInfo;
        }

        /**
         * Stored as given; the bean itself does not compare it with "学生家长" or clear the child
         * fields.
         */
        public void setIdentityInfo(String identityInfo) {
            this.identityInfo = identityInfo;
        }

        /**
         * Province name for display; the matching id is held separately in liveDistrictid.
         */
        public String getLiveProvince() {
            return liveProvince;
        }

        public void setLiveProvince(String liveProvince) {
            this.liveProvince = liveProvince;
        }

        public String getLiveCity() {
            return liveCity;
        }

        public void setLiveCity(String liveCity) {
            this.liveCity = liveCity;
        }

        public String getLiveDistrict() {
            return liveDistrict;
        }

        public void setLiveDistrict(String liveDistrict) {
            this.liveDistrict = liveDistrict;
        }

        /**
         * The three ids are joined by commas in province, city, district order, so "a,b,c" split
         * on "," gives province id a, city id b and district id c; the bean does not split or
         * check them.
         */
        public String getLiveDistrictid() {
            return liveDistrictid;
        }

        /**
         * Setting this does not update liveProvince, liveCity or liveDistrict; set names and ids
         * together to keep them consistent.
         */
        public void setLiveDistrictid(String liveDistrictid) {
            this.liveDistrictid = liveDistrictid;
        }

        public String getLiveAddress() {
            return liveAddress;
        }

        public void setLiveAddress(String liveAddress) {
            this.liveAddress = liveAddress;
        }

        /**
         * Income is text, so any numeric comparison needs parsing first.
         */
        public String getMonthEarning() {
            return monthEarning;
        }

        public void setMonthEarning(String monthEarning) {
            this.monthEarning = monthEarning;
        }

        /**
         * An id, not a label; the display text comes from the matching option list.
         */
        public String getIndivedu() {
            return indivedu;
        }

        public void setIndivedu(String indivedu) {
            this.indivedu = indivedu;
        }

        public String getIndivmarital() {
            return indivmarital;
        }

        public void setIndivmarital(String indivmarital) {
            this.indivmarital = indivmarital;
        }

        public String getPptyinfo() {
            return pptyinfo;
        }

        public void setPptyinfo(String pptyinfo) {
            this.pptyinfo = pptyinfo;
        }

        /**
         * Like the other option fields, holds the id of the chosen entry rather than its text.
         */
        public String getPositionopt() {
            return positionopt;
        }

        public void setPositionopt(String positionopt) {
            this.positionopt = positionopt;
        }

        public String getWorkCompany() {
            return workCompany;
        }

        public void setWorkCompany(String workCompany) {
            this.workCompany = workCompany;
        }

        public String getWorkProvince() {
            return workProvince;
        }

        public void setWorkProvince(String workProvince) {
            this.workProvince = workProvince;
        }

        public String getWorkCity() {
            return workCity;
        }

        public void setWorkCity(String workCity) {
            this.workCity = workCity;
        }

        public String getWorkDistrict() {
            return workDistrict;
        }

        public void setWorkDistrict(String workDistrict) {
            this.workDistrict = workDistrict;
        }

        /**
         * Same comma-separated province,city,district id layout as liveDistrictid, here for the
         * company address.
         */
        public String getWorkDistrictid() {
            return workDistrictid;
        }

        /**
         * Independent of workProvince, workCity and workDistrict, which keep the names.
         */
        public void setWorkDistrictid(String workDistrictid) {
            this.workDistrictid = workDistrictid;
        }

        /**
         * Street part only; the region sits in the province, city and district fields.
         */
        public String getWorkAddress() {
            return workAddress;
        }

        public void setWorkAddress(String workAddress) {
            this.workAddress = workAddress;
        }

        public String getChildIdname() {
            return childIdname;
        }

        public void setChildIdname(String childIdname) {
            this.childIdname = childIdname;
        }

        /**
         * Parse with the yyyy-MM-dd pattern before any date arithmetic; the string is not
         * validated here.
         */
        public String getSchoolStartDate() {
            return schoolStartDate;
        }

        public void setSchoolStartDate(String schoolStartDate) {
            this.schoolStartDate = schoolStartDate;
        }
    }
}
