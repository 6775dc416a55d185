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

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public void setTeamPrice(String teamPrice) {
        this.teamPrice = teamPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getNeeder() {
        return needer;
    }

    public void setNeeder(String needer) {
        this.needer = needer;
    }

    public String getVirtualSaleNum() {
        return virtualSaleNum;
    }

    public void setVirtualSaleNum(String virtualSaleNum) {
        this.virtualSaleNum = virtualSaleNum;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public SPProduct getProduct() {
        return product;
    }

    public void setProduct(SPProduct product) {
        this.product = product;
    }

    public SPStore getSPStore() {
        return store;
    }

    public void setSPStore(SPStore store) {
        this.store = store;
    }
}
