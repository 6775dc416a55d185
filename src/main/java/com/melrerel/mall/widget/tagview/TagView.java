/*
 * Draws one Tag as a padded, centred chip with rounded corners, whose stroke, fill and text
 * colours follow the checked state, and writes that state into the Tag so a rebuilt chip can
 * restore it.
 */
package com.melrerel.mall.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Rounded text chip for one Tag; checked chips are drawn red, others grey.
 */
public class TagView extends TextView {

    private Tag tag;
    private final GradientDrawable background = new GradientDrawable();

    public TagView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        background.setCornerRadius(4 * density);
        setBackground(background);
        // No tag is set yet at this point, so only the look is reset; the null check in setChecked
        // covers that.
        setChecked(false);
    }

    public void setTagData(Tag tag) {
        this.tag = tag;
        // Falls back to the value when the title is null.
        setText(tag.getTitle() != null ? tag.getTitle() : tag.getValue());
        setChecked(tag.isChecked());
    }

    public Tag getTagData() {
        return tag;
    }

    public void setChecked(boolean checked) {
        if (tag != null) {
            tag.setChecked(checked);
        }
        float density = getResources().getDisplayMetrics().density;
        int color = checked ? Color.parseColor("#FF3B30") : Color.parseColor("#DDDDDD");
        // The stroke is at least 1 px, even where density is below 1.
        background.setStroke((int) Math.max(1, density), color);
        background.setColor(checked ? Color.parseColor("#FFF0EF") : Color.WHITE);
        setTextColor(checked ? color : Color.parseColor("#333333"));
        setSelected(checked);
    }
}
