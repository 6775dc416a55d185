/*
 * Carries a group-buy goods entry: team and goods ids, name, team price and the needer count. Four
 * of the five fields are renamed.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 拼团详情页下方推荐的拼团商品
 */
public class SPGroupGoods implements SPModel, Serializable {

    private String teamId;
    private String goodsId;
    private String goodsName;
    private String teamPrice;
    /**
     * needer is an int here, unlike the String needer in SPFightGroupsGood. It has no key pair.
     */
    private int needer;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "teamId", "team_id",
                "goodsId", "goods_id",
                "goodsName", "goods_name",
                "teamPrice", "team_price"
        };
    }

    public String getTeamId() {
        return teamId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public int getNeeder() {
        return needer;
    }
}
