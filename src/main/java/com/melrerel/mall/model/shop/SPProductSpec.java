package com.melrerel.mall.model.shop;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 商品规格项: id 为规格项 id, item 为规格项名称
 */
public class SPProductSpec implements SPModel, Serializable {

    private String id;
    private String item;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // The array is empty, so id and item come from same-named JSON keys.
        return new String[]{};
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }
}
