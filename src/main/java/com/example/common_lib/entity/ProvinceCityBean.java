/*
 * Province node of a three-level region tree: a province holds a list of cities, and each city
 * holds a list of areas, each with a name and an id string. Only the province level implements
 * IPickerViewData, so only its name is supplied to the picker through getPickerViewText. The city
 * and area classes are plain nested holders with getters and setters.
 */
package com.example.common_lib.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省实体
 */
public class ProvinceCityBean implements IPickerViewData {


    /**
     * Null until setCitiesDtos is called; the getter returns this list itself and not a copy.
     */
    private List<CitiesDtosBean> citiesDtos;
    private String province;
    private String provinceid;

    public List<CitiesDtosBean> getCitiesDtos() {
        return citiesDtos;
    }

    /**
     * This value is the label a picker shows for the province, so a null province name gives a
     * null label.
     */
    @Override
    public String getPickerViewText() {
        //返回省的名称
        return this.province;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setCitiesDtos(List<CitiesDtosBean> citiesDtos) {
        this.citiesDtos = citiesDtos;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    /**
     * Static nested class, so a city can be built without an enclosing province. It does not
     * implement IPickerViewData, unlike the province level.
     */
    public static class CitiesDtosBean {

        private List<AreasDtosBean> areasDtos;
        private String city;
        private String cityid;

        public List<AreasDtosBean> getAreasDtos() {
            return areasDtos;
        }

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        public void setAreasDtos(List<AreasDtosBean> areasDtos) {
            this.areasDtos = areasDtos;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        /**
         * Leaf of the tree, with only a name and an id and no further children.
         */
        public static class AreasDtosBean {

            private String area;
            private String areaid;

            public String getArea() {
                return area;
            }

            public String getAreaid() {
                return areaid;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setAreaid(String areaid) {
                this.areaid = areaid;
            }
        }
    }

}
