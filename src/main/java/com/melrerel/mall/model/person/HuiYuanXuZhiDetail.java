package com.melrerel.mall.model.person;

/**
 * A member-notice article; content is HTML with escaped tags. Field names are the JSON keys.
 */
public class HuiYuanXuZhiDetail {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        // The tags arrive escaped, so unescape them before rendering the content as HTML.
        return content;
    }
}
