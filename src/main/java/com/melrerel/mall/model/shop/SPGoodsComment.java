/*
 * Models one product review: the reviewer name, a rank, the text, the chosen spec and the posting
 * time. Three of the fields are renamed to snake-case keys.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 商品评价: 评价人、星级(1-5)、内容、规格和时间(秒)
 */
public class SPGoodsComment implements SPModel, Serializable {

    private String username;
    /**
     * goodsRank is an int, so a missing rank reads as 0.
     */
    private int goodsRank;
    private String content;
    private String specKeyName;
    private long addTime;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // username and content are not renamed, so only rank, spec and time are listed here.
        return new String[]{
                "goodsRank", "goods_rank",
                "specKeyName", "spec_key_name",
                "addTime", "add_time"
        };
    }

    public String getUsername() {
        return username;
    }

    public int getGoodsRank() {
        return goodsRank;
    }

    public String getContent() {
        return content;
    }

    public String getSpecKeyName() {
        return specKeyName;
    }

    public long getAddTime() {
        return addTime;
    }
}
