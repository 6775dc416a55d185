/*
 * Describes one brand by id, name, logo and description, and declares no renamed keys.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 品牌(品牌街)
 */
public class SPBrand implements SPModel, Serializable {

    private int id;
    private String name;
    private String logo;
    private String desc;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // An empty array declares no renamed pairs for any of the four fields.
        return new String[]{};
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }
}
