/*
 * Runs the capital screens against the server's tables. It covers the balance and log page,
 * withdrawal with its fee, minimum and password checks, binding an Alipay account or a bank card
 * from the withdraw screen, and three exchanges between balance, points, beans and red packets.
 * Users come from newUser, and balances are read back from the same row. forgetLastClicks runs
 * before each exchange click because the double-click guards keep their state across screens, so a
 * click could otherwise be dropped as a repeat.
 */
package com.melrerel.mall.capital;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.catipal.SPBindAliActivity;
import com.melrerel.mall.activity.person.catipal.SPBindBankActivity;
import com.melrerel.mall.activity.person.catipal.SPCapitalManageActivity;
import com.melrerel.mall.activity.person.catipal.SPTopUpActivity;
import com.melrerel.mall.activity.person.catipal.SPWithdrawActivity;
import com.melrerel.mall.activity.person.user.SPDuiHuanActivity;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CapitalTest extends CapitalTestBase {

    private static SPCapitalManageActivity openCapital(JSONObject row) throws Exception {
        login(row);
        SPCapitalManageActivity capital = Robolectric.buildActivity(SPCapitalManageActivity.class).setup().get();
        // Waits until both the points label and the balance match the row, which means the capital
        // request has returned. Example: pay_points 100 must show as "积分: 100".
        waitFor(() -> ("积分: " + row.opt("pay_points")).equals(text(capital, R.id.capital_points_tv))
                && row.optString("user_money").equals(text(capital, R.id.capital_balance_tv)));
        return capital;
    }

    /** The user with an Alipay account bound for withdrawals. */
    private static JSONObject withAlipay(JSONObject row) throws Exception {
        // A withdraw_accounts row keyed by user_id is the binding, and cash_alipay is the account
        // the withdraw screen shows.
        server.db.table("withdraw_accounts").add(new JSONObject().put("user_id", row.getInt("user_id"))
                .put("realname", "李四").put("cash_alipay", "lisi@example.com"));
        return row;
    }

    /** The withdraw screen as the capital page opens it, once its config has arrived. */
    private static SPWithdrawActivity openWithdraw(JSONObject row) throws Exception {
        SPCapitalManageActivity capital = openCapital(row);
        capital.findViewById(R.id.capital_withdraw_tv).performClick();
        Intent intent = started(capital);
        // The capital page passes the user in the intent, and its balance must equal the row's.
        assertEquals(row.getString("user_money"), ((SPUser) intent.getSerializableExtra("user")).getUserMoney());
        SPWithdrawActivity withdraw = Robolectric.buildActivity(SPWithdrawActivity.class, intent).setup().get();
        // The fee and minimum depend on that config, so callers get the screen only after it has
        // arrived.
        waitFor(() -> withdraw.findViewById(R.id.withdraw_scrollView).isShown());
        return withdraw;
    }

    /**
     * Always types the correct pay password; the wrong-password test types its own.
     */
    private static void submitWithdraw(SPWithdrawActivity withdraw, String money) {
        ((EditText) withdraw.findViewById(R.id.withdraw_money_et)).setText(money);
        ((EditText) withdraw.findViewById(R.id.withdraw_pwd_et)).setText("123456");
        withdraw.findViewById(R.id.submit_tv).performClick();
    }

    @Test
    public void capitalPageShowsBalanceAndLogAndOpensTopUp() throws Exception {
        JSONObject row = newUser("88.50");
        server.db.table("account_log").add(new JSONObject().put("log_id", 900).put("user_id", row.getInt("user_id"))
                .put("user_money", "88.50").put("pay_points", 0).put("desc", "账户充值").put("change_time", 1765000000));
        SPCapitalManageActivity capital = openCapital(row);
        RecyclerView log = ((SuperRefreshRecyclerView) capital.findViewById(R.id.capital_log_rv)).getRecyclerView();
        waitFor(() -> findText(log, "账户充值") != null);
        // A positive change is shown with a plus sign, so 88.50 appears as +88.50.
        assertEquals("+88.50", ((android.widget.TextView) log.getChildAt(0).findViewById(R.id.log_money_tv)).getText().toString());

        capital.findViewById(R.id.capital_top_up_tv).performClick();
        Intent topUp = started(capital);
        assertEquals(SPTopUpActivity.class.getName(), topUp.getComponent().getClassName());
        // Top-up receives the balance as a string extra.
        assertEquals("88.50", topUp.getStringExtra("usermoney"));
    }

    @Test
    public void withdrawsToTheBoundAlipayWithFee() throws Exception {
        JSONObject row = withAlipay(newUser("1000.00"));
        SPWithdrawActivity withdraw = openWithdraw(row);
        assertEquals("lisi@example.com", text(withdraw, R.id.withdraw_method_account));
        ((EditText) withdraw.findViewById(R.id.withdraw_money_et)).setText("300");
        // The fee updates while the amount is typed, before any submit: 300 shows a fee of 2.
        assertEquals("手续费：2元", text(withdraw, R.id.withdraw_fee_tv));

        submitWithdraw(withdraw, "300");
        // The success dialog appears only after the server has answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // 1000.00 less the 300 withdrawn gives 700.00; the 2.00 fee is recorded on the withdrawal
        // row and is not taken from the balance.
        assertEquals("700.00", row.getString("user_money"));
        JSONObject done = server.db.find("withdrawals", "user_id", row.getInt("user_id"));
        assertEquals("lisi@example.com", done.getString("bank_card"));
        assertEquals("2.00", done.getString("taxfee"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.withdraw_success_sure_tv).performClick();
        // Confirming the success dialog closes the withdraw screen.
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void withdrawTakesALonePointAndAnAmountRestoredBeforeTheConfig() throws Exception {
        JSONObject row = withAlipay(newUser("1000.00"));
        SPWithdrawActivity first = openWithdraw(row);
        submitWithdraw(first, ".");
        // A lone point counts as no amount: the fee shows 0.00 and the submit is refused.
        assertEquals("手续费：0.00元", text(first, R.id.withdraw_fee_tv));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        // turned: the amount comes back before the new screen's config
        ActivityController<SPWithdrawActivity> turned = Robolectric.buildActivity(SPWithdrawActivity.class, first.getIntent()).setup();
        ((EditText) turned.get().findViewById(R.id.withdraw_money_et)).setText("300");
        // recreate brings the typed 300 back from saved state, possibly before the new screen's
        // config arrives; the fee must still become 2 once it does.
        turned.recreate();
        SPWithdrawActivity withdraw = turned.get();
        waitFor(() -> withdraw.findViewById(R.id.withdraw_scrollView).isShown());
        assertEquals("手续费：2元", text(withdraw, R.id.withdraw_fee_tv));
    }

    @Test
    public void withdrawBelowTheMinimumOrWithAWrongPasswordIsRefused() throws Exception {
        JSONObject row = withAlipay(newUser("1000.00"));
        SPWithdrawActivity withdraw = openWithdraw(row);
        submitWithdraw(withdraw, "50");
        // The refusal of 50, which is below the 100 minimum, is awaited, since it may follow a
        // request.
        waitFor(() -> "提现金额不能少于100元".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) withdraw.findViewById(R.id.withdraw_money_et)).setText("100");
        ((EditText) withdraw.findViewById(R.id.withdraw_pwd_et)).setText("654321");
        withdraw.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the balance unchanged and writes no withdrawal row.
        assertEquals("1000.00", row.getString("user_money"));
        assertNull(server.db.find("withdrawals", "user_id", row.getInt("user_id")));
    }

    @Test
    public void bindsAlipayFromTheWithdrawScreen() throws Exception {
        // The row has ali_pay_has_authed 1 but no withdraw_accounts entry, so the screen reports
        // that no account is bound.
        JSONObject row = newUser("1000.00").put("ali_pay_has_authed", 1);
        SPWithdrawActivity withdraw = openWithdraw(row);
        assertEquals("还未绑定支付宝，请绑定", text(withdraw, R.id.withdraw_method_tv));
        withdraw.findViewById(R.id.withdraw_bind_rl).performClick();
        SPBindAliActivity bind = Robolectric.buildActivity(SPBindAliActivity.class, started(withdraw)).setup().get();
        ((EditText) bind.findViewById(R.id.bind_real_name_et)).setText("王五");
        ((EditText) bind.findViewById(R.id.bind_ali_account_et)).setText("wangwu@example.com");
        bind.findViewById(R.id.bind_submit_tv).performClick();

        // The bind screen finishes after saving, and the open withdraw screen then shows the new
        // account without being reopened.
        waitFor(bind::isFinishing);
        waitFor(() -> "wangwu@example.com".equals(text(withdraw, R.id.withdraw_method_account)));
        assertEquals("王五", text(withdraw, R.id.withdraw_method_name));
    }

    @Test
    public void bindsABankCardFromTheWithdrawScreen() throws Exception {
        JSONObject row = newUser("1000.00");
        SPWithdrawActivity withdraw = openWithdraw(row);
        // Switching to bank card changes the method hint to the bank-card prompt.
        withdraw.findViewById(R.id.wx_bank).performClick();
        assertEquals("还未绑定银行卡，请绑定", text(withdraw, R.id.withdraw_method_tv));
        withdraw.findViewById(R.id.withdraw_bind_rl).performClick();
        SPBindBankActivity bind = Robolectric.buildActivity(SPBindBankActivity.class, started(withdraw)).setup().get();
        ((EditText) bind.findViewById(R.id.bind_real_name_et)).setText("赵六");
        ((EditText) bind.findViewById(R.id.bind_bank_name_et)).setText("招商银行");
        bind.findViewById(R.id.bind_submit_tv).performClick();
        // A missing card number is refused at once, with nothing saved.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.bind_bank_card_et)).setText("6225880000001234");
        bind.findViewById(R.id.bind_submit_tv).performClick();

        waitFor(() -> "招商银行".equals(text(withdraw, R.id.withdraw_method_name)));
        assertEquals("6225880000001234", text(withdraw, R.id.withdraw_method_account));
        // The card is stored as cash_unionpay in the user's withdraw_accounts row.
        assertEquals("6225880000001234", server.db.find("withdraw_accounts", "user_id", row.getInt("user_id")).getString("cash_unionpay"));
    }

    /** Opens the exchange from the capital page's entry and enters the amount (if any). */
    private static SPDuiHuanActivity exchange(JSONObject row, int entryId, String amount) throws Exception {
        SPCapitalManageActivity capital = openCapital(row);
        capital.findViewById(entryId).performClick();
        SPDuiHuanActivity duihuan = Robolectric.buildActivity(SPDuiHuanActivity.class, started(capital)).setup().get();
        // A null amount leaves the field empty, for tests that must wait for the config before
        // typing.
        if (amount != null) ((EditText) duihuan.findViewById(R.id.et_mount)).setText(amount);
        return duihuan;
    }

    @Test
    public void exchangesBalanceForPoints() throws Exception {
        JSONObject row = newUser("100.00");
        SPDuiHuanActivity duihuan = exchange(row, R.id.capital_to_points_tv, "12");
        assertEquals("100.00", text(duihuan, R.id.tv2));
        // tv2 shows the balance and tv3 the points for the amount: 12 gives 60, so 5 points per
        // unit.
        assertEquals("兑换积分数量：60", text(duihuan, R.id.tv3));
        // Clears the click guards so this click is not taken as a repeat.
        forgetLastClicks();
        duihuan.findViewById(R.id.btn_duihuan).performClick();
        waitFor(duihuan::isFinishing);
        assertEquals("88.00", row.getString("user_money"));
        // 100.00 less 12 is 88.00, and 160 means the row started at 100 points and gained 60.
        assertEquals(160, row.getInt("pay_points"));
    }

    @Test
    public void exchangesBeansForBalanceLessTheFee() throws Exception {
        JSONObject row = newUser("10.00");
        SPDuiHuanActivity duihuan = exchange(row, R.id.capital_bean_to_money_tv, null);
        assertEquals("50.00", text(duihuan, R.id.tv2));
        // The fee rate comes from the server, so the test waits for it before typing.
        waitFor(() -> text(duihuan, R.id.tv3).equals("手续费：10%"));
        ((EditText) duihuan.findViewById(R.id.et_mount)).setText("20");
        // 20 beans at a 10% fee give 18.00 of balance.
        assertEquals("手续费：10%\n兑换余额：18.00", text(duihuan, R.id.tv3));
        forgetLastClicks();
        duihuan.findViewById(R.id.btn_duihuan).performClick();
        waitFor(duihuan::isFinishing);
        assertEquals("28.00", row.getString("user_money"));
        // The balance becomes 10.00 + 18.00 = 28.00 and the beans 50.00 − 20 = 30.00.
        assertEquals("30.00", row.getString("JKbean"));

        // 31 beans is more than the 30 left, so the exchange is refused and nothing changes.
        SPDuiHuanActivity tooMany = exchange(row, R.id.capital_bean_to_money_tv, "31");
        forgetLastClicks();
        tooMany.findViewById(R.id.btn_duihuan).performClick();
        waitFor(() -> "极客豆不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30.00", row.getString("JKbean"));
    }

    @Test
    public void exchangesPointsForRedPackets() throws Exception {
        JSONObject row = newUser("0.00");
        SPDuiHuanActivity duihuan = exchange(row, R.id.capital_to_red_tv, "50");
        // tv2 shows the points available.
        assertEquals("100", text(duihuan, R.id.tv2));
        forgetLastClicks();
        duihuan.findViewById(R.id.btn_duihuan).performClick();
        waitFor(duihuan::isFinishing);
        assertEquals(50, row.getInt("pay_points"));
        // 50 points become 5.00 in the assets row, 10 points per unit, and the points drop from
        // 100 to 50.
        assertEquals("5.00", server.db.find("assets", "user_id", row.getInt("user_id")).getString("daily_red_envelope"));
    }
}
