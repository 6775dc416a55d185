/*
 * Holds one category decoded from JSON. Its key map is empty, so id and name are both read from
 * keys spelled exactly like the fields.
 */
package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 分类
 */
public class SPCategory implements SPModel, Serializable {

    private int id;
    private String name;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{};
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
