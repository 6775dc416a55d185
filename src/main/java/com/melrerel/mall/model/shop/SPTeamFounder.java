/*
 * Holds a group leader's entry: user id and avatar, joined and remaining counts, price and cut
 * price, a status code, and two long times. Subtracting serverTime from foundEndTime gives the
 * time left in the same unit; for example, 1000 - 400 leaves 600. Five fields are renamed from
 * snake-case keys, and all of them are read-only.
 */
package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 拼团团长 (开团信息)
 * status: 0 = 待开团, 1 = 拼团中, 2 = 拼团成功. Times are PHP seconds.
 */
public class SPTeamFounder implements SPModel, Serializable {

    private String userId;
    private String headPic;
    /**
     * 已参团人数
     */
    private String join;
    /**
     * 剩余名额
     */
    private int surplus;
    private String price;
    private String cutPrice;
    /**
     * status is an int code, so it reads 0 when the payload omits it.
     */
    private int status;
    private long serverTime;
    private long foundEndTime;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // join, surplus, price and status are not listed here.
        return new String[]{
                "userId", "user_id",
                "headPic", "head_pic",
                "cutPrice", "cut_price",
                "serverTime", "server_time",
                "foundEndTime", "found_end_time"
        };
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getJoin() {
        return join;
    }

    public int getSurplus() {
        return surplus;
    }

    public String getPrice() {
        return price;
    }

    public String getCutPrice() {
        return cutPrice;
    }

    public int getStatus() {
        return status;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getFoundEndTime() {
        return foundEndTime;
    }
}
