/*
 * Holds the two amounts of a pre-sale price as text, mapping each one from its snake-case key.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 预售订单价格: orderAmount 为应付定金, balancePrice 为尾款
 */
public class SPConfirmPrice implements SPModel, Serializable {

    private String orderAmount;
    private String balancePrice;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // There are two pairs, one per field. Both amounts stay Strings, so convert them before
        // adding or comparing.
        return new String[]{
                "orderAmount", "order_amount",
                "balancePrice", "balance_price"
        };
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getBalancePrice() {
        return balancePrice;
    }
}
