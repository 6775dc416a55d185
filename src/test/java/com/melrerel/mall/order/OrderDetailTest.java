/*
 * Opens order detail screens for orders in the server data and checks the text and buttons that
 * each order's state brings. It then follows the pay, cancel and pickup-code actions to the
 * started activity, the confirm dialog or the code dialog. openDetail is shared with CommentTest.
 */
package com.melrerel.mall.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.person.order.SPNormalOrderDetailActivity;
import com.melrerel.mall.activity.person.order.SPOrderDetailActivity;
import com.melrerel.mall.activity.person.order.SPSelfLiftOrderListActivity;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.widget.LadingCodeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends OrderTestBase {

    /**
     * The order id goes in as a String extra. The wait ends when the normal detail layout becomes
     * visible, after which callers can read its fields.
     */
    static SPOrderDetailActivity openDetail(int orderId) {
        Intent intent = new Intent().putExtra("orderId", String.valueOf(orderId));
        SPOrderDetailActivity detail = Robolectric.buildActivity(SPOrderDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.findViewById(R.id.normal_order_detail_rl).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void normalOrderShowsItsButtonsAndGoesToPay() {
        SPOrderDetailActivity detail = openDetail(1);
        assertNotNull(findText(decor(detail), "20251212100001"));
        assertNotNull(findText(decor(detail), "取消订单"));
        click(decor(detail), "支付");
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPPayListActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", ((SPOrder) pay.getSerializableExtra("order")).getOrderID());
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        SPOrderDetailActivity detail = openDetail(2);
        click(decor(detail), "取消订单");
        // Confirms the cancel dialog with its positive button; without it no cancel request is
        // sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Status 3 is what the server stores for the cancelled order.
        waitFor(() -> order(2).optInt("order_status") == 3);
        waitFor(() -> findText(decor(detail), "已取消") != null);
        assertNotNull(findText(decor(detail), "取消详情"));
    }

    @Test
    public void pickupOrderShowsItsCode() {
        // Opens the pickup order list on status tab 2.
        Intent tab = new Intent().putExtra("orderStatus", 2);
        SPSelfLiftOrderListActivity list = Robolectric.buildActivity(SPSelfLiftOrderListActivity.class, tab).setup().get();
        waitFor(() -> findText(decor(list), "共1件商品 合计:¥59.00") != null);
        ((View) findText(decor(list), "共1件商品 合计:¥59.00").getParent()).performClick();
        Intent next = nextStarted(list);
        assertEquals("10", next.getStringExtra("orderId"));

        SPNormalOrderDetailActivity detail = Robolectric.buildActivity(SPNormalOrderDetailActivity.class, next).setup().get();
        waitFor(() -> detail.findViewById(R.id.lifting_ll).getVisibility() == View.VISIBLE);
        assertNotNull(findText(decor(detail), "上门自提"));
        // Tapping the scan area must show a LadingCodeDialog that holds the pickup code.
        detail.findViewById(R.id.lifting_scan_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LadingCodeDialog.class, dialog.getClass());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "8820251210"));
    }

    @Test
    public void presaleOrderPaysItsTail() {
        SPOrderDetailActivity detail = openDetail(11);
        assertNotNull(findText(decor(detail), "¥100.00"));
        assertNotNull(findText(decor(detail), "尾款支付后7天内发货"));
        click(decor(detail), "支付尾款");
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPPayListActivity.class.getName(), pay.getComponent().getClassName());
        // Paying the tail hands the pay screen an order whose amount is 799.0, not the 100.00
        // deposit shown above.
        assertEquals(799.0, Double.parseDouble(((SPOrder) pay.getSerializableExtra("order")).getOrderAmount()), 0.001);
    }

    @Test
    public void unpaidPresaleOrderShowsItsDepositAndTail() throws Exception {
        // Copies order 11 to a fresh logged-in user and marks it unpaid with nothing paid and an
        // amount of 100.00, then opens it by the copy's id.
        JSONObject row = copyOrder(11, loginNewUser()).put("pay_status", 0).put("paid_money", "0.00").put("order_amount", "100.00");
        SPOrderDetailActivity detail = openDetail(row.getInt("order_id"));
        assertEquals("¥100.00", text(detail, R.id.deposit_fee_tv));
        assertEquals("¥799.0", text(detail, R.id.tail_fee_tv));
    }
}
