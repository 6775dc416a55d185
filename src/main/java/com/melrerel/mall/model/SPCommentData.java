/*
 * Carries one ordered goods line that still needs a review. It is decoded from snake_case JSON or
 * built through its setters, and it is Serializable so a screen can hand it to another.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 待评价的商品 (passed to the comment screen)
 */
public class SPCommentData implements SPModel, Serializable {

    private String recId;
    private String goodsId;
    private String orderId;
    private String goodsName;
    private int promType;
    /**
     * 自提订单
     */
    private boolean lifting;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Five properties are renamed here. lifting has no entry, so it binds to a key named
        // lifting or stays false until setLifting is called.
        return new String[]{
                "recId", "rec_id",
                "goodsId", "goods_id",
                "orderId", "order_id",
                "goodsName", "goods_name",
                "promType", "prom_type"
        };
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Ids are text, so a numeric id from the caller must be converted before it is set.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setPromType(int promType) {
        this.promType = promType;
    }

    public boolean isLifting() {
        return lifting;
    }

    public void setLifting(boolean lifting) {
        this.lifting = lifting;
    }
}
