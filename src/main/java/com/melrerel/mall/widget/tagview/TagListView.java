/*
 * Builds one TagView per Tag and places the chips in rows that wrap at the padded width, with a
 * fixed gap. A click turns into single selection. setTags clears the children before adding, and
 * addTag appends one chip that reports its clicks back to this view. onMeasure and onLayout walk
 * the children with the same wrap test, so the size measured matches where each chip is placed;
 * changing one without the other would clip or misplace rows. Check state is written into the Tag
 * objects, so rebuilding from the same list restores it.
 */
package com.melrerel.mall.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Wrapping row of TagViews with single choice: a tapped tag becomes the only checked one and is
 * reported to the OnTagClickListener.
 */
public class TagListView extends ViewGroup implements View.OnClickListener {

    private OnTagClickListener onTagClickListener;
    /**
     * Gap in pixels between chips in a row and between rows: 8dp, so 16 px at density 2.
     */
    private final int spacing;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * A null list just clears the tags, and every call replaces the chips rather than appending.
     */
    public void setTags(List<? extends Tag> list) {
        removeAllViews();
        if (list != null) {
            for (Tag tag : list) {
                addTag(tag);
            }
        }
    }

    public void addTag(Tag tag) {
        TagView tagView = new TagView(getContext());
        tagView.setTagData(tag);
        tagView.setOnClickListener(this);
        addView(tagView);
    }

    @Override
    public void onClick(View v) {
        TagView clicked = (TagView) v;
        // Every child must be a TagView, because the loop casts each one.
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            // Unchecking the other chips also writes false into their Tags, so afterwards only the
            // clicked chip's Tag is checked.
            tagView.setChecked(tagView == clicked);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(clicked, clicked.getTagData());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every chip stays on the first row.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A chip wider than the row is capped at the row width, and max(0, …) avoids a
            // negative size when the padding exceeds the width.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // x > 0 keeps an oversized chip on its row instead of leaving an empty row before it.
            // Example: maxWidth 300, spacing 16, chips 120 and 170; the second starts at x 136,
            // and 136 + 170 = 306 > 300, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing gap after each chip, so subtracting it gives the real right
            // edge of the row.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, now checked against the width actually assigned.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
