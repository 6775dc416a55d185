package com.melrerel.mall.model.shop;

import android.view.View;

/**
 * A banner page: the view shown and the url of its picture.
 */
public class SPView {

    /**
     * This holds an Android View, which references its Context, so keep this object only while
     * that screen lives.
     */
    private View view;
    private String urlPath;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
