package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 店铺类 (also the shop entries of the home store block)
 * Credit scores are doubles compared with 4.5 / 4.8.
 */
public class SPStore implements SPModel, Serializable {

    private int storeId;
    private String storeName;
    private String storeLogo;
    private String storeQQ;
    private String storeCollect;
    private String goodsCount;
    /**
     * 1 = 已关注
     */
    private int isCollect;
    /**
     * 1 = 自营
     */
    private int isOwnShop;
    /**
     * 0 = 不支持七天退货
     */
    private int qiTian;
    private int certified;
    private String serviceDate;
    private double desccredit;
    private double servicecredit;
    private double deliverycredit;
    private String shopName;
    private String shopImg;
    private String shopDesc;
    private String shopAddress;
    private String distance;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "storeId", "store_id",
                "storeName", "store_name",
                "storeLogo", "store_logo",
                "storeQQ", "store_qq",
                "storeCollect", "store_collect",
                "goodsCount", "goods_count",
                "isCollect", "is_collect",
                "isOwnShop", "is_own_shop",
                "qiTian", "qitian",
                "serviceDate", "service_date",
                "shopName", "shop_name",
                "shopImg", "shop_img",
                "shopDesc", "shop_desc",
                "shopAddress", "shop_address"
        };
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreQQ() {
        return storeQQ;
    }

    public void setStoreQQ(String storeQQ) {
        this.storeQQ = storeQQ;
    }

    public String getStoreCollect() {
        return storeCollect;
    }

    public void setStoreCollect(String storeCollect) {
        this.storeCollect = storeCollect;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsOwnShop() {
        return isOwnShop;
    }

    public void setIsOwnShop(int isOwnShop) {
        this.isOwnShop = isOwnShop;
    }

    public int getQiTian() {
        return qiTian;
    }

    public void setQiTian(int qiTian) {
        this.qiTian = qiTian;
    }

    public int getCertified() {
        return certified;
    }

    public void setCertified(int certified) {
        this.certified = certified;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public double getDesccredit() {
        return desccredit;
    }

    public void setDesccredit(double desccredit) {
        this.desccredit = desccredit;
    }

    public double getServicecredit() {
        return servicecredit;
    }

    public void setServicecredit(double servicecredit) {
        this.servicecredit = servicecredit;
    }

    public double getDeliverycredit() {
        return deliverycredit;
    }

    public void setDeliverycredit(double deliverycredit) {
        this.deliverycredit = deliverycredit;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
