/*
 * Forwards each scroll offset change from ScrollView's onScrollChanged hook to one optional
 * listener, after the base class has handled it.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to an OnScrollChangedListener.
 */
public class ObservableScrollView extends ScrollView {

    /**
     * Holds a single listener; setting another replaces it, and null stops reporting.
     */
    private OnScrollChangedListener onScrollChangedListener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollChangedListener != null) {
            // Passes this view along so one listener can tell several scroll views apart.
            onScrollChangedListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
