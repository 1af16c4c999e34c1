/*
 * Province entry for a picker, holding a name and its cities; each city holds its area names as
 * plain strings, not as objects. Only the province name is given to the picker as its label.
 */
package com.example.common_lib.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省实体
 */
public class ProvinceCityDataBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    /**
     * The accessor is named cityList but reads the field city, so anything that maps by field name
     * sees city.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        //返回省的名称
        return this.name;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unlike ProvinceCityBean, there are no ids at any level, only names.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
