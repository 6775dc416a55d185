/*
 * Product comment statistics, read from the JSON keys total_sum and high_rate through the name
 * mapping and exposed by getters. SPGroupProductInfoFragment shows the total.
 */
package com.melrerel.mall.entity;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 商品评价统计: totalSum 评价总数, highRate 好评率 (百分数)
 */
public class SPCommentTitleModel implements SPModel, Serializable {

    private int totalSum;
    private String highRate;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // The entries are read in pairs, property name first and JSON key second, so the order
        // inside each pair matters.
        return new String[]{
                "totalSum", "total_sum",
                "highRate", "high_rate"
        };
    }

    public int getTotalSum() {
        return totalSum;
    }

    public String getHighRate() {
        return highRate;
    }
}
