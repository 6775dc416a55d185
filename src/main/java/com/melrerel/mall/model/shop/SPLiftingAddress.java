/*
 * Represents a pick-up point with its id, name, address, phone, coordinates and opening times,
 * plus a select marker. getShopAddress and getShopPhone return the same fields as getFullAddress
 * and getPhone. Changing fullAddress or phone therefore changes both getters that read it.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 自提点类
 * select is the list screen's own state (1 = 选中).
 */
public class SPLiftingAddress implements SPModel, Serializable {

    private int shopId;
    private String shopName;
    private String fullAddress;
    private String phone;
    /**
     * Latitude and longitude stay Strings; parse them before using them in a map or a distance
     * formula.
     */
    private String lat;
    private String lng;
    private String workTime;
    private String workDay;
    /**
     * An int selection marker. It is 0 by default and changes only through setSelect.
     */
    private int select;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "shopId", "shop_id",
                "shopName", "shop_name",
                "fullAddress", "full_address",
                "workTime", "work_time",
                "workDay", "work_day"
        };
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getWorkDay() {
        return workDay;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    /**
     * 订单详情里的自提点地址, 同 fullAddress
     */
    public String getShopAddress() {
        // An alias of getFullAddress; there is no separate shop address field.
        return fullAddress;
    }

    /**
     * 订单详情里的自提点电话, 同 phone
     */
    public String getShopPhone() {
        // An alias of getPhone, reading the same field.
        return phone;
    }
}
