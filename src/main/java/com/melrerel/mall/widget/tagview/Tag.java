package com.melrerel.mall.widget.tagview;

import java.io.Serializable;

/**
 * One choice shown by a TagView: title is the text shown; key and value are what the tag stands
 * for (for a product spec: the spec name and the chosen item id).
 */
public class Tag implements Serializable {

    private String key;
    private String value;
    private String title;
    /**
     * Written by TagView.setChecked and read by setTagData, so the choice survives when the tag is
     * shown in a new TagView.
     */
    private boolean checked;

    /**
     * A new tag starts unchecked.
     */
    public Tag(String key, String value, String title) {
        this.key = key;
        this.value = value;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
