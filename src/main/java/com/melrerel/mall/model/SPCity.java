/*
 * Holds one city decoded from JSON, with its province and its coordinates. The empty key map binds
 * each field to a key of the same name.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 城市: initial 为拼音首字母 ("@" 与 "#" 排在两端)
 */
public class SPCity implements SPModel, Serializable {

    private String name;
    private String initial;
    private String province;
    /**
     * Longitude and latitude stay as text and must be parsed before any distance math.
     */
    private String lng;
    private String lat;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{};
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }

    public String getProvince() {
        return province;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
