/*
 * Measures every child to exactly this layout's size, places the front at 0 and the details one
 * height below, and moves both by the same translationY. As a result, offset runs from 0 (front
 * shown) to -height (details shown). onInterceptTouchEvent takes a gesture from the children once
 * it passes the touch slop in the allowed direction and the page under it cannot scroll further.
 * onTouchEvent then follows the finger and, on release, either switches status or animates back.
 * smoothOpen and smoothClose set status first and report a change to the listener at once, before
 * any animation ends.
 */
package com.melrerel.mall.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: the first child (front) and the
 * second child (details, behind). Pulling up past the end of the front opens the details, pulling
 * down at the top of the details closes them; a drag of a fifth of the height or more switches.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    /**
     * Fraction of the height that a released drag must cover to switch pages; with a height of
     * 1000px that is 200px.
     */
    private static final float SWITCH_PERCENT = 0.2f;
    private static final long DURATION = 300;

    private View frontView;
    private View behindView;
    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    /**
     * Distance the finger must travel before a move counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private float downY;
    /**
     * Current translationY of both pages, also used as the start value for animateTo.
     */
    private float offset;
    private boolean dragging;
    private ValueAnimator animator;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children are used; they are read once after inflation, so children
        // added later are never treated as front or details.
        frontView = getChildAt(0);
        behindView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (frontView != null) {
            frontView.layout(0, 0, r - l, height);
        }
        if (behindView != null) {
            behindView.layout(0, height, r - l, height * 2);
        }
        // Reapplies the offset that matches status on each layout, so a status set before the
        // first layout, or a height change, still ends at 0 or -height.
        setOffset(status == Status.OPEN ? -height : 0);
    }

    private void setOffset(float value) {
        offset = value;
        if (frontView != null) {
            frontView.setTranslationY(value);
        }
        if (behindView != null) {
            behindView.setTranslationY(value);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no details page there is nothing to slide to, and while an animation runs the
        // touches are left to the children.
        if (behindView == null || (animator != null && animator.isRunning())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // When closed, only an upward drag (negative dy) opens, and only once the front
                // can no longer scroll down; when open, only a downward drag closes, and only once
                // the details are at their top.
                if (status == Status.CLOSE && dy < -touchSlop && !canScroll(frontView, 1)) {
                    dragging = true;
                } else if (status == Status.OPEN && dy > touchSlop && !canScroll(behindView, -1)) {
                    dragging = true;
                }
                if (dragging) {
                    // Resetting downY where the drag is taken makes the pages follow from this
                    // point, without a jump of the slop distance.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (behindView == null) {
            return false;
        }
        if (!dragging) {
            // Touches no child took: the same checks as for children decide when a drag starts.
            onInterceptTouchEvent(ev);
            if (!dragging) {
                return true;
            }
        }
        int height = getHeight();
        // dy is measured from the drag start, so the new offset is the resting position plus the
        // finger travel, clamped to -height..0; for example, open with height 1000 and dy 300
        // gives -700.
        float base = status == Status.OPEN ? -height : 0;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(Math.max(-height, Math.min(0, base + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Closed with height 1000: a dy of -250 passes the 200 threshold upwards and
                // opens, while a dy of -150 springs back to 0.
                boolean switchOver = Math.abs(dy) >= height * SWITCH_PERCENT;
                if (status == Status.CLOSE) {
                    if (switchOver && dy < 0) {
                        smoothOpen(true);
                    } else {
                        animateTo(0);
                    }
                } else {
                    if (switchOver && dy > 0) {
                        smoothClose(true);
                    } else {
                        animateTo(-height);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * True when the view, or any visible view inside it, can still scroll in the direction
     * (1 = towards the end, -1 = towards the top).
     */
    private boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Every visible descendant is checked, not only the one under the finger, so any child
        // that can still scroll in that direction blocks the switch.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void smoothOpen(boolean smooth) {
        changeStatus(Status.OPEN, -getHeight(), smooth);
    }

    public void smoothClose(boolean smooth) {
        changeStatus(Status.CLOSE, 0, smooth);
    }

    /**
     * Status changes before the animation starts, so the listener hears the new status at once and
     * any layout during the animation uses the target position.
     */
    private void changeStatus(Status newStatus, float target, boolean smooth) {
        Status old = status;
        status = newStatus;
        if (smooth) {
            animateTo(target);
        } else {
            setOffset(target);
        }
        if (old != newStatus && listener != null) {
            listener.onStatucChanged(newStatus);
        }
    }

    /**
     * A running animation is cancelled and the new one starts from the current offset, so a switch
     * in mid-animation continues from where the pages are.
     */
    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
