package com.melrerel.mall.model.distribute;

import com.melrerel.mall.model.SPModel;

import java.io.Serializable;

/**
 * 分销订单
 * The existing code reads no member of it yet.
 */
public class SPDistributeOrder implements SPModel, Serializable {

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{};
    }
}
