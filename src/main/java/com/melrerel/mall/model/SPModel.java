package com.melrerel.mall.model;

/**
 * 模型: replaceKeyFromPropertyName() 返回 {属性名, json键, ...} 成对的数组, 未列出的属性按同名键赋值
 */
public interface SPModel {
    /**
     * The length must be even. Each even index holds a field name and the next index holds its
     * JSON key.
     */
    String[] replaceKeyFromPropertyName();
}
