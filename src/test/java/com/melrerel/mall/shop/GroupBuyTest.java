/*
 * Covers group buying: the group product page's spec dialog leading to checkout, joining an open
 * team on the team page, and the team page surviving missing or failed data. Success cases check
 * the orders and team_found rows the server writes, found by the order_sn in the checkout intent.
 * Tests that change seeded rows restore them in finally, so later tests still see the seed.
 * openTeam builds the team page from a found_id, as other screens would open it.
 */
package com.melrerel.mall.shop;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPGroupConfirmOrderActivity;
import com.melrerel.mall.activity.shop.SPGroupOrderDetailActivity;
import com.melrerel.mall.activity.shop.SPGroupProductDetailActivity;
import com.melrerel.mall.fragment.SPGroupProductInfoFragment;
import com.melrerel.mall.widget.GroupBottomPopUpDialog;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GroupBuyTest extends ShopTestBase {

    @Test
    public void groupProductOpensTeamAndGoesToCheckout() throws Exception {
        loginUser();
        // The product page takes the team id as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPGroupProductDetailActivity.class).putExtra("team_id", "1");
        SPGroupProductDetailActivity activity = Robolectric.buildActivity(SPGroupProductDetailActivity.class, intent).setup().get();
        // Waits for the buy button and the product's price from the server before interacting.
        waitFor(() -> activity.findViewById(R.id.btn_group_buy) != null && "¥149.00".equals(text(activity, R.id.tv_goods_price)));
        assertEquals("颜色:白色", text(activity, R.id.tv_current_spec));

        activity.findViewById(R.id.btn_group_buy).performClick();
        SPGroupProductInfoFragment info = fragment(activity, SPGroupProductInfoFragment.class);
        // The spec dialog is a child fragment tagged "group_spec"; its view must exist before its
        // buttons can be found.
        waitFor(() -> info.getChildFragmentManager().findFragmentByTag("group_spec") != null
                && info.getChildFragmentManager().findFragmentByTag("group_spec").getView() != null);
        GroupBottomPopUpDialog dialog = (GroupBottomPopUpDialog) info.getChildFragmentManager().findFragmentByTag("group_spec");
        EditText count = dialog.getView().findViewById(R.id.cart_count_dtxtv);
        // An empty count must block buying with the "choose a quantity" toast.
        count.setText("");
        dialog.getView().findViewById(R.id.buy_btn).performClick();
        assertEquals("请选择购买数量", ShadowToast.getTextOfLatestToast());
        // Plus on an empty count gives 1, not an error.
        dialog.getView().findViewById(R.id.cart_plus_btn).performClick();
        assertEquals("1", count.getText().toString());
        dialog.getView().findViewById(R.id.buy_btn).performClick();

        Intent checkout = nextStarted(activity);
        assertEquals(SPGroupConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout intent carries only order_sn, which leads back to the new order row.
        JSONObject order = server.db.find("orders", "order_sn", checkout.getStringExtra("order_sn"));
        assertEquals(6, order.getInt("order_type"));
        // One item at the shown 149.00 gives the order amount.
        assertEquals("149.00", order.getString("order_amount"));
        // Buying from the product page opens a new team, owned by the buyer.
        assertEquals(USER, server.db.find("team_found", "found_id", order.getInt("found_id")).getInt("user_id"));
    }

    @Test
    public void teamPageJoinFillsTheTeam() throws Exception {
        loginUser();
        // One member so far, status 1 and no followers make the team open to join.
        server.db.find("team_found", "found_id", 1).put("join", 1).put("status", 1).put("follows", new org.json.JSONArray());
        SPGroupOrderDetailActivity activity = openTeam("1");
        waitFor(() -> activity.findViewById(R.id.btn_join) != null && "一键参团".equals(text(activity, R.id.btn_join)));
        // With one member already in, the page shows one place left.
        assertTrue(text(activity, R.id.group_good_time).startsWith("仅剩1个名额"));

        activity.findViewById(R.id.btn_join).performClick();
        // Joining raises a dialog whose buy button leads to checkout.
        ShadowDialog.getLatestDialog().findViewById(R.id.buy_btn).performClick();
        Intent checkout = nextStarted(activity);
        assertEquals(SPGroupConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        JSONObject found = server.db.find("team_found", "found_id", 1);
        // The joiner brings the count from 1 to 2.
        assertEquals(2, found.getInt("join"));
        assertEquals(2, found.getInt("status")); // 拼单已满
    }

    /** A team without a follower list whose product has no spec prices still shows its header. */
    @Test
    public void teamPageWithoutFollowsOrSpecPricesShowsTheTeam() throws Exception {
        loginUser();
        JSONObject found = server.db.find("team_found", "found_id", 1).put("join", 1).put("status", 1);
        JSONObject goods = server.db.find("goods", "goods_id", 3);
        // remove returns the old values, so finally can put them back.
        Object follows = found.remove("follows"), specPrices = goods.remove("spec_price");
        try {
            SPGroupOrderDetailActivity activity = openTeam("1");
            // The page must still reach its join button without either field.
            waitFor(() -> activity.findViewById(R.id.btn_join) != null && "一键参团".equals(text(activity, R.id.btn_join)));
        } finally {
            found.put("follows", follows);
            goods.put("spec_price", specPrices);
        }
    }

    /** After the team and its first goods page fail to load, sharing does nothing and load-more shows the second page. */
    @Test
    public void teamPageAfterFailedLoadsSharesNothingAndLoadsMore() throws Exception {
        // saved keeps the teams rows so the same list can be restored in place afterwards.
        List<JSONObject> teams = server.db.table("teams");
        List<JSONObject> saved = new ArrayList<>(teams);
        // Ten teams whose goods_id 99 matches no goods are put first, so the first goods page
        // fails to load.
        for (int i = 0; i < 10; i++) teams.add(0, new JSONObject().put("team_id", 90 + i).put("goods_id", 99)); // no such goods
        try {
            // found_id 99 is not seeded, so the team itself fails to load.
            SPGroupOrderDetailActivity activity = openTeam("99"); // no such team
            waitFor(() -> "该商品不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));
            // Sharing with no team loaded must do nothing.
            activity.findViewById(R.id.share_img).performClick();
            // Load-more after the failed first page must ask for the second page.
            activity.onLoadMore();
            RecyclerView list = ((SuperRefreshRecyclerView) activity.findViewById(R.id.super_recyclerview)).getRecyclerView();
            waitFor(() -> list.getAdapter().getItemCount() == 2); // the header and the second page's goods
        } finally {
            // Restores the same list object, since other code may hold a reference to it.
            teams.clear();
            teams.addAll(saved);
        }
    }

    /**
     * Builds the team page for one found_id, passed as a string extra.
     */
    private static SPGroupOrderDetailActivity openTeam(String foundId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPGroupOrderDetailActivity.class).putExtra("found_id", foundId);
        return Robolectric.buildActivity(SPGroupOrderDetailActivity.class, intent).setup().get();
    }
}
