/*
 * Holds the distribution center summary decoded from JSON: the user, earnings, store name, store
 * opening time and sales volume. The user and earnings are decoded as nested objects.
 */
package com.melrerel.mall.model.distribute;

import com.melrerel.mall.model.SPModel;
import com.melrerel.mall.model.person.SPUser;

import java.io.Serializable;

/**
 * 分销中心数据: storeTime 为开店时间 (PHP seconds), 0 = 未开店
 */
public class SPDistributeModel implements SPModel, Serializable {

    private SPUser userModel;
    private SPDistributeMoney moneyModel;
    private String storeName;
    /**
     * Check for 0 before formatting, since 0 means no store and would otherwise render as the
     * epoch start.
     */
    private long storeTime;
    private String salesVolume;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // userModel and moneyModel are renamed to the short keys user and money.
        return new String[]{
                "userModel", "user",
                "moneyModel", "money",
                "storeName", "store_name",
                "storeTime", "store_time",
                "salesVolume", "sales_volume"
        };
    }

    public SPUser getUserModel() {
        return userModel;
    }

    public SPDistributeMoney getMoneyModel() {
        return moneyModel;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getStoreTime() {
        return storeTime;
    }

    public String getSalesVolume() {
        return salesVolume;
    }
}
