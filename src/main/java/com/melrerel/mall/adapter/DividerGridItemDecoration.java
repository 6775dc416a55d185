/*
 * Adds grid lines to a RecyclerView. getItemOffsets reserves room to the right and below each cell
 * according to its column and row, and onDraw paints a horizontal and a vertical strip of the
 * drawable next to each visible child. Line sizes come from the drawable's intrinsic width and
 * height, each at least 1 pixel. A null drawable turns off both the drawing and the spacing.
 */
package com.melrerel.mall.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid lines for a RecyclerView grid: the drawable is drawn right of and below every cell, except
 * right of the last column and below the last row. Intrinsic width and height are the line sizes.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null drawable draws nothing, matching the zero offsets returned below.
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // line below the cell, across the cell and the line on its right
            int left = child.getLeft() - params.leftMargin;
            // The added lineWidth makes the horizontal line also cover the corner where it meets
            // the vertical line on the right.
            int right = child.getRight() + params.rightMargin + lineWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + lineHeight());
            mDivider.draw(c);
            // line right of the cell
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + lineWidth(), vBottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // A view that is being removed has no adapter position (-1): it counts as last column,
        // since (−1+1)%span is 0, and never as last row.
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example with 2 columns: positions 1, 3 and 5 are in the last column, and with a single
        // column every item is.
        boolean lastColumn = spanCount <= 1 || (position + 1) % spanCount == 0;
        // Ceiling division: 5 items in 2 columns give 3 rows, so position 4 (4/2=2) is in the last
        // row and position 3 is not.
        int rows = (itemCount + spanCount - 1) / spanCount;
        boolean lastRow = position >= 0 && position / spanCount == rows - 1;
        outRect.set(0, 0, lastColumn ? 0 : lineWidth(), lastRow ? 0 : lineHeight());
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager is treated as one column.
        return 1;
    }

    private int lineWidth() {
        // Drawables without an intrinsic size report -1, so a 1-pixel line is used instead.
        return Math.max(1, mDivider.getIntrinsicWidth());
    }

    private int lineHeight() {
        return Math.max(1, mDivider.getIntrinsicHeight());
    }
}
