/*
 * Models one component of a custom page, filled from JSON through the key mapping in
 * replaceKeyFromPropertyName and read back only through getters, since no setters exist. One class
 * carries the fields of every block type, so for a given blockType most fields stay at their
 * defaults of null or 0. Blocks order by their sort value through compareTo. Java serialization of
 * a block also needs the element types of its lists to be Serializable.
 */
package com.melrerel.mall.model;

import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.model.shop.SPFlashSale;

import java.io.Serializable;
import java.util.List;

/**
 * 自定义页面组件; blocks are shown in ascending sort order
 * blockType: 0 图片, 1 轮播, 2 快捷导航, 3 商品, 4 广告, 5 文本导航, 6 活动, 7 优惠券, 8 搜索, 10 公告,
 * 12 新闻, 13 商品列表, 14 视频, 15 文章, 16 富文本, 17 单行文本, 18 店铺.
 */
public class SPAutoBlock implements SPModel, Serializable, Comparable<SPAutoBlock> {

    /**
     * sort has no getter and is read only by compareTo; its JSON key has the same name, so it is
     * filled from "sort".
     */
    private int sort;
    /**
     * blockType is held as a String, so the numeric codes in the class comment arrive and compare
     * as text such as "3", not as ints.
     */
    private String blockType;
    private int spacing;
    private String title;
    private String content;
    private String pic;
    private String urlType;
    private String appUrl;
    private String width;
    private int heightStyle;
    /**
     * 如 "3s"
     */
    private String rollTime;
    /**
     * autoNavList holds the block's items as SPAutoNav objects, filled from the "auto_nav_list"
     * key by the mapping below.
     */
    private List<SPAutoNav> autoNavList;
    private int shapeType;
    private int nameShow;
    private int showType;
    private int windowStyle;
    private String bgColor;
    private String textBgColor;
    private String textAlign;
    private String textFontColor;
    private String textFont;
    private String txtTitle;
    private int activityType;
    private String tabTitle;
    private int tabType;
    private List<SPFightGroupsGood> teamGoodList;
    private String startTimeFormat;
    private List<SPFlashSale> flashSales;
    private long serverTime;
    private long endTime;
    private String couponStyle;
    private int searchStyle;
    private String msgBgColor;
    private String msgFontColor;
    private String noticePic;
    private String newTitle;
    private List<SPNews> newsList;
    /**
     * products has no pair in the mapping, so unlike the snake_case fields around it, it is read
     * from a "products" key of the same name.
     */
    private List<SPProduct> products;
    private String videoUrl;
    private String videoImg;
    private int articleType;
    private String topTitle;
    private String searchRadius;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        // Entries alternate property name then JSON key; for example "bg_color" fills bgColor. An
        // element inserted or dropped shifts every pair after it. Any new field whose key differs
        // from its name needs a pair added here. sort, spacing, title, content, pic, width and
        // products are absent because their keys match.
        return new String[]{
                "blockType", "block_type",
                "urlType", "url_type",
                "appUrl", "app_url",
                "heightStyle", "height_style",
                "rollTime", "roll_time",
                "autoNavList", "auto_nav_list",
                "shapeType", "shape_type",
                "nameShow", "name_show",
                "showType", "show_type",
                "windowStyle", "window_style",
                "bgColor", "bg_color",
                "textBgColor", "text_bg_color",
                "textAlign", "text_align",
                "textFontColor", "text_font_color",
                "textFont", "text_font",
                "txtTitle", "txt_title",
                "activityType", "activity_type",
                "tabTitle", "tab_title",
                "tabType", "tab_type",
                "teamGoodList", "team_good_list",
                "startTimeFormat", "start_time_format",
                "flashSales", "flash_sales",
                "serverTime", "server_time",
                "endTime", "end_time",
                "couponStyle", "coupon_style",
                "searchStyle", "search_style",
                "msgBgColor", "msg_bg_color",
                "msgFontColor", "msg_font_color",
                "noticePic", "notice_pic",
                "newTitle", "new_title",
                "newsList", "news_list",
                "videoUrl", "video_url",
                "videoImg", "video_img",
                "articleType", "article_type",
                "topTitle", "top_title",
                "searchRadius", "search_radius"
        };
    }

    public String getBlockType() {
        return blockType;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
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

    public String getWidth() {
        return width;
    }

    public int getHeightStyle() {
        return heightStyle;
    }

    public String getRollTime() {
        return rollTime;
    }

    public List<SPAutoNav> getAutoNavList() {
        return autoNavList;
    }

    public int getShapeType() {
        return shapeType;
    }

    public int getNameShow() {
        return nameShow;
    }

    public int getShowType() {
        return showType;
    }

    public int getWindowStyle() {
        return windowStyle;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextBgColor() {
        return textBgColor;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getTextFontColor() {
        return textFontColor;
    }

    public String getTextFont() {
        return textFont;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabType() {
        return tabType;
    }

    public List<SPFightGroupsGood> getTeamGoodList() {
        return teamGoodList;
    }

    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    public List<SPFlashSale> getFlashSales() {
        return flashSales;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCouponStyle() {
        return couponStyle;
    }

    public int getSearchStyle() {
        return searchStyle;
    }

    public String getMsgBgColor() {
        return msgBgColor;
    }

    public String getMsgFontColor() {
        return msgFontColor;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public List<SPNews> getNewsList() {
        return newsList;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public String getSearchRadius() {
        return searchRadius;
    }

    @Override
    public int compareTo(SPAutoBlock other) {
        // Integer.compare is used instead of subtraction, so sort values far apart in sign cannot
        // overflow; for example 2 against 5 gives a negative result, so 2 comes first. Only sort
        // is compared, so blocks with equal sort compare as 0 even when all else differs, and a
        // stable sort such as Collections.sort keeps their incoming order.
        return Integer.compare(sort, other.sort);
    }
}
