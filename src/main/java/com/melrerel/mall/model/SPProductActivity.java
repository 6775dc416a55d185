/*
 * Holds the promotion a product takes part in, decoded from JSON: its type, promotional price and
 * stock, end time, server clock, and list of promotion lines.
 */
package com.melrerel.mall.model;

import com.melrerel.mall.entity.SPActivityItem;

import java.io.Serializable;
import java.util.List;

/**
 * 商品参与的活动 (抢购, 团购, 促销, 拼团...); datas lists the promotion lines
 */
public class SPProductActivity implements SPModel, Serializable {

    private int promType;
    private String promPrice;
    private int promStoreCount;
    private long endTime;
    /**
     * 服务器当前时间
     */
    private long curTime;
    /**
     * datas has no key-map entry and binds to a key named datas.
     */
    private List<SPActivityItem> datas;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "promType", "prom_type",
                "promPrice", "prom_price",
                "promStoreCount", "prom_store_count",
                "endTime", "end_time",
                "curTime", "cur_time"
        };
    }

    public int getPromType() {
        return promType;
    }

    public String getPromPrice() {
        return promPrice;
    }

    public int getPromStoreCount() {
        return promStoreCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCurTime() {
        return curTime;
    }

    public List<SPActivityItem> getDatas() {
        return datas;
    }
}
