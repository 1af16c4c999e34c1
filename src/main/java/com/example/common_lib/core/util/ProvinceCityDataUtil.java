package com.example.common_lib.core.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.example.common_lib.entity.ProvinceCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据解析（assets/city.json）
 */
public class ProvinceCityDataUtil {

    public ProvinceCityDataUtil(Context context) {
    }

    /**
     * Parses the JSON array of provinces (province, provinceid, citiesDtos[city, cityid,
     * areasDtos[area, areaid]]). An empty or malformed text gives an empty list.
     */
    public ArrayList<ProvinceCityBean> parseData(String json) {
        ArrayList<ProvinceCityBean> provinces = new ArrayList<>();
        try {
            List<ProvinceCityBean> parsed = JSON.parseArray(json, ProvinceCityBean.class);
            if (parsed != null) {
                provinces.addAll(parsed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return provinces;
    }
}
