/*
 * Exercises the trade market's order list, publish screen and personal order lists against the
 * fake server's database. `loginTrader` prepares user 1's row before logging in. `take` and
 * `answer` drive the three-dialog path for taking an order: a quantity alert, then a fee
 * confirmation alert, then a keyboard dialog where each password digit is tapped by its label. The
 * tests read row objects from `server.db` before an action and read the same objects again
 * afterwards. They therefore expect the server to change those rows in place. `pause()` comes
 * before taps that must count, because a tap too close to another one is ignored.
 */
package com.melrerel.mall.distribute;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.trademarket.MyTradeMarketListActivity;
import com.melrerel.mall.activity.person.trademarket.TradeMarketListActivity;
import com.melrerel.mall.activity.person.trademarket.TradeMarketPublishActivity;
import com.melrerel.mall.fragment.TradeMarketMyFragment;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.KeyboardDialog;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TradeMarketTest extends DistributeTestBase {

    /** User 1, Alipay-authenticated, grade 1, pay password 123456, with 100 beans and 1000 yuan whatever other tests did. */
    private static void loginTrader() throws Exception {
        // The row is edited before `login`, so the session starts with these values. Any balance
        // change from earlier tests is overwritten with fixed amounts.
        server.db.find("users", "user_id", 1).put("ali_pay_has_authed", 1).put("grade", 1)
                .put("paypwd", SPUtils.md5WithAuthCode("123456")).put("JKbean", "100.00").put("user_money", "1000.00");
        login(OWNER);
    }

    private static double money() {
        // Reads user 1's balance fresh from the database each time, so a value taken before an
        // action can be compared with one taken after it.
        return Double.parseDouble(server.db.find("users", "user_id", 1).optString("user_money"));
    }

    /** Taps 接单 on the first order, asks for the quantity, confirms the fee and types the pay password. */
    private static void take(RecyclerView list, String num, String password) {
        pause();
        // Only the first row is ever taken here, and `row` picks it by adapter position 0.
        row(list, 0).findViewById(R.id.btn_jiedan).performClick();
        answer(num, password);
    }

    /** In the quantity dialog shown: the quantity, the fee confirmed, the pay password. */
    private static void answer(String num, String password) {
        // The quantity dialog holds one EditText, found by type inside the dialog's decor view.
        AlertDialog quantity = latestAlert();
        find(decor(quantity), EditText.class).setText(num);
        pause();
        quantity.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The fee confirmation is expected to be a new alert that opened after the quantity alert.
        AlertDialog fee = nextAlert(quantity);
        assertTrue(fee.isShowing());
        fee.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The keyboard dialog only appears after the fee is confirmed, and it can appear
        // asynchronously, so the test waits for it to be the newest dialog and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KeyboardDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // Each character of the password, for example "1" then "2" for "123456", is entered by
        // clicking the view whose text is that digit.
        for (char c : password.toCharArray()) findText(decor(keyboard), String.valueOf(c)).performClick();
    }

    @Test
    public void takingAnOrderNeedsTheRightPayPassword() throws Exception {
        loginTrader();
        TradeMarketListActivity activity = Robolectric.buildActivity(TradeMarketListActivity.class).setup().get();
        RecyclerView list = rows(activity.getWindow().getDecorView(), 1);
        // The row's text starts with a fixed label. Cutting that label off leaves the order_sn
        // used to look up the row in the database.
        String sn = text(row(list, 0), R.id.trade_sn_txt).substring("买单号：".length());
        JSONObject order = server.db.find("trade_orders", "order_sn", sn);
        int surplus = order.getInt("surplus_num");
        double before = money();
        JSONObject me = server.db.find("users", "user_id", 1);
        // If the user row has no bean field, the default of "0" is parsed instead.
        double beans = Double.parseDouble(me.optString("JKbean", "0"));

        // A wrong password must reject the take and leave the order's remaining quantity
        // unchanged.
        take(list, "10", "654321");
        waitToast("支付密码错误");
        assertEquals(surplus, order.getInt("surplus_num"));

        take(list, "10", "123456");
        waitToast("接单成功");
        assertEquals(surplus - 10, order.getInt("surplus_num"));
        // The taker is credited with quantity times price. For example, at a price of 2.5, ten
        // units add 25.
        assertEquals(before + 10 * Double.parseDouble(order.getString("price")), money(), 0.001);
        // Ten units cost 10 beans plus a fee of 10 × 0.6667 = 6.667, so 16.667 beans in total,
        // checked to within 0.01.
        assertEquals(beans - 10 - 10 * 0.6667, Double.parseDouble(me.getString("JKbean")), 0.01); // grade 1 pays 0.6667 a bean
    }

    @Test
    public void aTapTooSoonAfterAnotherLeavesTheOrderShown() throws Exception {
        loginTrader();
        TradeMarketListActivity activity = Robolectric.buildActivity(TradeMarketListActivity.class).setup().get();
        RecyclerView list = rows(activity.getWindow().getDecorView(), 2);
        JSONObject shown = server.db.find("trade_orders", "order_sn", text(row(list, 0), R.id.trade_sn_txt).substring("买单号：".length()));
        JSONObject other = server.db.find("trade_orders", "order_sn", text(row(list, 1), R.id.trade_sn_txt).substring("买单号：".length()));
        int surplus = shown.getInt("surplus_num"), otherSurplus = other.getInt("surplus_num");
        pause();
        row(list, 0).findViewById(R.id.btn_jiedan).performClick();
        // There is no pause between this tap and the previous one, so only the first tap opens the
        // quantity dialog. `answer` therefore applies to row 0, and row 1's order keeps its
        // quantity.
        row(list, 1).findViewById(R.id.btn_jiedan).performClick(); // a double click: ignored
        answer("10", "123456");
        waitToast("接单成功");
        assertEquals(surplus - 10, shown.getInt("surplus_num"));
        assertEquals(otherSurplus, other.getInt("surplus_num"));
    }

    @Test
    public void theListPagesOnAndRefreshesFromTheFirstPage() throws Exception {
        loginTrader();
        for (int i = 0; i < 10; i++) { // older than the others: the second page
            // All ten added orders are older than the seeded ones, and each is one second older
            // than the one before it. They sort after the seeded orders, filling the second page.
            server.db.table("trade_orders").add(new JSONObject().put("id", server.db.nextId("trade_orders", "id")).put("user_id", 2)
                    .put("order_sn", "TMOLD" + i).put("num", 10).put("surplus_num", 10).put("price", "1").put("add_time", 1700000000 - i));
        }
        TradeMarketListActivity activity = Robolectric.buildActivity(TradeMarketListActivity.class).setup().get();
        // The first page holds ten rows. Its first order number is kept for comparison after the
        // refresh.
        RecyclerView list = rows(activity.getWindow().getDecorView(), 10);
        String first = text(row(list, 0), R.id.trade_sn_txt);
        ((SuperRefreshRecyclerView) activity.findViewById(R.id.super_recyclerview)).setLoadingMore(true);
        // Loading more appends the next page, so the count grows past ten.
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        activity.onRefresh();
        // Refreshing reloads from page one, so the list drops back to ten rows headed by the same
        // order.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(first, text(row(list, 0), R.id.trade_sn_txt));
    }

    @Test
    public void publishFieldsTakeOneNumber() throws Exception {
        loginTrader();
        TradeMarketPublishActivity activity = Robolectric.buildActivity(TradeMarketPublishActivity.class).setup().get();
        EditText num = activity.findViewById(R.id.et_num), price = activity.findViewById(R.id.et_my_price);
        num.setText("15");
        // Replacing the whole "15" with "3" is accepted, leaving the single number "3".
        num.getText().replace(0, 2, "3"); // typed over the selected digits
        assertEquals("3", num.getText().toString());
        // The input filter refuses both insertions into the empty price field, so its text stays
        // empty.
        price.getText().replace(0, 0, "1.2.3"); // pasted
        price.getText().replace(0, 0, "1.25");
        assertEquals("", price.getText().toString());
    }

    @Test
    public void publishingKeepsTheMinimum() throws Exception {
        loginTrader();
        TradeMarketPublishActivity activity = Robolectric.buildActivity(TradeMarketPublishActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The table size is counted first, so the assertion checks that the publish added exactly
        // one order.
        int orders = server.db.table("trade_orders").size();
        ((EditText) root.findViewById(R.id.et_num)).setText("5");
        ((EditText) root.findViewById(R.id.et_my_price)).setText("1.5");
        pause();
        root.findViewById(R.id.btn_fbmd).performClick();
        // A quantity of 5 is below the minimum, so nothing is published.
        assertEquals("购买数量不得小于10个", ShadowToast.getTextOfLatestToast());

        double before = money();
        ((EditText) root.findViewById(R.id.et_num)).setText("20");
        pause();
        root.findViewById(R.id.btn_fbmd).performClick();
        waitToast("发布成功");
        assertEquals(orders + 1, server.db.table("trade_orders").size());
        // Publishing 20 units at 1.5 each holds 20 × 1.5 = 30 from the balance.
        assertEquals(before - 30, money(), 0.001);
    }

    @Test
    public void publishingIsClosedWhenTheSwitchIsOff() throws Exception {
        loginTrader();
        // The switch is turned off in the shared database before the screen loads, so the screen
        // reads it as closed.
        server.db.table("trade_settings").get(0).put("transaction_switch", "0");
        try {
            TradeMarketPublishActivity activity = Robolectric.buildActivity(TradeMarketPublishActivity.class).setup().get();
            waitToast("交易已关闭");
            assertTrue(!activity.findViewById(R.id.btn_fbmd).isEnabled());
        } finally {
            // The switch is restored in `finally`, so later tests find trading open even when an
            // assertion here fails.
            server.db.table("trade_settings").get(0).put("transaction_switch", "1");
        }
    }

    @Test
    public void myBuyOrderCanBeCancelled() throws Exception {
        loginTrader();
        MyTradeMarketListActivity activity = Robolectric.buildActivity(MyTradeMarketListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = rows(root, 1);
        int position = -1;
        // Finds the first laid-out row whose button reads as cancel. Rows with no view holder are
        // skipped, and the loop stops once a position is found.
        for (int i = 0; i < list.getAdapter().getItemCount() && position < 0; i++) {
            if (list.findViewHolderForAdapterPosition(i) != null && "撤单".equals(text(row(list, i), R.id.btn_duihuan))) position = i;
        }
        assertTrue(position >= 0);
        String quantity = text(row(list, position), R.id.tv_2); // 数量：surplus/num
        // The number is the text between the full-width colon and the slash. For example, "…：7/10"
        // gives 7.
        int surplus = Integer.parseInt(quantity.substring(quantity.indexOf('：') + 1, quantity.indexOf('/')));
        String price = text(row(list, position), R.id.tv_3); // 价格：money(price/个)
        // The unit price is the text between the parenthesis and the slash. For example,
        // "…(1.5/…)" gives 1.5.
        double unit = Double.parseDouble(price.substring(price.indexOf('(') + 1, price.indexOf('/')));
        double before = money();

        pause();
        row(list, position).findViewById(R.id.btn_duihuan).performClick();
        pause();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refund arrives asynchronously, so the test waits for the balance to rise before
        // checking the amount.
        waitFor(() -> money() > before);
        // Cancelling returns the unfilled units at their unit price. For example, 7 × 1.5 adds
        // 10.5.
        assertEquals(before + surplus * unit, money(), 0.001);

        // Switching to the taken-orders tab reloads the list held in the same view tree.
        root.findViewById(R.id.trade_take_tab).performClick(); // the orders I took
        pause();
        RecyclerView taken = rows(root, 1);
        assertTrue(text(row(taken, 0), R.id.tv_1).startsWith("订单号："));
    }

    @Test
    public void myTakenOrdersKeepTheirTypeAndLoadMoreAfterAnEmptyPage() throws Exception {
        int id = server.db.nextId("users", "user_id");
        // A new user with no trade records, whose mobile number is built from the id so it does
        // not clash. For example, id 7 gives "13500000007".
        server.db.table("users").add(new JSONObject().put("user_id", id).put("mobile", String.valueOf(13500000000L + id))
                .put("password", SPUtils.md5WithAuthCode("123456")));
        login(String.valueOf(13500000000L + id));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // `commitNow` attaches the fragment at once, so it is already in place when the host is
        // recreated.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, TradeMarketMyFragment.newInstance(1)).commitNow();
        // Recreating the host checks that the fragment comes back with its type argument. After
        // this, `host.get()` returns the new activity, so later lookups use it.
        host.recreate();
        // The first page is empty for this user and shows the empty message.
        waitFor(() -> findText(decor(host.get()), "没有交易哦~") != null);
        for (int i = 0; i < 11; i++) {
            // Eleven records are added after the empty first load. Pages hold ten rows, so the
            // second page holds one record.
            server.db.table("trade_records").add(new JSONObject().put("id", server.db.nextId("trade_records", "id")).put("user_id", id)
                    .put("trade_id", 1).put("order_sn", "TMR" + i).put("num", 10).put("price", "1").put("add_time", 1700000000 + i));
        }
        SuperRefreshRecyclerView list = host.get().findViewById(R.id.super_recyclerview);
        list.setLoadingMore(true);
        // A count of 1 shows that loading more asked for the second page even after the first page
        // came back empty.
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 1); // the second page
    }
}
