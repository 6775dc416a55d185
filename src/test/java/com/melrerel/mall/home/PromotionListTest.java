/*
 * Checks the home promotion screens (group buy, points mall, flash sale, discounts and team buys)
 * against the test server's rows. Each test opens a screen, waits for its list to fill, reads a
 * row's text and sometimes clicks a row to check the extras of the activity that click starts.
 * rowText lays the list out itself before looking up a row's view holder. The load-more test
 * empties a server table and refills it later, and restores the saved rows in a finally block so
 * the other tests still see them.
 */
package com.melrerel.mall.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPDiscountActivity;
import com.melrerel.mall.activity.shop.SPFightGroupsActivity;
import com.melrerel.mall.activity.shop.SPFlashSaleActivity;
import com.melrerel.mall.activity.shop.SPGoodsPromoteActivity;
import com.melrerel.mall.activity.shop.SPGroupListActivity;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.activity.shop.SPIntegralMallActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PromotionListTest extends HomeTestBase {

    /**
     * Measures and lays the list out at a fixed 1080 by 5000 px so the rows near the top get bound
     * view holders. findViewHolderForAdapterPosition returns null for a position that is not laid
     * out, and the chained call would then throw. The id must name a TextView inside the row.
     */
    static String rowText(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void groupBuyListShowsItsPriceAndOpensTheGoods() {
        RecyclerView list = waitForRows(open(SPGroupListActivity.class), 1);
        assertEquals("¥39.90", rowText(list, 0, R.id.product_price_tv));
        clickRow(list, 0);
        assertEquals("6", started(SPProductDetailActivity.class).getStringExtra("goodsID"));
    }

    @Test
    public void integralMallShowsPoints() {
        RecyclerView list = waitForRows(open(SPIntegralMallActivity.class), 1);
        assertEquals("500积分", rowText(list, 0, R.id.product_price_tv));
    }

    @Test
    public void flashSaleShowsItsEndTime() {
        RecyclerView list = waitForRows(open(SPFlashSaleActivity.class), 1);
        assertTrue(rowText(list, 0, R.id.product_comment_tv).startsWith("抢购截止 2030-"));
    }

    @Test
    public void discountOpensThePromotionsGoods() {
        SPDiscountActivity discounts = open(SPDiscountActivity.class);
        // The discount screen's list is looked up by its own id, and it must reach 2 rows before
        // row 0 is clicked.
        clickRow(waitForRows(discounts, R.id.super_recycler_view, 2), 0);
        // The intent started by that click is reused below to open the promotion screen, so the
        // goods list loads for promotion id "1".
        Intent promote = started(SPGoodsPromoteActivity.class);
        assertEquals("1", promote.getStringExtra("id"));
        RecyclerView goods = waitForRows(open(SPGoodsPromoteActivity.class, promote), 1);
        assertEquals("蜂蜜礼盒", rowText(goods, 0, R.id.product_name_tv));
    }

    /** An empty first page, then load-more brings the second page's row. */
    @Test
    public void discountsAndFightGroupsLoadMoreAfterAnEmptyFirstPage() throws Exception {
        // Runs the same empty-then-load-more check on both tables. The discount flag picks the
        // screen, the empty view id and the list id, which differ between the two screens.
        for (String table : new String[]{"discounts", "teams"}) {
            List<JSONObject> rows = server.db.table(table);
            // The copy is taken before clearing, because clear() empties the list that the server
            // keeps and the finally block needs the old rows back.
            List<JSONObject> saved = new ArrayList<>(rows);
            rows.clear();
            try {
                boolean discount = "discounts".equals(table);
                Class<? extends Activity> cls = discount ? SPDiscountActivity.class : SPFightGroupsActivity.class;
                Activity screen = open(cls);
                waitFor(() -> screen.findViewById(discount ? R.id.empty_layout : R.id.empty_lstv).getVisibility() == View.VISIBLE);
                // Refills the table with 11 copies of the first saved row only after the empty
                // view shows, so the first request has already seen the empty table. saved.get(0)
                // throws if the table was empty to begin with.
                for (int i = 0; i < 11; i++) rows.add(saved.get(0));
                ((OnLoadMoreListener) screen).onLoadMore();
                waitForRows(screen, discount ? R.id.super_recycler_view : R.id.super_recyclerview, 1);
            } finally {
                // Restores the saved rows even when a wait or cast above fails.
                rows.clear();
                rows.addAll(saved);
            }
        }
    }

    @Test
    public void fightGroupsOpenTheTeam() {
        RecyclerView list = waitForRows(open(SPFightGroupsActivity.class), 1);
        assertEquals("2人团", rowText(list, 0, R.id.needer_num));
        clickRow(list, 0);
        // The team id is passed as a String extra under "team_id".
        assertEquals("1", started(SPGroupProductDetailActivity.class).getStringExtra("team_id"));
    }
}
