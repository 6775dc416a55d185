package com.melrerel.mall.model.shop;

/**
 * A sort option in a filter list.
 */
public class SPSort {

    /**
     * The option's text is a public field, read and written directly.
     */
    public String text;
}
