/*
 * Covers four screens: image preview, the city picker, favourites and browsing history. The city
 * test links two screens. The picker saves the chosen city under "location_key", and block page 2
 * then lists the stores for that city and shows its name. The other tests seed rows in the fake
 * server's database, open the screen and wait for its lists to reach the expected sizes.
 */
package com.melrerel.mall.home;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.PinYinActivity;
import com.melrerel.mall.activity.common.SPCustomActivity;
import com.melrerel.mall.activity.common.SPImagePreviewActivity;
import com.melrerel.mall.activity.person.SPBrowsingHistoryActivity;
import com.melrerel.mall.activity.person.SPCollectListActivity;
import com.melrerel.mall.common.PinyinComparator;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.model.SPCity;
import com.melrerel.mall.server.HomeApi;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OtherScreensTest extends HomeTestBase {

    @Test
    public void imagePreviewPagesWithPointers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPImagePreviewActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"))).putExtra("index", 1);
        SPImagePreviewActivity preview = open(SPImagePreviewActivity.class, intent);
        ViewPager pager = preview.findViewById(R.id.image_pager);
        assertEquals(1, pager.getCurrentItem());
        // The pointer layout has one indicator for each image.
        assertEquals(3, ((android.view.ViewGroup) preview.findViewById(R.id.pointer_layout)).getChildCount());
        // Tapping the shown page closes the preview.
        pager.getChildAt(1).performClick();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void cityPickerSavesTheLocationTheNearbyStoresUse() throws Exception {
        PinYinActivity picker = open(PinYinActivity.class);
        GridView hot = picker.findViewById(R.id.hot_city_gv);
        ListView all = picker.findViewById(R.id.city_lv);
        // The hot-city grid fills with four cities, while the full list only needs an adapter
        // before its count is checked.
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 4 && all.getAdapter() != null);
        assertEquals(6, all.getAdapter().getCount());
        SPCity last = SPJsonUtil.fromJson(new JSONObject().put("initial", "#"), SPCity.class);
        // A city whose initial is "#" is compared with itself, and the comparator must report the
        // two as equal.
        assertEquals("two cities marked last are equal", 0, new PinyinComparator().compare(last, last));
        hot.performItemClick(null, 0, 0); // 深圳
        // The chosen city is saved under "location_key", and the picker finishes.
        assertEquals("深圳", SPSaveData.getString(picker, "location_key"));
        assertTrue(picker.isFinishing());

        Intent page = new Intent(RuntimeEnvironment.getApplication(), SPCustomActivity.class).putExtra("id", "2");
        SPCustomActivity custom = open(SPCustomActivity.class, page);
        // The store block only exists once the page's blocks arrive, so the view is null-checked
        // before its adapter.
        waitFor(() -> custom.findViewById(R.id.store_recycler_view) != null
                && ((RecyclerView) custom.findViewById(R.id.store_recycler_view)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) custom.findViewById(R.id.store_recycler_view)).getAdapter().getItemCount()); // 福田, 南山
        assertEquals("深圳", text(custom, R.id.location_address_tv));
    }

    @Test
    public void favouritesShowGoodsAndStores() throws Exception {
        login("13800138001"); // user 2 collects store 1
        // A goods favourite is added for the same user, so both tabs have one row.
        server.db.table("goods_collect").add(new JSONObject().put("collect_id", 900).put("user_id", 2).put("goods_id", 5));
        SPCollectListActivity collect = open(SPCollectListActivity.class);
        ViewPager pager = collect.findViewById(R.id.collect_view_pager);
        RecyclerView goods = (RecyclerView) pager.getChildAt(0);
        waitFor(() -> goods.getAdapter().getItemCount() == 1);
        // The second tab is selected before its list is read and waited on.
        pager.setCurrentItem(1);
        RecyclerView stores = (RecyclerView) pager.getChildAt(1);
        waitFor(() -> stores.getAdapter().getItemCount() == 1);
    }

    @Test
    public void historyListsTheLastViewedGoodsFirst() throws Exception {
        login("13800138000");
        HomeApi.visit(server, 1, 7); // 蜂蜜礼盒, viewed just now (the goods detail route records views so)
        // Counts user 1's visits, including the one just recorded.
        int visits = server.db.where("visit_log", v -> v.optInt("user_id") == 1).size();
        // The history list shows at most ten rows. For example, 14 visits give 10 rows, and 3
        // visits give 3 rows.
        RecyclerView list = waitForRows(open(SPBrowsingHistoryActivity.class), Math.min(visits, 10));
        assertEquals("蜂蜜礼盒", PromotionListTest.rowText(list, 0, R.id.product_name_tv));
    }
}
