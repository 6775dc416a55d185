/*
 * Holds the flash-sale price for one goods id and the sale window as two long timestamps. goodsId
 * and both times are renamed from snake-case keys.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 秒杀商品: 秒杀价与秒杀起止时间 (PHP seconds)
 */
public class SPFlashSale implements SPModel, Serializable {

    private String goodsId;
    private String price;
    /**
     * These are long rather than int, so values past the 32-bit range still fit.
     */
    private long startTime;
    private long endTime;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "goodsId", "goods_id",
                "startTime", "start_time",
                "endTime", "end_time"
        };
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPrice() {
        return price;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
