/*
 * Holds one shipping address decoded from JSON or assembled through setters. It has province, city
 * and district names, a district id, a street address and a ready-made full address. Screens fill
 * the editable parts with setters, while fullAddress, addressDeilte and isDefault come only from
 * decoding.
 */
package com.melrerel.mall.model.person;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 收货地址类
 * Also used as the pickup person of a self-pickup order (consignee and mobile only).
 */
public class SPConsigneeAddress implements SPModel, Serializable {

    /**
     * Null on a freshly built address, since only decoding or setAddressID gives it a value.
     */
    private String addressID;
    private String consignee;
    private String mobile;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * 区县 id
     */
    private String district;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 省市区 + 详细地址
     */
    private String fullAddress;
    /**
     * Read from the key address_detail.
     */
    private String addressDeilte;
    /**
     * "1" = 默认地址
     */
    private String isDefault;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // consignee, mobile, district and address keep their own key names.
        return new String[]{
                "addressID", "address_id",
                "provinceName", "province_name",
                "cityName", "city_name",
                "districtName", "district_name",
                "fullAddress", "full_address",
                "addressDeilte", "address_detail",
                "isDefault", "is_default"
        };
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * setDistrict changes only the id. districtName and fullAddress are not updated with it.
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the decoded text and does not join the part fields, so it goes stale after the
     * setters change them.
     */
    public String getFullAddress() {
        return fullAddress;
    }

    public String getAddressDeilte() {
        return addressDeilte;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
