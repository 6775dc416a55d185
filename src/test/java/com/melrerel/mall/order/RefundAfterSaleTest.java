/*
 * Drives two after-sale flows from an order's detail screen against the test server and checks the
 * rows the server writes. The first cancels a paid order, picks a reason on the refund screen and
 * expects the order and the user's balance to change. The second asks for after-sale on one
 * product, submits a reason and expects a return_goods row linked to that product. Each flow
 * asserts the intent the detail screen started, then builds that next screen from the same intent.
 */
package com.melrerel.mall.order;

import android.app.Activity;
import android.content.Intent;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.order.SPApplySeriverActivity;
import com.melrerel.mall.activity.person.order.SPOrderDetailActivity;
import com.melrerel.mall.activity.person.order.SPRefundOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RefundAfterSaleTest extends OrderTestBase {

    @Test
    public void refundsAPaidOrderToTheBalance() throws Exception {
        // Read before the refund so the later check can compare against it; the server keeps
        // user_money as a string.
        double balance = Double.parseDouble(server.db.find("users", "user_id", 1).getString("user_money"));
        SPOrderDetailActivity detail = OrderDetailTest.openDetail(3);
        click(decor(detail), "取消订单");
        // The cancel button must start the refund screen rather than cancel directly; the asserted
        // intent is reused to build that screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SPRefundOrderActivity.class.getName(), next.getComponent().getClassName());

        SPRefundOrderActivity refund = Robolectric.buildActivity(SPRefundOrderActivity.class, next).setup().get();
        refund.findViewById(R.id.refund_reason_rl).performClick();
        // Picks the first reason in the dialog; submitting needs a reason chosen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        refund.findViewById(R.id.refund_btn).performClick();
        // The refund is asynchronous, so the test waits for the server row's pay_status to reach 3
        // before checking order_status.
        waitFor(() -> order(3).optInt("pay_status") == 3);
        assertEquals(3, order(3).optInt("order_status"));
        // The balance must grow by exactly 118; the 0.001 delta absorbs rounding from parsing
        // decimal strings.
        assertEquals(balance + 118, Double.parseDouble(server.db.find("users", "user_id", 1).getString("user_money")), 0.001);
        waitFor(refund::isFinishing);
    }

    @Test
    public void requestsAfterSaleForAProduct() throws Exception {
        SPOrderDetailActivity detail = OrderDetailTest.openDetail(7);
        click(decor(detail), "申请售后");
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The detail screen passes the product's rec_id as a string extra; product(7, 8) below
        // reads the same row.
        assertEquals("8", next.getStringExtra("rec_id"));

        SPApplySeriverActivity apply = Robolectric.buildActivity(SPApplySeriverActivity.class, next).setup().get();
        waitFor(() -> findText(decor(apply), "蓝牙耳机") != null);
        apply.findViewById(R.id.servicebtn2).performClick();
        apply.findViewById(R.id.reasonTv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        apply.findViewById(R.id.connect_btn).performClick();
        // return_id is set on the ordered product once the server stores the request, so it
        // doubles as the completion signal.
        waitFor(() -> product(7, 8).optInt("return_id") > 0);
        JSONObject request = server.db.find("return_goods", "id", product(7, 8).getInt("return_id"));
        assertEquals("商品质量问题", request.getString("reason"));
        // After servicebtn2 is chosen, the stored request must have type 1.
        assertEquals(1, request.getInt("type"));
        waitFor(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
    }
}
