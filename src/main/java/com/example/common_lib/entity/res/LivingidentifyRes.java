/*
 * Wraps one String, livingidentifyStr, which stays null until setLivingidentifyStr is called and
 * is returned exactly as stored.
 */
package com.example.common_lib.entity.res;

import java.io.Serializable;

public class LivingidentifyRes implements Serializable{

    private String livingidentifyStr;


    public String getLivingidentifyStr() {
        return livingidentifyStr;
    }

    public void setLivingidentifyStr(String livingidentifyStr) {
        this.livingidentifyStr = livingidentifyStr;
    }
}
