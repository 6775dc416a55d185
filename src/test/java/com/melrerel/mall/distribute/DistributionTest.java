/*
 * Walks the distribution screens against the seeded server data, for the shop owner and for a user
 * without a shop. It covers the centre, the commission orders by status tab, the goods list with
 * search, filter and add, the shop's goods with delete, the team, the shop page and its settings.
 * Counts and names that other tests can change are read from the server tables at run time, so
 * adding or removing shop goods or renaming the shop doesn't break a later test. Screens load
 * asynchronously, so each check waits for the view or toast it needs.
 */
package com.melrerel.mall.distribute;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.person.distribution.SPDistributeListActivity;
import com.melrerel.mall.activity.person.distribution.SPDistributionCenterActivity;
import com.melrerel.mall.activity.person.distribution.SPDistributionOrderActivity;
import com.melrerel.mall.activity.person.distribution.SPMyShopActivity;
import com.melrerel.mall.activity.person.distribution.SPMyShopSettingActivity;
import com.melrerel.mall.activity.person.distribution.SPMyTeamActivity;
import com.melrerel.mall.activity.person.distribution.SPStoreDistributeListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DistributionTest extends DistributeTestBase {

    /**
     * User 1 owns the shop. The count is read live, so tests compare before and after instead of
     * relying on fixed numbers.
     */
    private static int shopGoods() {
        return server.db.where("store_goods", r -> r.optInt("user_id") == 1).size();
    }

    @Test
    public void centreShowsTheShopAndOpensItsPages() throws Exception {
        login(OWNER);
        SPDistributionCenterActivity centre = Robolectric.buildActivity(SPDistributionCenterActivity.class).setup().get();
        // The expected name comes from the table because the settings test renames the shop.
        String shopName = server.db.find("user_stores", "user_id", 1).getString("store_name");
        waitFor(() -> shopName.equals(text(centre.getWindow().getDecorView(), R.id.shopname_txtv)));
        View root = centre.getWindow().getDecorView();
        assertTrue(text(root, R.id.store_time).startsWith("开店时间："));
        assertEquals("25.7", text(root, R.id.achieve_money)); // the two settled commissions 12.90 + 12.80

        root.findViewById(R.id.order_rl).performClick();
        // The order row opens the commission order list, and the card row opens a web page on the
        // QR-code action.
        assertEquals(SPDistributionOrderActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        root.findViewById(R.id.mycard_rl).performClick();
        Intent web = nextStarted(centre);
        assertEquals(SPCommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("c=Distribut&a=qr_code"));
    }

    @Test
    public void centreWithoutShopKeepsShopPagesClosed() {
        // This user has no shop, so the centre shows the no-shop text and refuses the shop-only
        // rows.
        login("13800138003");
        SPDistributionCenterActivity centre = Robolectric.buildActivity(SPDistributionCenterActivity.class).setup().get();
        View root = centre.getWindow().getDecorView();
        waitFor(() -> "您还未开店".equals(text(root, R.id.store_time)));
        root.findViewById(R.id.myteam_rl).performClick();
        assertEquals("您还未开店", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no screen was started.
        assertEquals(null, org.robolectric.Shadows.shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void ordersFollowTheStatusTabs() {
        login(OWNER);
        SPDistributionOrderActivity activity = Robolectric.buildActivity(SPDistributionOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = rows(root, 1);
        // The first tab lists unpaid orders, and the owner has exactly one.
        assertEquals(1, list.getAdapter().getItemCount()); // 未付款
        assertTrue(text(row(list, 0), R.id.order_sn_txt).endsWith("DS20251201001"));

        root.findViewById(R.id.pay_txt).performClick(); // 已付款 and 已收货, newest first
        // Switching tabs reloads the list. The wait includes the first row's status so a stale row
        // from the old tab isn't read, and the second holder so row 1 can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null
                && "已收货".equals(text(row(list, 0), R.id.status_txt)));
        assertEquals("已付款", text(row(list, 1), R.id.status_txt));

        root.findViewById(R.id.done_txt).performClick();
        // The done tab lists the settled orders, two of them.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && "已分成".equals(text(row(list, 0), R.id.status_txt)));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void statusTabWithoutOrdersDropsThePreviousTabs() throws Exception {
        // One unpaid row for user 4 gives the first tab something to show, so the switch below has
        // old rows to drop.
        server.db.table("distribute_orders").add(new JSONObject().put("id", server.db.nextId("distribute_orders", "id")).put("user_id", 4)
                .put("order_sn", "DS20251205001").put("goods_name", "保温杯").put("goods_price", "69.00").put("money", "6.90").put("status", 0));
        login("13800138003");
        SPDistributionOrderActivity activity = Robolectric.buildActivity(SPDistributionOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = rows(root, 1); // 未付款
        root.findViewById(R.id.done_txt).performClick();
        // An empty answer for the done tab must clear the earlier tab's rows, not leave them under
        // the empty view.
        waitFor(() -> root.findViewById(R.id.empty_lstv).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pickedGoodsAreAddedToMyShop() {
        login(OWNER);
        // Goods 4 is taken out of the shop first, so the add below really creates a row, whatever
        // earlier tests did.
        server.db.table("store_goods").removeIf(r -> r.optInt("user_id") == 1 && r.optInt("goods_id") == 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPDistributeListActivity.class).putExtra("hasshop", true);
        SPDistributeListActivity activity = Robolectric.buildActivity(SPDistributeListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // At least six goods are listed before searching, so the search visibly narrows the list
        // to one.
        RecyclerView list = rows(root, 6);

        ((android.widget.EditText) root.findViewById(R.id.search_et)).setText("保温杯");
        root.findViewById(R.id.search_btn).performClick();
        // Waiting for the row's name ensures the single row is the searched one and not a leftover
        // from the full list.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null
                && "保温杯".equals(text(row(list, 0), R.id.name_txt)));
        row(list, 0).findViewById(R.id.check_btn).performClick();
        root.findViewById(R.id.add_txt).performClick();
        waitToast("已添加1件商品");
        // get(0) throws if no matching row exists, so reaching it proves the add reached the
        // server.
        assertNotNull(server.db.where("store_goods", r -> r.optInt("user_id") == 1 && r.optInt("goods_id") == 4).get(0));
    }

    @Test
    public void filterDrawerNarrowsTheListToACategory() {
        login(OWNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPDistributeListActivity.class).putExtra("hasshop", true);
        SPDistributeListActivity activity = Robolectric.buildActivity(SPDistributeListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = rows(root, 6);
        findText(root.findViewById(R.id.filter_tabv), "筛选").performClick();
        android.widget.ListView categories = root.findViewById(R.id.filter_category_lstv);
        waitFor(() -> categories.getAdapter().getCount() > 1); // 不限 and the categories
        assertEquals("服饰鞋包", categories.getAdapter().getItem(1));
        // Position 1 is the first real category after 不限. Picking it narrows the goods to that
        // category's two.
        categories.performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 2); // T恤 and 帆布鞋
    }

    @Test
    public void addingWithNothingPickedIsRefused() {
        login(OWNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPDistributeListActivity.class).putExtra("hasshop", true);
        SPDistributeListActivity activity = Robolectric.buildActivity(SPDistributeListActivity.class, intent).setup().get();
        rows(activity.getWindow().getDecorView(), 1);
        int before = shopGoods();
        activity.findViewById(R.id.add_txt).performClick();
        // The refusal toast is read right after the tap with no wait, and the owner's shop goods
        // count stays the same.
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(before, shopGoods());
    }

    @Test
    public void checkedGoodsAreRemovedFromMyShop() {
        login(OWNER);
        // Seeds goods 6 when the shop is empty, so there is always something to delete.
        if (shopGoods() == 0) server.db.table("store_goods").add(new JSONObject(java.util.Map.of("user_id", 1, "goods_id", 6)));
        SPStoreDistributeListActivity activity = Robolectric.buildActivity(SPStoreDistributeListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits until all of the shop's goods are listed before selecting them all.
        rows(root, shopGoods());
        root.findViewById(R.id.check_all_btn).performClick();
        root.findViewById(R.id.del_txt).performClick();
        // The delete empties the owner's shop goods on the server, and a toast starting with 已删除
        // follows.
        waitFor(() -> shopGoods() == 0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已删除"));
    }

    @Test
    public void teamListsTheMembersIBroughtIn() {
        login(OWNER);
        SPMyTeamActivity activity = Robolectric.buildActivity(SPMyTeamActivity.class).setup().get();
        // Team members are the users whose first_leader is user 1, and the list must hold exactly
        // that many.
        int members = server.db.where("users", u -> u.optInt("first_leader") == 1).size();
        RecyclerView list = rows(activity.getWindow().getDecorView(), members);
        assertEquals(members, list.getAdapter().getItemCount());
        // The first row is the seeded member 小美.
        assertEquals("小美", text(row(list, 0), R.id.nickname_txt));
    }

    @Test
    public void myShopShowsItsGoodsAndOpensTheManager() {
        login(OWNER);
        SPMyShopActivity activity = Robolectric.buildActivity(SPMyShopActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String name = server.db.find("user_stores", "user_id", 1).optString("store_name");
        waitFor(() -> name.equals(text(root, R.id.shop_name_txt)));
        android.widget.ListView goods = root.findViewById(R.id.shop_goods_lstv);
        // The shop page's goods list matches the live store_goods count, whatever earlier tests
        // added or removed.
        waitFor(() -> goods.getAdapter().getCount() == shopGoods());
        root.findViewById(R.id.manage_btn).performClick();
        assertEquals(SPStoreDistributeListActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void shopSettingsAreSaved() throws Exception {
        login(OWNER);
        SPMyShopSettingActivity activity = Robolectric.buildActivity(SPMyShopSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for the current settings to load before editing them.
        waitFor(() -> !text(root, R.id.shop_name_et).isEmpty());
        ((android.widget.EditText) root.findViewById(R.id.shop_mobile_et)).setText("12345");
        root.findViewById(R.id.save_btn).performClick();
        // A five-digit mobile is refused with a toast, and the save does not go through.
        waitToast("请输入正确的手机号码");

        ((android.widget.EditText) root.findViewById(R.id.shop_mobile_et)).setText("13900001111");
        ((android.widget.EditText) root.findViewById(R.id.shop_name_et)).setText("乐乐小店");
        root.findViewById(R.id.save_btn).performClick();
        waitToast("保存成功");
        JSONObject store = server.db.find("user_stores", "user_id", 1);
        assertEquals("乐乐小店", store.getString("store_name"));
        assertEquals("13900001111", store.getString("mobile"));
        // The true name was not edited here and is still set after the save.
        assertFalse(store.getString("true_name").isEmpty());
    }
}
