package com.melrerel.mall.model.person;

/**
 * A menu entry of the personal page; field names are the JSON keys.
 */
public class BiBeiMune {

    /**
     * Renaming either field would stop it matching its JSON key, menu_name or img_src.
     */
    private String menu_name;
    private String img_src;

    public String getMenu_name() {
        return menu_name;
    }

    public String getImg_src() {
        return img_src;
    }
}
