package com.melrerel.mall.checkout;

import android.content.Intent;
import android.os.Looper;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The checkout tests: logged in as a user of their own (900, pay password 123456, a default address), with goods of
 * their own (901 normal, 902 virtual, presale 901 of goods 901, present during each test) so other areas' rows stay as
 * they are.
 */
@Config(qualifiers = "w480dp-h2000dp")
public abstract class CheckoutTestBase extends MallTestBase {

    /**
     * This user and pay password are the ones the checkout tests log in and pay with.
     */
    static final int USER = 900;
    static final String PAY_PWD = "123456";

    @Before
    public void login() throws Exception {
        // User and address are added only once, because they stay in the server tables between
        // tests.
        if (server.db.find("users", "user_id", USER) == null) {
            server.db.table("users").add(new JSONObject().put("user_id", USER).put("mobile", "13900139000").put("nickname", "结算测试")
                    .put("sex", 1).put("head_pic", "").put("user_money", "1000.00").put("pay_points", 500)
                    .put("paypwd", SPUtils.md5WithAuthCode(PAY_PWD)).put("token", "checkout-test-token"));
            server.db.table("addresses").add(new JSONObject().put("address_id", 900).put("user_id", USER).put("consignee", "王五")
                    .put("mobile", "13900139000").put("province", "440000").put("city", "440300").put("district", "440305")
                    .put("province_name", "广东省").put("city_name", "深圳市").put("district_name", "南山区")
                    .put("address", "科技园9号").put("is_default", "1"));
        }
        // The goods are added before every test, because the @After below removes them each time.
        server.db.table("goods").add(goods(901, "测试水杯", 0).put("freight",
                new JSONObject().put("first", 6).put("free_over", 0).put("no_region", new JSONArray())));
        server.db.table("goods").add(goods(902, "测试话费充值卡", 1));
        server.db.table("pre_sell").add(new JSONObject().put("pre_sell_id", 901).put("goods_id", 901).put("item_id", 0)
                .put("deposit_price", "10.00").put("sell_end_time", "4102444800").put("is_finished", "0")
                .put("delivery_time_desc", "尾款支付后发货"));
        // The local login carries the same token as the server row, so requests are made as user
        // 900.
        SPUser user = new SPUser();
        user.setUserID(String.valueOf(USER));
        user.setToken("checkout-test-token");
        user.setMobile("13900139000");
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /** The test goods leave the shared tables again, so other areas' lists don't see them. */
    @After
    public void removeTestGoods() {
        // Removes every id from 901 up, so other areas must not seed goods or presales in that
        // range.
        server.db.table("goods").removeIf(g -> g.optInt("goods_id") >= 901);
        server.db.table("pre_sell").removeIf(p -> p.optInt("pre_sell_id") >= 901);
    }

    private static JSONObject goods(int id, String name, int virtual) throws Exception {
        return new JSONObject().put("goods_id", id).put("goods_name", name).put("store_id", 1).put("shop_price", "50.00")
                .put("store_count", 1000).put("is_virtual", virtual).put("is_on_sale", 1).put("spec_price", new JSONArray());
    }

    static JSONObject user() {
        return server.db.find("users", "user_id", USER);
    }

    /** The test user's orders on the server, oldest first. */
    static List<JSONObject> orders() {
        return server.db.where("orders", o -> o.optInt("user_id") == USER);
    }

    static JSONObject lastOrder() {
        List<JSONObject> orders = orders();
        // Null when the user has no orders.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** An unpaid order of the test user (amount yuan), as the orders table keeps it. */
    static JSONObject addUnpaidOrder(String amount) throws Exception {
        // nanoTime keeps the sn distinct between calls, and the order has no products.
        JSONObject order = new JSONObject().put("order_id", server.db.nextId("orders", "order_id")).put("user_id", USER)
                .put("order_sn", "TEST" + System.nanoTime()).put("order_type", 0).put("pay_status", 0).put("order_status", 0)
                .put("shipping_status", 0).put("total_amount", amount).put("order_amount", amount).put("products", new JSONArray());
        server.db.table("orders").add(order);
        return order;
    }

    /** Runs what is due on the main looper (ButterKnife's click debouncing is lifted there between clicks). */
    static void idle() {
        // Runs only what is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An intent for the screen, named as the app names it. */
    static Intent intent(Class<?> screen) {
        // The explicit component lets Robolectric start the screen and lets tests compare class
        // names.
        return new Intent().setClassName("com.melrerel.mall", screen.getName());
    }
}
