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

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public String getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
