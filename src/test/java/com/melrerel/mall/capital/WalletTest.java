/*
 * Tests the wallet, the per-asset bean tabs, member and referral screens, the share poster and the
 * candy-pack fragment against the test server's tables. The helpers seed one user with an assets
 * row and one log row per asset type, or a leader with a small referral tree. The tests then build
 * activities or host a fragment, poll with waitFor until replies are bound, and follow the intents
 * each click starts. Several assertions read the seeded JSONObject rows directly, so they rely on
 * the server editing those same objects.
 */
package com.melrerel.mall.capital;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.trademarket.TradeMarketListActivity;
import com.melrerel.mall.activity.person.user.SPHuiYuanActivity;
import com.melrerel.mall.activity.person.user.SPJiKeDouActivity;
import com.melrerel.mall.activity.person.user.SPWalletActivity;
import com.melrerel.mall.activity.person.user.SPZhiTuiActivity;
import com.melrerel.mall.activity.person.user.UserPosterActivity;
import com.melrerel.mall.fragment.SPTangGuoBaoFragment;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends CapitalTestBase {

    /**
     * The tab titles in tab-index order. Each seeded log's content is "记录" plus the title at that
     * index, and each tab's header shows "我的" plus the title.
     */
    private static final String[] TITLES = {"极客豆", "天天红包", "购物券", "养老积分", "doc", "cns"};

    /** A new user whose assets are 1.00 ... 5.00 after the 50 beans, with one log row per asset type. */
    private static JSONObject userWithAssets() throws Exception {
        JSONObject user = newUser("0.00");
        int id = user.getInt("user_id");
        server.db.table("assets").add(new JSONObject().put("id", server.db.nextId("assets", "id")).put("user_id", id)
                .put("gold_coin", "9.00").put("daily_red_envelope", "1.00").put("coupons", "2.00").put("pension_points", "3.00")
                .put("doc", "4.00").put("cns", "5.00").put("is_recovery", 1));
        // Each log type pairs by index with the amount column it uses: type 1 uses JKbean "+1", up
        // to type 7, which uses cns "+6". There is no type 2.
        int[] types = {1, 3, 4, 5, 6, 7};
        String[] keys = {"JKbean", "daily_red_envelope", "coupons", "pension_points", "doc", "cns"};
        for (int i = 0; i < types.length; i++) {
            server.db.table("asset_log").add(new JSONObject().put("id", server.db.nextId("asset_log", "id")).put("user_id", id)
                    .put("type", types[i]).put(keys[i], "+" + (i + 1)).put("content", "记录" + TITLES[i]).put("add_time", 1765000000));
        }
        return user;
    }

    /** A new user with two direct referrals, one of which has a referral of its own. */
    private static JSONObject userWithTeam() throws Exception {
        JSONObject leader = newUser("0.00");
        // put is called after newUser has added the row, so these fields only reach the server if
        // the table keeps the same object.
        JSONObject first = newUser("0.00").put("first_leader", leader.getInt("user_id")).put("liveness", 3);
        newUser("0.00").put("first_leader", leader.getInt("user_id")).put("liveness", 4);
        // Gives the leader two direct referrals with liveness 3 and 4, plus a grandchild with
        // liveness 5 under the first referral.
        newUser("0.00").put("first_leader", first.getInt("user_id")).put("liveness", 5);
        return leader;
    }

    private static RecyclerView list(android.app.Activity activity, int id) {
        return ((SuperRefreshRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    @Test
    public void walletShowsTheAssetsAndOpensTheirTabs() throws Exception {
        login(userWithAssets());
        SPWalletActivity wallet = Robolectric.buildActivity(SPWalletActivity.class).setup().get();
        // Polls gold_coin 9.00 as the sign that the assets reply has been bound. tv_jkd is then
        // expected to show the users row's JKbean, 50.00, rather than any value from the assets
        // row.
        waitFor(() -> "9.00".equals(text(wallet, R.id.tv_gold)));
        assertEquals("50.00", text(wallet, R.id.tv_jkd));
        assertEquals("1.00", text(wallet, R.id.tv_wallet));
        assertEquals("5.00", text(wallet, R.id.tv_cns));
        wallet.findViewById(R.id.ll_coup).performClick();
        Intent tab = started(wallet);
        assertEquals(SPJiKeDouActivity.class.getName(), tab.getComponent().getClassName());
        // Index 2 is "购物券" in TITLES, the tab opened from the coupon entry.
        assertEquals(2, tab.getIntExtra("index", -1));
    }

    @Test
    public void eachBeanTabShowsItsBalanceAndLog() throws Exception {
        login(userWithAssets());
        String[] values = {"50.00", "1.00", "2.00", "3.00", "4.00", "5.00"};
        // Builds a new tab activity for every index. Index 0 expects the users row's 50.00 beans,
        // and the others expect the assets columns 1.00 to 5.00.
        for (int index = 0; index < TITLES.length; index++) {
            SPJiKeDouActivity tab = Robolectric.buildActivity(SPJiKeDouActivity.class,
                    new Intent().putExtra("index", index)).setup().get();
            String value = values[index];
            waitFor(() -> value.equals(text(tab, R.id.txt_jikedou_value)));
            assertEquals("我的" + TITLES[index], text(tab, R.id.balance));
            RecyclerView log = list(tab, R.id.jkd_rv);
            waitFor(() -> log.getChildCount() > 0);
            // Exactly one row is expected, because each log type was seeded once.
            assertEquals(1, log.getChildCount());
            assertEquals("记录" + TITLES[index], text(tab, R.id.tv_content));
            // Only the bean tab at index 0 shows the trade area.
            assertEquals(index == 0, tab.findViewById(R.id.ll_trade).isShown());
        }
        // The "title" extra picks the tab by name instead of by index. "养老积分" is index 3 and so
        // expects 3.00.
        SPJiKeDouActivity byTitle = Robolectric.buildActivity(SPJiKeDouActivity.class,
                new Intent().putExtra("title", "养老积分")).setup().get();
        waitFor(() -> "3.00".equals(text(byTitle, R.id.txt_jikedou_value)));
    }

    @Test
    public void emptyBeanLogLoadsMoreRowsLater() throws Exception {
        JSONObject user = newUser("0.00");
        login(user);
        SPJiKeDouActivity tab = Robolectric.buildActivity(SPJiKeDouActivity.class).setup().get();
        // With no index extra, the default tab opens. A brand-new user has no log rows, so the
        // empty view shows.
        waitFor(() -> tab.findViewById(R.id.empty_rlayout).isShown());
        for (int i = 0; i < 11; i++) {
            server.db.table("asset_log").add(new JSONObject().put("id", server.db.nextId("asset_log", "id")).put("user_id", user.getInt("user_id"))
                    .put("type", 1).put("JKbean", "+1").put("content", "记录" + i).put("add_time", 1765000000 + i));
        }
        tab.onLoadMore();
        // Eleven rows are added after the empty first page. The test expects the load-more page to
        // hold one row, the eleventh after a first page of ten, so the page counter must advance
        // past the empty page.
        waitFor(() -> list(tab, R.id.jkd_rv).getAdapter().getItemCount() == 1);
    }

    @Test
    public void beanTabButtonsOpenExchangeTradeAndRecycle() throws Exception {
        login(userWithAssets());
        SPJiKeDouActivity tab = Robolectric.buildActivity(SPJiKeDouActivity.class).setup().get();
        // The test waits for the recycle button to show before clicking. The seeded assets row has
        // is_recovery set to 1.
        waitFor(() -> tab.findViewById(R.id.btn_recycle).isShown());
        tab.findViewById(R.id.btn_duihuan).performClick();
        // Each started() call takes the next intent the tab launched, so the clicks and checks
        // must stay in this order.
        assertEquals("jikedou_duihuan", started(tab).getStringExtra("url"));
        tab.findViewById(R.id.btn_trade_list).performClick();
        assertEquals(TradeMarketListActivity.class.getName(), started(tab).getComponent().getClassName());
        tab.findViewById(R.id.btn_trade).performClick();
        assertEquals("tangguobao", started(tab).getStringExtra("url"));
        tab.findViewById(R.id.btn_recycle).performClick();
        Intent recycle = started(tab);
        assertEquals(FlutterBoostActivity.class.getName(), recycle.getComponent().getClassName());
        assertEquals("recycle", recycle.getStringExtra("url"));
    }

    @Test
    public void memberDataCountsTheTeam() throws Exception {
        login(userWithTeam());
        SPHuiYuanActivity member = Robolectric.buildActivity(SPHuiYuanActivity.class).setup().get();
        // The test expects 2 direct referrals and 3 team members in total. tv_doc should show 3 +
        // 4 + 5 = 12, the team's summed liveness, and tv_wallet should show 1.
        waitFor(() -> "2".equals(text(member, R.id.tv_cns)));
        assertEquals("3", text(member, R.id.tv_yljf));
        assertEquals("12", text(member, R.id.tv_doc));
        assertEquals("1", text(member, R.id.tv_wallet));
        member.findViewById(R.id.ll_cns).performClick();
        assertEquals(SPZhiTuiActivity.class.getName(), started(member).getComponent().getClassName());
    }

    @Test
    public void referralsAreListedAndReminded() throws Exception {
        JSONObject leader = userWithTeam();
        login(leader);
        SPZhiTuiActivity referrals = Robolectric.buildActivity(SPZhiTuiActivity.class).setup().get();
        RecyclerView rows = list(referrals, R.id.jkd_rv);
        // Only the two direct referrals are listed, and the grandchild is not.
        waitFor(() -> rows.getChildCount() == 2);
        referrals.findViewById(R.id.btn_tip).performClick();
        waitFor(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        int id = leader.getInt("user_id");
        // One push message is expected per listed referral, sent from the leader.
        assertEquals(2, server.db.where("push_messages", m -> m.optInt("from_user_id") == id).size());
        referrals.findViewById(R.id.btn_invite).performClick();
        assertEquals(UserPosterActivity.class.getName(), started(referrals).getComponent().getClassName());

        login(newUser("0.00"));
        SPZhiTuiActivity none = Robolectric.buildActivity(SPZhiTuiActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.empty_rlayout).isShown());
        none.findViewById(R.id.btn_tip).performClick();
        // The toast is read without waiting, so the missing-referral check happens before any
        // reply is awaited.
        assertEquals("请先邀请客户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterIsSavedOnLongPressThenShared() throws Exception {
        JSONObject user = newUser("0.00");
        login(user);
        // Only create() runs here, so the QR request that the start step sends has not gone out
        // yet.
        ActivityController<UserPosterActivity> c = Robolectric.buildActivity(UserPosterActivity.class).create(); // asks for the QR code on start
        UserPosterActivity poster = c.get();
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/share_poster.jpg");
        // Removes any file left by an earlier run, so the exists() checks below reflect this test
        // only.
        saved.delete();
        poster.findViewById(R.id.iv_qr).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the save before the QR code has arrived must leave no file.
        assertFalse(saved.exists()); // saving before the QR code has come saves nothing
        // Runs the rest of the lifecycle, which requests the QR code and the user's details.
        c.start().postCreate(null).resume().visible();
        assertEquals("我是 【" + user.getString("nickname") + "】", text(poster, R.id.user_name_tv));
        assertEquals(user.getString("mobile"), text(poster, R.id.user_phone));
        View share = poster.findViewById(R.id.titlebar_more_btn);
        share.performClick();
        // Sharing is refused until the poster has been saved.
        assertEquals("请先长按海报保存图片", ShadowToast.getTextOfLatestToast());

        // Reports external storage as mounted for the save that follows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageView qr = poster.findViewById(R.id.iv_qr);
        waitFor(qr::isDrawingCacheEnabled); // the QR code has come from the server
        qr.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(saved::exists);
        // Clears earlier toasts, so a null latest toast proves that the share click raised no
        // warning.
        ShadowToast.reset();
        share.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void candyPacksReleaseBeansOnExchange() throws Exception {
        JSONObject user = newUser("0.00");
        int id = user.getInt("user_id");
        // A 30-bean pack releasing 10 per exchange over 3 days. One exchange should leave 20
        // remaining and 2 days, and raise the user's beans from 50.00 to 60.00.
        JSONObject pack = new JSONObject().put("id", server.db.nextId("tangguobao", "id")).put("user_id", id).put("order_sn", "TGB-T" + id)
                .put("JKbean", "30.00").put("release_JKbean", "0.00").put("surplus_release_JKbean", "30.00")
                .put("single_release_coin", "10.00").put("surplus_days", 3).put("is_complete", 0).put("add_time", 1765000000);
        server.db.table("tangguobao").add(pack);
        login(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosts the fragment in a plain FragmentActivity. Type 0 lists the incomplete pack seeded
        // above.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SPTangGuoBaoFragment.newInstance(0)).commitNow();
        waitFor(() -> findText(host.getWindow().getDecorView(), "订单号：TGB-T" + id) != null);
        forgetLastClicks();
        click(decor(host), "兑换");
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the seeded objects themselves, which the server is expected to update in place.
        assertEquals("20.00", pack.getString("surplus_release_JKbean"));
        assertEquals("60.00", user.getString("JKbean"));
        waitFor(() -> findText(host.getWindow().getDecorView(), "已释放：10.00  剩余：20.00  剩余天数：2") != null);
    }

    @Test
    public void candyPacksKeepTheirTypeAndLoadMoreAfterAnEmptyPage() throws Exception {
        JSONObject user = newUser("0.00");
        int id = user.getInt("user_id");
        login(user);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, SPTangGuoBaoFragment.newInstance(1)).commitNow();
        // The recreated activity restores the fragment, which must still list type 1. The
        // completed packs below have is_complete 1.
        host.recreate();
        waitFor(() -> findText(decor(host.get()), "没有糖果包哦~") != null);
        for (int i = 0; i < 11; i++) { // completed packs
            server.db.table("tangguobao").add(new JSONObject().put("id", server.db.nextId("tangguobao", "id")).put("user_id", id)
                    .put("order_sn", "TGB-C" + i).put("JKbean", "10.00").put("surplus_release_JKbean", "0.00").put("is_complete", 1));
        }
        SuperRefreshRecyclerView list = host.get().findViewById(R.id.super_recyclerview);
        // Triggers load more through the widget, not by calling the fragment directly. With eleven
        // completed packs, the second page holds one.
        list.setLoadingMore(true);
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 1); // the second page
    }
}
