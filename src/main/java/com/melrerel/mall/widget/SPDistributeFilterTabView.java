/*
 * Builds the tab row in code, one equal-width TextView per title, and ties each tab to the
 * ProductSortType at the same index. A tap recolours the tabs through select, unless it is the
 * filter tab, then passes the type to the listener. setSort only changes the arrow on the price
 * tab; the sort state itself stays with the caller.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Sort tab row of the distribution goods list: 综合, 新品, 销量, 价格 (with an up or down arrow) and
 * 筛选. The tapped sort tab is drawn red; every tap is reported to the OnSortClickListener.
 */
public class SPDistributeFilterTabView extends LinearLayout {

    /**
     * The order must match TITLES: a tab's type is found by its index, and setSort finds the price
     * tab by the price ordinal.
     */
    public enum ProductSortType {
        composite, news, salenum, price, filter
    }

    private static final String[] TITLES = {"综合", "新品", "销量", "价格", "筛选"};

    private final TextView[] tabs = new TextView[TITLES.length];
    private OnSortClickListener onSortClickListener;

    public SPDistributeFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        final ProductSortType[] types = ProductSortType.values();
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setTextSize(14);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter tab does not take the highlight, so the current sort tab stays
                    // red.
                    if (types[index] != ProductSortType.filter) {
                        select(index);
                    }
                    if (onSortClickListener != null) {
                        onSortClickListener.onFilterClick(types[index]);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tabs[i] = tab;
            addView(tab, new LayoutParams(0, SPUtils.dipToPx(context, 40), 1));
        }
        // Starts with 综合 in red and the price tab showing ↑.
        select(0);
        setSort(false);
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#FF3B30") : Color.parseColor("#333333"));
        }
    }

    /**
     * Shows the price order: true for high to low (↓), false for low to high (↑).
     */
    public void setSort(boolean desc) {
        // For example, setSort(true) shows 价格↓ and setSort(false) shows 价格↑.
        tabs[ProductSortType.price.ordinal()].setText(TITLES[ProductSortType.price.ordinal()] + (desc ? "↓" : "↑"));
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        this.onSortClickListener = listener;
    }

    public interface OnSortClickListener {
        void onFilterClick(ProductSortType sortType);
    }
}
