/*
 * Hosts the bottom-tab home screen. Tabs are shown by swapping one fragment into main_container,
 * keyed by the tab's position in TAB_IDS. The position comes from the selectIndex extra, both when
 * the activity is created and when it gets a new intent while already open. Taps on the tab views
 * feed the same selectTab path, and mSelectIndex stops a tab that is already showing from being
 * reloaded.
 */
package com.melrerel.mall;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melrerel.mall.fragment.SPHomeFragment;
import com.melrerel.mall.fragment.SPPersonFragment;
import com.melrerel.mall.fragment.SPShopCartFragment;

/**
 * 主页: 底部标签(0 首页, 2 购物车, 3 我的), 由 selectIndex 选择, 已打开时也会响应新的 selectIndex
 */
public class SPMainActivity extends FragmentActivity {

    /**
     * Position is the tab index. A 0 entry is a slot with no tab view: it gets no click listener
     * and selectTab refuses it, so selectIndex 1 is ignored.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, 0, R.id.tab_cart, R.id.tab_mine};

    /**
     * Starts at -1 so the first selectTab call never matches the current index and always shows a
     * tab.
     */
    private int mSelectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            if (TAB_IDS[i] != 0) findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        // Without the extra the home tab (0) opens.
        selectTab(getIntent().getIntExtra("selectIndex", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Falls back to the current index, so an intent without selectIndex reaches selectTab with
        // an equal index and leaves the screen as it is.
        selectTab(intent.getIntExtra("selectIndex", mSelectIndex));
    }

    public void selectTab(int index) {
        // Out-of-range indexes, empty slots and the tab already shown all return without changing
        // anything.
        if (index < 0 || index >= TAB_IDS.length || TAB_IDS[index] == 0 || index == mSelectIndex) return;
        mSelectIndex = index;
        for (int id : TAB_IDS) {
            // Marks only the chosen tab's view as selected and clears the others.
            if (id != 0) findViewById(id).setSelected(id == TAB_IDS[index]);
        }
        String tag = "tab" + index;
        // Reuses a fragment still registered under the tag "tab<index>", for example "tab2" for
        // the cart, and builds a new one only when none is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) fragment = createTab(index);
        // commitNow applies the swap before selectTab returns, so the tag is registered at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment, tag).commitNow();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new SPHomeFragment();
            case 2:
                return new SPShopCartFragment();
            default:
                // Reached only for index 3, because selectTab lets through only 0, 2 and 3.
                return SPPersonFragment.newInstance();
        }
    }
}
