/*
 * Describes a shop: its id, name, logo and contact, follower and goods counts, flags for follow,
 * own-shop and seven-day returns, and three credit scores. It also has a second set of shop*
 * fields with address and distance. Fourteen properties are renamed. certified, the three credit
 * scores and distance are absent from the key table. Every member is read through a getter only.
 */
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
    /**
     * storeCollect and goodsCount are held as Strings, unlike the int flags below them.
     */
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
    /**
     * The three credit scores are doubles, so a threshold such as 4.5 compares directly without
     * parsing.
     */
    private double desccredit;
    private double servicecredit;
    private double deliverycredit;
    /**
     * shopName, shopImg, shopDesc and shopAddress are separate from storeName and storeLogo, and
     * each has its own key pair. Filling one set leaves the other null.
     */
    private String shopName;
    private String shopImg;
    private String shopDesc;
    private String shopAddress;
    /**
     * distance is not in the key table and is kept as text.
     */
    private String distance;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // There are fourteen pairs. qiTian maps to qitian, all lower case, so the keys are not a
        // plain camel-to-snake conversion.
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

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreQQ() {
        return storeQQ;
    }

    public String getStoreCollect() {
        return storeCollect;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsOwnShop() {
        return isOwnShop;
    }

    public int getQiTian() {
        return qiTian;
    }

    public int getCertified() {
        return certified;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public double getDesccredit() {
        return desccredit;
    }

    public double getServicecredit() {
        return servicecredit;
    }

    public double getDeliverycredit() {
        return deliverycredit;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getDistance() {
        return distance;
    }
}
