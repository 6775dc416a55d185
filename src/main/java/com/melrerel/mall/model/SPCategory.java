package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 分类
 * The existing code declares a list of it but reads no member yet.
 */
public class SPCategory implements SPModel, Serializable {

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{};
    }
}
