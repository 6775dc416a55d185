/*
 * Serves a list of fragments to a ViewPager and gives each page a tab title from a parallel array.
 * Both the list and the array are kept by reference, not copied.
 */
package com.melrerel.mall.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments; page i is titled titles[i] (for the tab strip).
 */
public class ItemTitlePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;
    private final String[] titles;

    public ItemTitlePagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional and may be fewer than the fragments. A null array, or an index past
        // its end, gives an empty title; for example, 3 fragments with 2 titles leave page 2
        // untitled.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
