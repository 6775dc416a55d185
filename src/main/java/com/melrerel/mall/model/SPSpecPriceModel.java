/*
 * Holds the price, stock and promotion id of one spec combination, decoded from JSON. The screens
 * later set the key, item id, price, stock and spec name through setters.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 规格价格类: key 为规格项 id 组合 (如 "12_15"), keyName 为规格名
 * specName is set by the screens.
 */
public class SPSpecPriceModel implements SPModel, Serializable {

    /**
     * Matched as text, so the id order in a lookup string must follow the decoded one: "12_15" and
     * "15_12" are different keys.
     */
    private String key;
    private String keyName;
    private int itemId;
    private String price;
    private int storeCount;
    private int promId;
    private String teamPrice;
    /**
     * Has a setter but no getter and no key-map entry, so decoding fills it only from a key named
     * specName.
     */
    private String specName;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // key and price keep their own names, and the rest are read from snake_case keys.
        return new String[]{
                "keyName", "key_name",
                "itemId", "item_id",
                "storeCount", "store_count",
                "promId", "prom_id",
                "teamPrice", "team_price"
        };
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getPromId() {
        return promId;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }
}
