/*
 * Holds one price step, an amount and a unit price, both as Strings with no renamed keys.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 阶梯价: 买满 amount 件单价为 price
 */
public class SPPriceLadder implements SPModel, Serializable {

    /**
     * amount is text, so steps can only be sorted numerically after parsing.
     */
    private String amount;
    private String price;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{};
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }
}
