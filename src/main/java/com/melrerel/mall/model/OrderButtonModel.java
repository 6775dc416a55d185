package com.melrerel.mall.model;

/**
 * A button of an order (list row or detail screen): its text, its tag (the action) and whether it is highlighted.
 */
public class OrderButtonModel {

    private String text;
    private int tag;
    private boolean light;

    /**
     * Fields are set only here and there are no setters, so a button cannot change after it is
     * built.
     */
    public OrderButtonModel(String text, int tag, boolean light) {
        this.text = text;
        this.tag = tag;
        this.light = light;
    }

    public String getText() {
        return text;
    }

    public int getTag() {
        return tag;
    }

    public boolean isLight() {
        return light;
    }
}
