package com.melrerel.mall.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Button-like text with its left (or right) drawable centred together with the text; the centring
 * is SPDrawableTextView's. Without a drawable in the layout an empty one is set, since the parent
 * needs one to measure.
 */
public class SPDrawableHorizontalButton extends SPDrawableTextView {

    public SPDrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable[] drawables = getCompoundDrawables();
        // An empty drawable is added only when both the left and right drawables are missing. Top
        // and bottom drawables are passed through unchanged.
        if (drawables[0] == null && drawables[2] == null) {
            // Zero intrinsic width as well as zero bounds, so the parent's padding sums stay stable.
            GradientDrawable empty = new GradientDrawable();
            empty.setSize(0, 0);
            empty.setBounds(0, 0, 0, 0);
            setCompoundDrawables(empty, drawables[1], null, drawables[3]);
        }
    }
}
