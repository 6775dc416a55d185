/*
 * Ties a row of text tabs to a ViewPager that shows given page views. The constructor builds one
 * equal-width TextView per title inside the MagicIndicator, where a click moves the pager to that
 * index. It also installs a PagerAdapter that adds and removes the given views themselves. Page
 * changes call selectTab, which recolors all tabs. Tab colors are set only there, so callers call
 * selectTab once for the starting tab. Tab i selects page i, so titles and pages must be in the
 * same order.
 */
package com.melrerel.mall.activity.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrerel.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签页: 在 MagicIndicator 中放等宽的文字标签, ViewPager 显示各页的视图; 选中的标签用 selectedColor 着色
 */
public class SPTextTabPager {

    private final Context mContext;
    /**
     * A color resource id, resolved through getResources in selectTab, not a color value.
     */
    private final int mSelectedColor;
    private final List<TextView> mTabs = new ArrayList<>();

    public SPTextTabPager(Context context, MagicIndicator indicator, final ViewPager pager, String[] titles,
                          final List<? extends View> pages, int selectedColor) {
        mContext = context;
        mSelectedColor = selectedColor;
        LinearLayout tabLayout = new LinearLayout(context);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // A width of 0 with weight 1 splits the indicator width evenly, so three tabs each get
            // a third.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        indicator.addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same view objects are added and removed as the pager moves, so each page
                // keeps its content between visits.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            // Example: with three tabs and position 1, tab 1 gets mSelectedColor, and tabs 0 and 2
            // get color_font_333.
            mTabs.get(i).setTextColor(mContext.getResources().getColor(i == position ? mSelectedColor : R.color.color_font_333));
        }
    }
}
