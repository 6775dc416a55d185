/*
 * Holds the distribution earnings decoded from JSON, for today and in total, as doubles.
 */
package com.melrerel.mall.model.distribute;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 分销收益: 今日收益与累计收益
 */
public class SPDistributeMoney implements SPModel, Serializable {

    /**
     * Doubles carry binary rounding, so 0.1 + 0.2 gives 0.30000000000000004. Format to two places
     * before showing.
     */
    private double todayMoney;
    private double achieveMoney;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "todayMoney", "today_money",
                "achieveMoney", "achieve_money"
        };
    }

    public double getTodayMoney() {
        return todayMoney;
    }

    public double getAchieveMoney() {
        return achieveMoney;
    }
}
