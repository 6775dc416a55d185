/*
 * Models one coupon: its id, name, amount, threshold, store and use-type label, a received flag,
 * limitStore and the isCheck selection flag. Only couponID, name, isget, limitStore and isCheck
 * have setters, so these are the values a caller may change after the coupon is filled. The rest
 * are read-only.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 优惠券类
 * isCheck and limitStore are set by the screens, not by the server.
 */
public class SPCoupon implements SPModel, Serializable {

    private String couponID;
    private String name;
    private String money;
    /**
     * condition is kept as text like money and has no key pair below.
     */
    private String condition;
    private String storeName;
    private String useTypeTitle;
    /**
     * 1 = 已领取
     */
    private int isget;
    private String limitStore;
    /**
     * Defaults to false, so a newly read coupon starts unchecked until setIsCheck is called.
     */
    private boolean isCheck;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Three pairs rename the id, store name and use-type title. limitStore and isCheck have no
        // pairs.
        return new String[]{
                "couponID", "coupon_id",
                "storeName", "store_name",
                "useTypeTitle", "use_type_title"
        };
    }

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUseTypeTitle() {
        return useTypeTitle;
    }

    public int getIsget() {
        return isget;
    }

    public void setIsget(int isget) {
        this.isget = isget;
    }

    public String getLimitStore() {
        return limitStore;
    }

    public void setLimitStore(String limitStore) {
        this.limitStore = limitStore;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
