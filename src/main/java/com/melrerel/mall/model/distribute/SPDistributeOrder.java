/*
 * Holds one distribution order decoded from JSON: the order number, buyer nickname, goods name and
 * price, money, status and add time.
 */
package com.melrerel.mall.model.distribute;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 分销订单
 * status: 0 未付款, 1 已付款, 2 已收货, 3 已分成
 */
public class SPDistributeOrder implements SPModel, Serializable {

    private String orderSn;
    private String nickname;
    private String goodsName;
    private String goodsPrice;
    /**
     * Amounts stay as text, so they must be parsed before any sum.
     */
    private String money;
    private int status;
    private long addTime;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // nickname, money and status keep their own key names.
        return new String[]{
                "orderSn", "order_sn",
                "goodsName", "goods_name",
                "goodsPrice", "goods_price",
                "addTime", "add_time"
        };
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }
}
