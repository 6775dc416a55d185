/*
 * Reserves space below each RecyclerView row in getItemOffsets and paints the divider into that
 * space in onDraw. Both use the same height from dividerHeight. A null drawable turns both off,
 * giving no offset and drawing nothing.
 */
package com.melrerel.mall.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a horizontal line under every row of a vertical list; its
 * intrinsic height is the line's thickness.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public ListDividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // The line spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just under the row's bottom margin and adds translationY, so it
            // moves with a row while that row animates.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + dividerHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider == null ? 0 : dividerHeight());
    }

    private int dividerHeight() {
        // Clamped to at least 1px, so a drawable with no intrinsic height (getIntrinsicHeight
        // returns -1) still draws a visible line.
        return Math.max(1, mDivider.getIntrinsicHeight());
    }
}
