/*
 * Tests the "mine" tab of the main screen, logged out and logged in, against the server's users,
 * orders, messages, menus, cart and store rows. A logged-in header must show values from the row
 * PersonTestBase.loginNewUser builds, and the badges must count that user's orders and unread
 * messages. Tiles and rows either start their screen, send a logged-out user to login, or show a
 * toast. Further tests cover logging out from settings and the member-notice list with its detail
 * page. Each test resets the fragment's shared instance first, so it is rebuilt for the new
 * activity.
 */
package com.melrerel.mall.person;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.person.SPCollectListActivity;
import com.melrerel.mall.activity.person.SPMerchantsSettledActivity;
import com.melrerel.mall.activity.person.SPSettingListActivity;
import com.melrerel.mall.activity.person.user.SPHuiYuanXuZhiActivity;
import com.melrerel.mall.activity.person.user.SPHuiYuanXuZhiDetailActivity;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.activity.person.user.SPMessageCenterActivityNew;
import com.melrerel.mall.activity.person.user.SPUserSignActivity;
import com.melrerel.mall.fragment.SPPersonFragment;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPShopCartManager;
import com.melrerel.mall.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonCentreTest extends PersonTestBase {

    @Before
    public void newFragment() {
        // Without this reset the tab would reuse a fragment bound to a finished activity.
        SPPersonFragment.mFragment = null; // the shared instance belongs to an earlier test's activity
    }

    /** The mine tab as SPMainActivity shows it, once its menu tiles have arrived. */
    private static SPMainActivity openMine() {
        // selectIndex 3 opens the main screen on the mine tab.
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class,
                new Intent().putExtra("selectIndex", 3)).setup().get();
        // Each menus row becomes one tile in m_grid, so equal counts mean the tiles have all
        // arrived.
        waitFor(() -> ((GridLayout) main.findViewById(R.id.m_grid)).getChildCount() == server.db.table("menus").size());
        return main;
    }

    @Test
    public void loggedOutShowsLoginLabelAndAsksLogin() {
        // Logs out whatever user an earlier step left logged in.
        SPMobileApplication.getInstance().exitLogin();
        SPMainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        assertEquals("登录/注册", text(root, R.id.nickname_txtv));
        // No login means no unread count, so the message badge stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.person_msg_num_tv).getVisibility());
        root.findViewById(R.id.person_msg_iv).performClick();
        assertEquals(SPLoginActivity.class.getName(), started(main).getComponent().getClassName());
        // Tapping the message icon while logged out opens login and shows the "log in first"
        // toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedInShowsHeaderAndBadgesFromServer() throws Exception {
        JSONObject user = loginNewUser();
        // Two orders with pay_status 0 and order_status 0 make the waiting-for-payment badge show
        // 2.
        for (int i = 0; i < 2; i++) {
            server.db.table("orders").add(new JSONObject().put("order_id", server.db.nextId("orders", "order_id"))
                    .put("user_id", user.getInt("user_id")).put("pay_status", 0).put("order_status", 0));
        }
        // Ten unread messages exceed the badge's range, so it shows "9+".
        for (int i = 0; i < 10; i++) addMessage(user, 0, "通知" + i, 0);
        SPMainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        // Waits for both the badge and the nickname, since they come from separate server answers.
        waitFor(() -> View.VISIBLE == root.findViewById(R.id.person_msg_num_tv).getVisibility()
                && text(root, R.id.nickname_txtv).startsWith("个人"));
        assertEquals("9+", text(root, R.id.person_msg_num_tv));
        assertEquals("个人" + user.getInt("user_id") + "(推客)", text(root, R.id.nickname_txtv));
        // The row's grade 2 shows as V2, and stars_grade 3 with day "12" as 3 stars (12 days).
        assertEquals("等级：V2", text(root, R.id.grade_txtv));
        assertEquals("星级：3星(12天)", text(root, R.id.stars_grade_txtv));
        // user_money "66.00" fills the balance, surplus_release_JKbean "3.50" the point field and
        // JKbean "8" the coupon field.
        assertEquals("66.00", text(root, R.id.person_balance_txtv));
        assertEquals("3.50", text(root, R.id.person_point_txtv));
        assertEquals("8", text(root, R.id.person_coupon_txtv));
        // The badge has no id of its own; it is the second child of the wait-pay layout's parent.
        TextView waitPayBadge = (TextView) ((ViewGroup) root.findViewById(R.id.personal_order_waitpay_layout).getParent()).getChildAt(1);
        assertEquals("2", waitPayBadge.getText().toString());
        assertEquals(View.VISIBLE, waitPayBadge.getVisibility());

        root.findViewById(R.id.person_msg_iv).performClick();
        assertEquals(SPMessageCenterActivityNew.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreensOrAnswerNotOpen() throws Exception {
        loginNewUser();
        SPMainActivity main = openMine();
        View root = main.getWindow().getDecorView();
        ((View) findText(root, "我的签到").getParent()).performClick();
        assertEquals(SPUserSignActivity.class.getName(), started(main).getComponent().getClassName());
        ((View) findText(root, "钱包").getParent()).performClick(); // the code opens the Flutter wallet page
        // The wallet tile starts a screen whose url extra is "wallet".
        assertEquals("wallet", started(main).getStringExtra("url"));
        ((View) findText(root, "幸运红包雨").getParent()).performClick();
        // This tile has no screen and only shows the "not yet open" toast.
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectRowOpensFavouritesAfterLogin() throws Exception {
        SPMobileApplication.getInstance().exitLogin();
        SPMainActivity main = openMine();
        View row = main.findViewById(R.id.person_collect_aview);
        assertEquals("我的收藏", ((TextView) row).getText().toString());
        // The row must be laid out with a height, which relies on the tall screen set in
        // PersonTestBase.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        assertEquals(SPLoginActivity.class.getName(), started(main).getComponent().getClassName());
        // The same row view is clicked again after login, so the login check happens on each
        // click, not when the tab is built.
        loginNewUser();
        row.performClick();
        assertEquals(SPCollectListActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void loggingOutForgetsTheShopAndTheCartCount() throws Exception {
        JSONObject owner = loginNewUser();
        int id = owner.getInt("user_id");
        // A user_stores row makes this user a shop owner, and one selected cart item makes the
        // cart count 1.
        server.db.table("user_stores").add(new JSONObject().put("user_id", id).put("store_name", "店" + id));
        server.db.table("cart").add(new JSONObject().put("cart_id", server.db.nextId("cart", "cart_id")).put("user_id", id)
                .put("goods_id", 2).put("item_id", 0).put("goods_num", 1).put("selected", 1));
        // Setting up the merchant screen is what loads the store state into the is_store
        // preference.
        Robolectric.buildActivity(SPMerchantsSettledActivity.class).setup();
        SPShopCartManager cart = SPShopCartManager.getInstance(RuntimeEnvironment.getApplication());
        cart.reloadCart();
        // Waits for both the stored is_store flag and the reloaded cart count before logging out.
        waitFor(() -> SharedPreferencesUtil.getInteger(RuntimeEnvironment.getApplication(), "is_store", 0) == 1
                && cart.getShopCount() == 1);
        // Logs out through the settings screen's exit button, as a user would.
        Robolectric.buildActivity(SPSettingListActivity.class).setup().get().findViewById(R.id.exit_btn).performClick();

        loginNewUser();
        // The new user has no cart rows, so a count of 0 shows the old count was cleared on
        // logout.
        assertEquals(0, cart.getShopCount());
        SPMainActivity main = openMine();
        ((View) findText(main.getWindow().getDecorView(), "我要开店").getParent()).performClick();
        // With is_store forgotten, the open-a-shop tile starts the merchant screen instead of
        // treating the user as an owner.
        assertEquals(SPMerchantsSettledActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void memberNoticeListOpensDetail() {
        // The member-notice list loads from the server, so the test waits for the entry's title.
        SPHuiYuanXuZhiActivity list = Robolectric.buildActivity(SPHuiYuanXuZhiActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> findText(root, "积分使用规则") != null);
        ((View) findText(root, "积分使用规则").getParent()).performClick();
        Intent intent = started(list);
        // The clicked entry passes its id as a string extra; this entry's id is "2".
        assertEquals("2", intent.getStringExtra("id"));
        SPHuiYuanXuZhiDetailActivity detail = Robolectric.buildActivity(SPHuiYuanXuZhiDetailActivity.class, intent).setup().get();
        // The detail view has no ids here: the first child of the content frame is the page
        // layout.
        ViewGroup page = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        // The text is the page's last child.
        TextView content = (TextView) page.getChildAt(page.getChildCount() - 1); // below the title bar
        waitFor(() -> content.getText().toString().contains("每日签到"));
        // The content holds HTML; no raw "<b>" tag means the markup is rendered rather than shown
        // as text.
        assertTrue(!content.getText().toString().contains("<b>"));
    }
}
