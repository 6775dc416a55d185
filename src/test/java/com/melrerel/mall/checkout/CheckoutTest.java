/*
 * Drives each confirm-order screen under Robolectric against the test server: it waits for the
 * shown total, taps pay, then checks the order handed to the cashier and the row the server wrote.
 * Prices come from the base's seeded goods: 50.00 each, a first-piece freight of 6 on goods 901,
 * none on the virtual goods 902, and a presale deposit of 10.00 per piece. Each test stops at the
 * cashier's intent and leaves paying to the cashier tests.
 */
package com.melrerel.mall.checkout;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.shop.SPConfirmOrderActivity;
import com.melrerel.mall.activity.shop.SPConfirmPreSellOrderActivity;
import com.melrerel.mall.activity.shop.SPConfirmVirtualOrderActivity;
import com.melrerel.mall.activity.shop.SPGroupConfirmOrderActivity;
import com.melrerel.mall.model.order.SPOrder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each checkout screen, from its data to a created order handed to the cashier. */
public class CheckoutTest extends CheckoutTestBase {

    /** Waits for the cashier to be started and returns the order it was given. */
    private static SPOrder cashierOrder(Activity screen) {
        // Peeking leaves the intent queued, and the get below then takes it, so the screen's queue
        // is empty again afterwards.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Any other next screen fails here, not later as a null or a failed cast on the extra.
        assertEquals(SPPayListActivity.class.getName(), next.getComponent().getClassName());
        return (SPOrder) next.getSerializableExtra("order");
    }

    @Test
    public void buyNowCreatesAnOrderWithFreight() {
        // Counted before the screen opens, so the check below proves this purchase created exactly
        // one order.
        int before = orders().size();
        SPConfirmOrderActivity screen = Robolectric.buildActivity(SPConfirmOrderActivity.class, intent(SPConfirmOrderActivity.class)
                .putExtra("isBuyNow", true).putExtra("goodId", "901").putExtra("itemId", "0").putExtra("num", "2")).setup().get();
        TextView payfee = screen.findViewById(R.id.payfee_txtv);
        waitFor(() -> payfee.getText().length() > 0);
        // Two cups at 50.00 plus the 6.00 first-piece freight: 100 + 6 = 106.
        assertEquals("¥106.00", payfee.getText().toString());
        screen.findViewById(R.id.pay_btn).performClick();
        SPOrder order = cashierOrder(screen);
        assertEquals("106.00", order.getOrderAmount());
        assertEquals(before + 1, orders().size());
        JSONObject created = lastOrder();
        assertEquals(order.getOrderSN(), created.optString("master_order_sn"));
        assertEquals("6.00", created.optString("shipping_price"));
        // The consignee comes from the test user's default address, which the screen fills in
        // without being asked.
        assertEquals("王五", created.optString("consignee"));
        // The order is created but not yet paid, so it stays 0 until the cashier settles it.
        assertEquals(0, created.optInt("pay_status"));
    }

    @Test
    public void preSellCreatesAnOrderForTheDeposit() throws Exception {
        SPConfirmPreSellOrderActivity screen = Robolectric.buildActivity(SPConfirmPreSellOrderActivity.class,
                intent(SPConfirmPreSellOrderActivity.class).putExtra("promId", "901").putExtra("num", "2")).setup().get();
        TextView deposit = screen.findViewById(R.id.deposit_tv);
        waitFor(() -> deposit.getText().length() > 0);
        // The deposit is 10.00 per piece times 2. The tail is the full 106.00 (goods 100 plus
        // freight 6) less that 20.
        assertEquals("¥20.00", deposit.getText().toString());
        assertEquals("¥86.00", ((TextView) screen.findViewById(R.id.tail_money_tv)).getText().toString());
        screen.findViewById(R.id.submit_tv).performClick();
        // Only the deposit is charged now, so the cashier gets 20.00 while the row keeps the full
        // total.
        assertEquals("20.00", cashierOrder(screen).getOrderAmount());
        JSONObject created = lastOrder();
        assertEquals(4, created.optInt("order_type"));
        assertEquals("106.00", created.optString("total_amount"));
        assertEquals("901", created.getJSONObject("pre_sell").optString("pre_sell_id"));
    }

    @Test
    public void groupConfirmFillsTheTeamOrder() throws Exception {
        // The team order is inserted straight into the table as an unpaid type-6 row with one cup,
        // because the screen loads an existing order by its serial number. The product's rec_id is
        // derived from the order id.
        int orderId = server.db.nextId("orders", "order_id");
        String sn = "TTEST" + orderId;
        server.db.table("orders").add(new JSONObject().put("order_id", orderId).put("order_sn", sn).put("user_id", USER)
                .put("order_type", 6).put("store_id", 1).put("pay_status", 0).put("order_status", 0).put("shipping_status", 0)
                .put("order_amount", "50.00").put("products", new JSONArray().put(new JSONObject().put("rec_id", orderId * 100 + 1)
                        .put("goods_id", 901).put("goods_name", "测试水杯").put("member_goods_price", "50.00").put("goods_num", 1))));
        SPGroupConfirmOrderActivity screen = Robolectric.buildActivity(SPGroupConfirmOrderActivity.class,
                intent(SPGroupConfirmOrderActivity.class).putExtra("order_sn", sn)).setup().get();
        TextView pay = screen.findViewById(R.id.fee_pay_txtv);
        // the first total's answer is in (its loading dialog closed) before the count changes: answers may cross
        waitFor(() -> pay.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // Raising the count from 1 to 2 makes the screen fetch a new total: 2 × 50 + 6 freight =
        // 106.
        screen.findViewById(R.id.cart_plus_btn).performClick();
        waitFor(() -> "¥106.00".equals(pay.getText().toString()));
        screen.findViewById(R.id.btn_pay).performClick();
        assertEquals("106.00", cashierOrder(screen).getOrderAmount());
        // The screen fills in the existing row rather than creating a new one, so the row is
        // looked up by its id.
        JSONObject order = server.db.find("orders", "order_id", orderId);
        assertEquals("王五", order.optString("consignee"));
        assertEquals(2, order.getJSONArray("products").getJSONObject(0).optInt("goods_num"));
    }

    @Test
    public void virtualOrderNeedsAMobile() {
        SPConfirmVirtualOrderActivity screen = Robolectric.buildActivity(SPConfirmVirtualOrderActivity.class,
                intent(SPConfirmVirtualOrderActivity.class).putExtra("goodId", "902").putExtra("itemId", "0").putExtra("num", "1")).setup().get();
        TextView total = screen.findViewById(R.id.totalFee);
        waitFor(() -> total.getText().length() > 0);
        EditText phone = screen.findViewById(R.id.phone_edtv);
        // A three-digit number is refused with a toast before any order is created.
        phone.setText("123");
        screen.findViewById(R.id.pay_btn).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13600136000");
        screen.findViewById(R.id.pay_btn).performClick();
        // One virtual piece at 50.00, with no freight added.
        assertEquals("50.00", cashierOrder(screen).getOrderAmount());
        JSONObject created = lastOrder();
        // The server stores type 5 for the virtual goods' order, along with the mobile typed on
        // the screen.
        assertEquals(5, created.optInt("order_type"));
        assertEquals("13600136000", created.optString("mobile"));
        assertTrue(created.optString("shipping_price").equals("0.00"));
    }
}
