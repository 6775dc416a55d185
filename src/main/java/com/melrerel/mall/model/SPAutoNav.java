/*
 * Models one item inside a custom-page block, such as a banner, nav entry, product tab, notice or
 * coupon. It is filled from JSON through the name mapping below and read through getters. One
 * class serves every item kind, so each item uses only the fields its kind needs.
 */
package com.melrerel.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义页面组件里的一项 (轮播图, 导航, 广告, 商品页签, 公告, 优惠券...)
 */
public class SPAutoNav implements SPModel, Serializable {

    /**
     * 优惠券 id
     */
    private String id;
    private String pic;
    private String urlType;
    private String appUrl;
    private String titleName;
    private String tabTitle;
    private List<SPProduct> products;
    private String noticeInfo;
    private String money;
    private String condition;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Only five fields need renaming; id, pic, products, money and condition are read from
        // keys of the same name. Pairs run property then key, so "tab_title" fills tabTitle.
        return new String[]{
                "urlType", "url_type",
                "appUrl", "app_url",
                "titleName", "title_name",
                "tabTitle", "tab_title",
                "noticeInfo", "notice_info"
        };
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getUrlType() {
        return urlType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public String getMoney() {
        return money;
    }

    public String getCondition() {
        return condition;
    }
}
