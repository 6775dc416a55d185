/*
 * Holds the pickup record of a self-pickup order, decoded from JSON: whether the goods were
 * written off, and the pickup time.
 */
package com.melrerel.mall.model.order;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 自提订单的提货信息: isWriteOff "1" = 已核销
 */
public class SPLiftingOrder implements SPModel, Serializable {

    /**
     * A string, so test it with "1".equals(isWriteOff), which also copes with null, rather than
     * with ==.
     */
    private String isWriteOff;
    private String takeTime;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "isWriteOff", "is_write_off",
                "takeTime", "take_time"
        };
    }

    public String getIsWriteOff() {
        return isWriteOff;
    }

    public String getTakeTime() {
        return takeTime;
    }
}
