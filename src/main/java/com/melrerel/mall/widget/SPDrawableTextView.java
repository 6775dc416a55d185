/*
 * Draws a text view's left compound drawable, or the right one when there is no left drawable,
 * centered together with its text by shifting the canvas before the normal TextView drawing runs.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SPDrawableTextView extends TextView {

    public SPDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(getTopCanvas(canvas));
    }

    /**
     * Compound Drawable 居中
     */
    private Canvas getTopCanvas(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();

        // Only one side's drawable is measured, so a view with drawables on both sides is centered
        // by its left one.
        Drawable image = compoundDrawables[0];
        if (image == null) {
            image = compoundDrawables[2];
        }

        float width = image.getIntrinsicWidth() + getPaint().measureText(getText().toString());
        float paddingWidth = width + getCompoundDrawablePadding();

        // Leftover width becomes right padding, and half of it becomes the shift; e.g. view 300,
        // drawable 24, text 100, drawable padding 8 gives 132, right padding 168 and a shift of
        // 84.
        int paddingRight = (int) (getWidth() - paddingWidth);
        setPadding(0, 0, paddingRight, 0);
        canvas.translate((getWidth() - paddingWidth) / 2, 0);
        return canvas;
    }
}
