/*
 * Builds a red pill-shaped count label and puts it over the top-right corner of another view. The
 * constructor styles the label and, when a target is given, re-parents that target into a new
 * FrameLayout at the target's old slot, with the label on top. The two stored margins are
 * re-applied whenever they change, but they only take effect once the label sits in a FrameLayout.
 * The label starts hidden until show() is called.
 */
package com.melrerel.mall.activity.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small red count badge drawn over the top-right corner of a target view. The constructor wraps
 * the target in a FrameLayout at the target's place in its parent and adds the (hidden) badge to
 * it; show() and hide() toggle it.
 */
public class BadgeView extends TextView {

    private int badgeMarginH;
    private int badgeMarginV;

    public BadgeView(Context context, View target) {
        super(context);
        // All sizes are in dp converted for the screen. At density 2 the 5dp padding becomes 10
        // px, and the 16dp height becomes 32 px.
        int padding = dipToPixels(5);
        badgeMarginH = padding;
        badgeMarginV = padding;
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dipToPixels(16));
        setHeight(dipToPixels(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF0000"));
        // The radius is half of the 16dp height, so both ends of the badge are fully round, and a
        // one-digit badge is a circle.
        background.setCornerRadius(dipToPixels(8));
        setBackground(background);
        // Hidden until show(). With a null target the badge is only styled and not placed
        // anywhere.
        setVisibility(View.GONE);
        if (target != null) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewGroup parent = (ViewGroup) target.getParent();
        // The wrapper takes the target's place so that sibling order and the target's layout
        // params in the parent stay the same.
        FrameLayout container = new FrameLayout(getContext());
        if (parent != null) {
            // The index is read before removeView, because removing the target shifts the later
            // children down.
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            if (lp != null) {
                parent.addView(container, index, lp);
            } else {
                parent.addView(container, index);
            }
        }
        // The target fills the wrapper, so the wrapper keeps the target's size and place.
        container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the target, so the FrameLayout draws the badge above it.
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        applyMargins();
    }

    /**
     * Distances in pixels of the badge from the right and the top edge of the target.
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        badgeMarginH = horizontal;
        badgeMarginV = vertical;
        applyMargins();
    }

    private void applyMargins() {
        // Skips the update while the badge is not in a FrameLayout. Margins set then are only
        // stored, and they are applied by applyTo.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        // Only the top and right margins are used, offsetting the badge inward from the target's
        // top-right corner.
        lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
