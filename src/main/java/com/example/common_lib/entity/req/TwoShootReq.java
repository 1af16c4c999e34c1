/*
 * Gathers twenty-five string fields into one serializable request. These include order and user
 * keys, the childIdname and childIdno pair, and residence and work locations, each split into
 * province, city, district, district id and address, plus several free-form attributes. Each field
 * has one getter and one setter that store and return the reference unchanged. Every value
 * therefore starts null, and no field depends on another. Because nothing is typed, numeric and
 * date values such as monthEarning and schoolStartDate arrive as text and are not checked here.
 */
package com.example.common_lib.entity.req;

import java.io.Serializable;

/**
 * Every field is a String, so instances serialize without extra handling. The serialVersionUID is
 * JVM-derived and changes if fields are added, removed or retyped.
 */
public class TwoShootReq implements Serializable{

    private String childIdname;
    private String childIdno;
    /**
     * householdAddress is kept apart from the live* and work* groups. Setting one address group
     * copies nothing into another.
     */
    private String householdAddress;
    private String indivedu;
    private String indivmarital;
    /**
     * The live* fields split one location into province, city, district, a district id and an
     * address. Nothing keeps liveDistrict and liveDistrictid consistent, so a mismatch between
     * them is not detected here.
     */
    private String liveAddress;
    private String liveCity;
    private String liveDistrict;
    private String liveDistrictid;
    private String liveProvince;
    private String merchantId;
    /**
     * monthEarning is a String, so an amount keeps whatever formatting the caller used. This class
     * does no parsing, rounding or sign check.
     */
    private String monthEarning;
    private String orderId;
    private String positionopt;
    private String productType;
    /**
     * schoolStartDate is plain text, and no date format is enforced.
     */
    private String schoolStartDate;
    private String source;
    private String userId;
    /**
     * The work* fields mirror the live* group, with workCompany added. The same lack of
     * cross-checks between the district name and the district id applies.
     */
    private String workAddress;
    private String workCity;
    private String workCompany;
    private String workDistrict;
    private String workDistrictid;
    private String workProvince;
    /**
     * pptyinfo is stored as opaque text, as are positionopt, indivedu and indivmarital. No set of
     * allowed values is enforced for any of them.
     */
    private String pptyinfo;

    public String getChildIdname() {
        return childIdname;
    }

    public String getChildIdno() {
        return childIdno;
    }

    public String getHouseholdAddress() {
        return householdAddress;
    }

    public String getIndivedu() {
        return indivedu;
    }

    public String getIndivmarital() {
        return indivmarital;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public String getLiveDistrict() {
        return liveDistrict;
    }

    public String getLiveDistrictid() {
        return liveDistrictid;
    }

    public String getLiveProvince() {
        return liveProvince;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMonthEarning() {
        return monthEarning;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPositionopt() {
        return positionopt;
    }

    public String getPptyinfo() {
        return pptyinfo;
    }

    public String getProductType() {
        return productType;
    }

    public String getSchoolStartDate() {
        return schoolStartDate;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkCompany() {
        return workCompany;
    }

    public String getWorkDistrict() {
        return workDistrict;
    }

    public String getWorkDistrictid() {
        return workDistrictid;
    }

    public String getWorkProvince() {
        return workProvince;
    }

    public void setChildIdname(String childIdname) {
        this.childIdname = childIdname;
    }

    public void setChildIdno(String childIdno) {
        this.childIdno = childIdno;
    }

    public void setHouseholdAddress(String householdAddress) {
        this.householdAddress = householdAddress;
    }

    public void setIndivedu(String indivedu) {
        this.indivedu = indivedu;
    }

    public void setIndivmarital(String indivmarital) {
        this.indivmarital = indivmarital;
    }

    public void setLiveAddress(String liveAddress) {
        this.liveAddress = liveAddress;
    }

    public void setLiveCity(String liveCity) {
        this.liveCity = liveCity;
    }

    public void setLiveDistrict(String liveDistrict) {
        this.liveDistrict = liveDistrict;
    }

    public void setLiveDistrictid(String liveDistrictid) {
        this.liveDistrictid = liveDistrictid;
    }

    public void setLiveProvince(String liveProvince) {
        this.liveProvince = liveProvince;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMonthEarning(String monthEarning) {
        this.monthEarning = monthEarning;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPositionopt(String positionopt) {
        this.positionopt = positionopt;
    }

    public void setPptyinfo(String pptyinfo) {
        this.pptyinfo = pptyinfo;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSchoolStartDate(String schoolStartDate) {
        this.schoolStartDate = schoolStartDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }

    public void setWorkDistrict(String workDistrict) {
        this.workDistrict = workDistrict;
    }

    public void setWorkDistrictid(String workDistrictid) {
        this.workDistrictid = workDistrictid;
    }

    public void setWorkProvince(String workProvince) {
        this.workProvince = workProvince;
    }
}
