/*
 * Seeds an unpaid order straight into the orders table, opens the cashier for it and pays, then
 * checks the toast, the order row and the user's balance. Balance payment goes through the
 * number-pad dialog and moves money on the server. Alipay answers as not completed unless
 * PayTask.testPaid is set, and the top-up test sets it for a single click.
 */
package com.melrerel.mall.checkout;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.common.SPRechargeCompletedActivity;
import com.melrerel.mall.activity.person.catipal.SPTopUpActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.order.SPOrder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier (balance for real, third parties unpaid) and the top-up. */
public class PayTest extends CheckoutTestBase {

    /** Opens the cashier for an order of the test user, as the order detail does (fellBack 1). */
    private static SPPayListActivity cashier(JSONObject row) {
        SPOrder order = new SPOrder(row.optString("order_sn"), row.optString("order_amount"), false);
        order.setOrderID(row.optString("order_id"));
        SPMobileApplication.getInstance().fellBack = 1;
        Intent intent = intent(SPPayListActivity.class).putExtra("order", order).putExtra("isOrderJoin", true);
        SPPayListActivity screen = Robolectric.buildActivity(SPPayListActivity.class, intent).setup().get();
        TextView money = screen.findViewById(R.id.money_tv);
        // Waiting for the amount to appear lets the cashier finish its first load before the pay
        // button is tapped.
        waitFor(() -> money.getText().length() > 0);
        return screen;
    }

    /** Pays with the balance, typing the pay password on the number pad. */
    private static void payWithBalance(SPPayListActivity screen, String pwd) {
        screen.findViewById(R.id.pay_btn).performClick();
        // The pay button opens the number pad as the newest dialog. Each digit is then found by
        // its label among that dialog's views and tapped in order.
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (char digit : pwd.toCharArray()) findText(keyboard.getWindow().getDecorView(), String.valueOf(digit)).performClick();
    }

    @Test
    public void balancePaysTheOrder() throws Exception {
        JSONObject order = addUnpaidOrder("30.00");
        double before = user().getDouble("user_money");
        SPPayListActivity screen = cashier(order);
        payWithBalance(screen, PAY_PWD);
        waitFor(screen::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The returned order is the same object that was added to the orders table, so the
        // server's update shows here without a reload.
        assertEquals(1, order.optInt("pay_status"));
        // The balance is compared with the reading taken before the cashier opened, so payments
        // made by earlier tests don't shift it. The delta allows for floating point.
        assertEquals(before - 30, user().getDouble("user_money"), 0.001);
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        JSONObject order = addUnpaidOrder("30.00");
        SPPayListActivity screen = cashier(order);
        // 654321 does not match the stored 123456, so the server refuses the payment and the
        // cashier stays open.
        payWithBalance(screen, "654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.optInt("pay_status"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shortBalanceIsRefused() throws Exception {
        // 100000.00 is far above the seeded 1000.00 balance, so the payment is refused for lack of
        // funds.
        JSONObject order = addUnpaidOrder("100000.00");
        SPPayListActivity screen = cashier(order);
        payWithBalance(screen, PAY_PWD);
        waitFor(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.optInt("pay_status"));
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        JSONObject order = addUnpaidOrder("30.00");
        SPPayListActivity screen = cashier(order);
        screen.findViewById(R.id.alipay_ll).performClick();
        // Lets the click debounce lift between the two taps; otherwise the pay tap right after the
        // Alipay row's tap is swallowed.
        idle();
        screen.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.optInt("pay_status"));
        // Starting Alipay still writes a payment record for the serial number, even though the
        // order stays unpaid.
        assertTrue(server.db.where("payments", p -> p.optString("order_sn").equals(order.optString("order_sn"))).size() > 0);
    }

    @Test
    public void paidTopUpShowsTheCompletedPage() {
        Intent intent = intent(SPTopUpActivity.class).putExtra("usermoney", "10.00");
        SPTopUpActivity screen = Robolectric.buildActivity(SPTopUpActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.charge_et)).setText("100");
        screen.findViewById(R.id.next_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Makes the Alipay stub report success. The finally block resets it so a failure here
        // cannot leave later tests paying.
        PayTask.testPaid = true;
        try {
            sheet.findViewById(R.id.recharge_ali_tv).performClick();
            waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        } finally {
            PayTask.testPaid = false;
        }
        Intent done = shadowOf(screen).getNextStartedActivity();
        // The typed 100 is passed on as text unchanged and shown as ¥100 on the completed page.
        assertEquals("100", done.getStringExtra("tradeFee"));
        SPRechargeCompletedActivity completed = Robolectric.buildActivity(SPRechargeCompletedActivity.class, done).setup().get();
        assertEquals("¥100", ((TextView) completed.findViewById(R.id.pay_money_txtv)).getText().toString());
        completed.findViewById(R.id.check_order_btn).performClick();
        assertTrue(completed.isFinishing());
    }
}
