package com.melrerel.mall.model.person;

/**
 * A member-notice article in the list; field names are the JSON keys.
 */
public class HuiYuanXuZhi {

    private int article_id;
    private String title;
    /**
     * PHP time in seconds
     */
    private int add_time;

    public int getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The value is in seconds, so multiply by 1000L before building a Java Date.
     */
    public int getAdd_time() {
        return add_time;
    }
}
