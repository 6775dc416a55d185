/*
 * Describes a group-buy offer. It holds ids for the team, goods and item, the group and shop
 * prices, the required head count, share texts and a collect flag. It also holds nested SPProduct
 * and SPStore objects. Twelve camel-case fields have snake-case pairs; needer, collect, product
 * and store do not. The product can be replaced through setProduct, while the store can only be
 * read.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;
import com.melrerel.mall.model.SPProduct;

import java.io.Serializable;

/**
 * 拼团商品类
 */
public class SPFightGroupsGood implements SPModel, Serializable {

    private String teamId;
    private String goodsId;
    private String itemId;
    private String goodsName;
    private String actName;
    /**
     * teamPrice and shopPrice are both Strings, so comparing them for a discount needs parsing
     * first.
     */
    private String teamPrice;
    private String shopPrice;
    /**
     * 成团人数
     */
    private String needer;
    private String virtualSaleNum;
    private String statusDesc;
    private String shareTitle;
    private String shareImg;
    private String shareDesc;
    /**
     * 1 = 已收藏
     */
    private int collect;
    /**
     * The nested product stays null until something fills it or setProduct is called.
     */
    private SPProduct product;
    private SPStore store;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "teamId", "team_id",
                "goodsId", "goods_id",
                "itemId", "item_id",
                "goodsName", "goods_name",
                "actName", "act_name",
                "teamPrice", "team_price",
                "shopPrice", "shop_price",
                "virtualSaleNum", "virtual_sale_num",
                "statusDesc", "status_desc",
                "shareTitle", "share_title",
                "shareImg", "share_img",
                "shareDesc", "share_desc"
        };
    }

    public String getTeamId() {
        return teamId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getActName() {
        return actName;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getNeeder() {
        return needer;
    }

    public String getVirtualSaleNum() {
        return virtualSaleNum;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public int getCollect() {
        return collect;
    }

    public SPProduct getProduct() {
        return product;
    }

    public void setProduct(SPProduct product) {
        this.product = product;
    }

    /**
     * Named getSPStore rather than getStore. It returns null if nothing filled the store, since
     * the class has no setter for it.
     */
    public SPStore getSPStore() {
        return store;
    }
}
