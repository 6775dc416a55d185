/*
 * Holds one news article decoded from JSON and orders articles by articleId, descending. Sorting a
 * list with Collections.sort therefore puts the newest first.
 */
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

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDescription() {
        return description;
    }

    public String getCatName() {
        return catName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getLink() {
        return link;
    }

    @Override
    public int compareTo(SPNews other) {
        // The arguments are swapped to reverse the order. For this id 7 and other id 9,
        // Integer.compare(9, 7) returns 1, so 9 sorts ahead. Integer.compare also avoids the
        // overflow a subtraction could hit.
        return Integer.compare(other.articleId, articleId);
    }
}
