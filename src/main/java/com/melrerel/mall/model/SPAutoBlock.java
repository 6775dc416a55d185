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

    private int sort;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public int getHeightStyle() {
        return heightStyle;
    }

    public void setHeightStyle(int heightStyle) {
        this.heightStyle = heightStyle;
    }

    public String getRollTime() {
        return rollTime;
    }

    public void setRollTime(String rollTime) {
        this.rollTime = rollTime;
    }

    public List<SPAutoNav> getAutoNavList() {
        return autoNavList;
    }

    public void setAutoNavList(List<SPAutoNav> autoNavList) {
        this.autoNavList = autoNavList;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getNameShow() {
        return nameShow;
    }

    public void setNameShow(int nameShow) {
        this.nameShow = nameShow;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getWindowStyle() {
        return windowStyle;
    }

    public void setWindowStyle(int windowStyle) {
        this.windowStyle = windowStyle;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTextBgColor() {
        return textBgColor;
    }

    public void setTextBgColor(String textBgColor) {
        this.textBgColor = textBgColor;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public String getTextFontColor() {
        return textFontColor;
    }

    public void setTextFontColor(String textFontColor) {
        this.textFontColor = textFontColor;
    }

    public String getTextFont() {
        return textFont;
    }

    public void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public List<SPFightGroupsGood> getTeamGoodList() {
        return teamGoodList;
    }

    public void setTeamGoodList(List<SPFightGroupsGood> teamGoodList) {
        this.teamGoodList = teamGoodList;
    }

    public String getStartTimeFormat() {
        return startTimeFormat;
    }

    public void setStartTimeFormat(String startTimeFormat) {
        this.startTimeFormat = startTimeFormat;
    }

    public List<SPFlashSale> getFlashSales() {
        return flashSales;
    }

    public void setFlashSales(List<SPFlashSale> flashSales) {
        this.flashSales = flashSales;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCouponStyle() {
        return couponStyle;
    }

    public void setCouponStyle(String couponStyle) {
        this.couponStyle = couponStyle;
    }

    public int getSearchStyle() {
        return searchStyle;
    }

    public void setSearchStyle(int searchStyle) {
        this.searchStyle = searchStyle;
    }

    public String getMsgBgColor() {
        return msgBgColor;
    }

    public void setMsgBgColor(String msgBgColor) {
        this.msgBgColor = msgBgColor;
    }

    public String getMsgFontColor() {
        return msgFontColor;
    }

    public void setMsgFontColor(String msgFontColor) {
        this.msgFontColor = msgFontColor;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public void setNoticePic(String noticePic) {
        this.noticePic = noticePic;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public List<SPNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<SPNews> newsList) {
        this.newsList = newsList;
    }

    public List<SPProduct> getProducts() {
        return products;
    }

    public void setProducts(List<SPProduct> products) {
        this.products = products;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getSearchRadius() {
        return searchRadius;
    }

    public void setSearchRadius(String searchRadius) {
        this.searchRadius = searchRadius;
    }

    @Override
    public int compareTo(SPAutoBlock other) {
        return Integer.compare(sort, other.sort);
    }
}
