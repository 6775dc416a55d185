package com.melrerel.mall.model;

import java.io.Serializable;

/**
 * 新闻类; newest (largest articleId) first
 */
public class SPNews implements SPModel, Serializable, Comparable<SPNews> {

    private int articleId;
    private String title;
    private String thumb;
    private String description;
    private String catName;
    private String addTime;
    private String link;

    /**
     * {属性名, json键} 成对; 未列出的属性按同名键赋值
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "articleId", "article_id",
                "catName", "cat_name",
                "addTime", "add_time"
        };
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int compareTo(SPNews other) {
        return Integer.compare(other.articleId, articleId);
    }
}
