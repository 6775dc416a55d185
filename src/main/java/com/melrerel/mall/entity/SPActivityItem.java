/*
 * One promotion line of a goods activity, filled from JSON keys named like its fields, with
 * getters for its type and content.
 */
package com.melrerel.mall.entity;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 商品活动里的一行促销: title 为类型, content 为内容
 */
public class SPActivityItem implements SPModel, Serializable {

    private String title;
    private String content;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // An empty mapping means both title and content come from JSON keys of the same name.
        return new String[]{};
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
