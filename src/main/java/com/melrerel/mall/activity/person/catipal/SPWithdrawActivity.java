/*
 * Runs the withdrawal screen: it reads the user passed in the launching intent, fetches the cash
 * configuration into spCash and draws the withdrawal rules and the bound account for the chosen
 * method. It shows the fee live as the amount is typed, then checks the form and posts the
 * withdrawal. The fields spCash, user and type are shared by every step. spCash stays null until
 * the config request succeeds, so the fee display and submit wait for it. A not-exported receiver
 * for "withdraw_change" is registered in onCreate and released in onDestroy, and each such
 * broadcast reloads the config.
 */
package com.melrerel.mall.activity.person.catipal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.common.NativeRouter;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.person.user.SPPayPwdActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPCapitalRequest;
import com.melrerel.mall.model.person.SPCash;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.WithdrawSuccessDialog;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigDecimal;
import java.util.Map;

/**
 * 提现
 */
public class SPWithdrawActivity extends SPBaseActivity implements View.OnClickListener {

    // 用户信息
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    /**
     * Shows the balance rounded down to whole hundreds, as computed in initSubViews.
     */
    @BindView(R.id.withdraw_money_tv)
    TextView withdrawMoneyTv;

    // 状态
    @BindView(R.id.withdraw_quota_tv)
    TextView withdrawQuotaTv;
    /**
     * Rule lines: refreshView fills withdrawTv1 with the min/max rule and withdrawTv2 with the fee
     * ratio, and always hides withdrawTv3.
     */
    @BindView(R.id.withdraw_tv1)
    TextView withdrawTv1;
    @BindView(R.id.withdraw_tv2)
    TextView withdrawTv2;
    @BindView(R.id.withdraw_tv3)
    TextView withdrawTv3;
    @BindView(R.id.withdraw_tv4)
    TextView withdrawTv4;
    @BindView(R.id.withdraw_scrollView)
    ScrollView withdrawScrollView;

    // 方式选择
    @BindView(R.id.withdraw_method_tv)
    TextView withdrawMethodTv;
    @BindView(R.id.withdraw_method_ll)
    LinearLayout withdrawMethodLl;
    @BindView(R.id.withdraw_method_img)
    ImageView withdrawMethodImg;
    @BindView(R.id.withdraw_method_name)
    TextView withdrawMethodName;
    @BindView(R.id.withdraw_method_account)
    TextView withdrawMethodAccount;
    /**
     * Tapping this row opens the binding screen for the current type, or the auth prompt for type
     * 1.
     */
    @BindView(R.id.withdraw_bind_rl)
    RelativeLayout withdrawBindRl;

    //提现
    @BindView(R.id.withdraw_money_et)
    EditText withdrawMoneyEt;
    @BindView(R.id.withdraw_fee_tv)
    TextView withdrawFeeTv;
    @BindView(R.id.withdraw_pwd_et)
    EditText withdrawPwdEt;
    @BindView(R.id.withdraw_all_tv)
    TextView withdrawAllTv;
    @BindView(R.id.set_pwd_tv)
    TextView setPwdTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.withdraw_pwd_rl)
    RelativeLayout withdrawPwdRl;

    /**
     * aliLl selects type 1 and bankLl selects type 3, both through setWithdrawMethod.
     */
    @BindView(R.id.ali_ll)
    LinearLayout aliLl;
    @BindView(R.id.wx_bank)
    LinearLayout bankLl;
    @BindView(R.id.ali_check_img)
    ImageView aliCheckImg;
    @BindView(R.id.wx_bank_img)
    ImageView bankCheckImg;


    /**
     * Configured in initSubViews; onActivityResult forwards results to the UMShareAPI instance.
     */
    private UMShareAPI mShareAPI;
    /**
     * Comes from the "user" intent extra and may be null; the balance label, "withdraw all" and
     * the submitted usermoney all read it.
     */
    private SPUser user;
    /**
     * setWithdrawMethod switches it between 1 and 3; refreshView, onClick and submit branch on it
     * to pick which bound account to show or send.
     */
    private int type = 1; // 1 支付宝  2微信  3银行卡
    /**
     * Null until getCashConfig succeeds and replaced on every refresh; the fee watcher and submit
     * return early while it is null.
     */
    private SPCash spCash;
    /**
     * Kept so onDestroy can unregister the same instance registered in onCreate.
     */
    private WithdrawChangeReceiver mReceiver;
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.capital_withdraw));

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw);
        // Must follow setContentView so the @BindView fields find their views, and must precede
        // init(), which uses them.
        ButterKnife.bind(this);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering "withdraw_change"; only
        // broadcasts from inside this app reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("withdraw_change");
        mReceiver = new WithdrawChangeReceiver();
        ContextCompat.registerReceiver(this, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        init();
    }

    /**
     * Sets the Umeng share API to require authorization when fetching user info, then fills the
     * balance labels from the intent's user. If the extra is missing, both labels keep their
     * layout text.
     */
    public void initSubViews() {
        UMShareConfig shareConfig = new UMShareConfig();
        shareConfig.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(this);
        mShareAPI.setShareConfig(shareConfig);
        user = (SPUser)getIntent().getSerializableExtra("user");
        if (user != null) {
            //余额
            tv_yue.setText("余额: " + user.getUserMoney());
            // Rounds the balance down to a whole multiple of 100 for the withdrawable amount. For
            // example, 1234.56 % 100 = 34.56, so balance = 1200 and the label reads "1200.00". The
            // arithmetic is in float, so large balances can lose cents before the subtraction.
            float balance = Float.parseFloat(user.getUserMoney());
            float remainder = balance % 100;
            balance = balance - remainder;
            withdrawMoneyTv.setText(String.format("%.2f", Math.floor(balance)));
        }

    }

    /**
     * Routes every tappable view to onClick and attaches the fee watcher to the amount field.
     */
    public void initEvent() {
        aliLl.setOnClickListener(this);
        bankLl.setOnClickListener(this);
        withdrawBindRl.setOnClickListener(this);
        withdrawAllTv.setOnClickListener(this);
        setPwdTv.setOnClickListener(this);
        withdrawMoneyEt.addTextChangedListener(textWatcher);
        submitTv.setOnClickListener(this);
    }

    public void initData() {
        refreshData();
    }

    //刷新界面UI
    private void refreshData() {
        // Called at start, after an account is bound and on each "withdraw_change" broadcast.
        // Success stores the config and reveals the form; failure hides the whole scroll view so
        // nothing can be entered without a config.
        SPCapitalRequest.getCashConfig(new SPSuccessListener() {
            public void onRespone(String msg, Object data) {
                spCash = (SPCash)data;
                // refreshView runs before the fee recalculation, and both read the spCash set just
                // above.
                refreshView();
                // An amount entered before the config arrived (e.g. restored state) gets its fee now.
                textWatcher.onTextChanged(withdrawMoneyEt.getText(), 0, 0, 0);
                withdrawScrollView.setVisibility(View.VISIBLE);
            }
        }, new SPFailuredListener(){
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
                withdrawScrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Redraws from spCash: the withdrawn-amount line, the numbered rule lines and the method panel
     * for the current type. It does nothing while spCash is null.
     */
    private void refreshView() {
        if (spCash != null) {
            // 已提现额
            if (!SPStringUtils.isEmpty(spCash.getCountCash())) {
                // A count of "0" hides the withdrawn-amount line; an empty count leaves the line
                // as it was.
                if (spCash.getCountCash().equals("0")) {
                    withdrawQuotaTv.setVisibility(View.GONE);
                } else {
                    withdrawQuotaTv.setVisibility(View.VISIBLE);
                    withdrawQuotaTv.setText("已提现额:" + spCash.getMoney());
                }

            }
            // Numbers the rule lines. When withdrawTv1 is shown it takes 1 and withdrawTv2 gets 2;
            // when withdrawTv1 is hidden, withdrawTv2 gets 1. Any isIs_first other than 0 hides
            // both lines.
            Integer index = 1;
            // 提现条件
            if (SPStringUtils.isEmpty(spCash.getMinCash()) || spCash.isIs_first() != 0) {
                withdrawTv1.setVisibility(View.GONE);
            } else {
                withdrawTv1.setText(index + ".提现金额须大于" + spCash.getMinCash() + "元, 最多" + spCash.getMaxCash() + "元，且必须为" + spCash.getMinCash() + "的倍数");
                index++;
            }

            if (SPStringUtils.isEmpty(spCash.getServiceRatio()) || spCash.isIs_first() != 0) {
                withdrawTv2.setVisibility(View.GONE);
            } else {
                withdrawTv2.setText(index + ".提现收取" + spCash.getServiceRatio() + "%手续费,在到账金额中扣除");
            }
            withdrawTv3.setVisibility(View.GONE);

            // These branches match the panel setup in setWithdrawMethod for types 1 and 3, so a
            // change to one must be copied to the other.
            if (type == 1) {
                // 已绑定 - 支付宝
                if (!SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                    withdrawMethodName.setText(spCash.getRealname());
                    withdrawMethodAccount.setText(spCash.getCashAlipay());
                } else {
                    // 未绑定 -支付宝
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                    withdrawMethodTv.setText("还未绑定支付宝，请绑定");
                }
            } else if (type == 2) {
                // 已绑定 - 微信
                if (!SPStringUtils.isEmpty(spCash.getOpenid())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                    withdrawMethodName.setText(spCash.getNickName());
                    withdrawMethodAccount.setText("已绑定微信");
                } else {
                    // 未绑定 -微信
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_wechat);
                    withdrawMethodTv.setText("还未绑定微信，请绑定");
                }
            } else if (type == 3) {
                // 已绑定 - 银行卡
                if (!SPStringUtils.isEmpty(spCash.getBankName())) {
                    withdrawMethodTv.setVisibility(View.GONE);
                    withdrawMethodLl.setVisibility(View.VISIBLE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_union);
                    withdrawMethodName.setText(spCash.getBankName());
                    withdrawMethodAccount.setText(spCash.getCashUnionpay());
                } else {
                    // 未绑定 - 银行卡
                    withdrawMethodTv.setVisibility(View.VISIBLE);
                    withdrawMethodLl.setVisibility(View.GONE);
                    withdrawMethodImg.setImageResource(R.drawable.pay_union);
                    withdrawMethodTv.setText("还未绑定银行卡，请绑定");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For type 1, a logged-in user whose auth flag is 0 gets a dialog that routes to the
            // auth page. Otherwise the Alipay binding screen opens, prefilled from spCash when the
            // config has loaded. Any other type opens the bank binding screen.
            case R.id.withdraw_bind_rl:
                if (type == 1) {
                    final SPUser mUser = SPMobileApplication.getInstance().getLoginUser();
                    if (mUser !=null && mUser.getAliPayHasAuthed() == 0) {
                        showConfirmDialog("还未进行支付宝认证，请先去认证！", "提示", "去认证", new SPConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void clickOk(int position) {
                                // mUser is final so this callback can read it; the hasauth value
                                // sent here is the 0 that led into this branch.
                                NativeRouter.openPageByUrl(SPWithdrawActivity.this, "jktcmall://common?modulename=sp_auth&hasauth=" + mUser.getAliPayHasAuthed());
                            }
                        }, 1);
                    } else {
                        Intent intent = new Intent(this, SPBindAliActivity.class);
                        if (null != spCash) {
                            intent.putExtra("realName", spCash.getRealname());
                            intent.putExtra("cashAli", spCash.getCashAlipay());
                        }
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, SPBindBankActivity.class);
                    if (null != spCash) {
                        intent.putExtra("realName", spCash.getRealname());
                        intent.putExtra("bankName",spCash.getBankName());
                        intent.putExtra("cashUnionpay",spCash.getCashUnionpay());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.withdraw_all_tv:
                // Fills in the full balance string, not the whole-hundreds figure shown in
                // withdrawMoneyTv.
                String withdrawMoney = user.getUserMoney();
                if (!SPStringUtils.isEmpty(withdrawMoney) && Double.valueOf(withdrawMoney) > 0) {
                    withdrawMoneyEt.setText(user.getUserMoney());
                } else {
                    showToast("当前无余额可以提现");
                }
                break;
            case R.id.ali_ll:
                setWithdrawMethod(true);
                break;
            case R.id.wx_bank:
                setWithdrawMethod(false);
                break;
            case R.id.set_pwd_tv:
                // This early return skips the shared tracking call at the end of onClick, so it
                // records the click itself first.
                if (user == null || SPStringUtils.isEmpty(user.getMobile())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent pwdIntent = new Intent(this, SPPayPwdActivity.class);
                pwdIntent.putExtra("value", user.getMobile());
                startActivity(pwdIntent);
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
        // Records every click for analytics except the early return above, which records its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the openid and screen_name from the auth result as a type-1 card binding. On success
     * it reloads the config so the new binding appears.
     */
    private void bindWithdraw(Map<String, String> info) {
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("openid", info.get("openid"));
        params.put("nick_name", info.get("screen_name"));
        SPCapitalRequest.addCard(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                showSuccessToast(msg);
                refreshData();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }


    /**
     * Umeng auth callbacks: completion hands the user-info map to bindWithdraw, errors and cancels
     * show a toast, and start does nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
            bindWithdraw(info);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消授权");
        }
    };

    /**
     * Passes activity results on to UMShareAPI so its auth flows can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets type to 1 for Alipay or 3 for bank card, swaps the radio images and redraws the method
     * panel. When spCash is still null it shows the unbound prompt.
     */
    private void setWithdrawMethod(boolean isAli) {
        if (isAli) {
            type = 1;
            aliCheckImg.setImageResource(R.drawable.tx_chengs);
            bankCheckImg.setImageResource(R.drawable.radio_nocheck);
            // 已绑定 - 支付宝
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodName.setText(spCash.getRealname());
                withdrawMethodAccount.setText(spCash.getCashAlipay());
            } else {
                // 未绑定 -支付宝
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_alipay);
                withdrawMethodTv.setText("还未绑定支付宝，请绑定");
            }
        } else {
            type = 3;
            aliCheckImg.setImageResource(R.drawable.radio_nocheck);
            bankCheckImg.setImageResource(R.drawable.tx_chengs);
            // 已绑定 - 银行卡
            if (spCash != null && !SPStringUtils.isEmpty(spCash.getBankName())) {
                withdrawMethodTv.setVisibility(View.GONE);
                withdrawMethodLl.setVisibility(View.VISIBLE);
                withdrawMethodImg.setImageResource(R.drawable.pay_union);
                withdrawMethodName.setText(spCash.getBankName());
                withdrawMethodAccount.setText(spCash.getCashUnionpay());
            } else {
                // 未绑定 - 银行卡
                withdrawMethodTv.setVisibility(View.VISIBLE);
                withdrawMethodLl.setVisibility(View.GONE);
                withdrawMethodImg.setImageResource(R.drawable.pay_union);
                withdrawMethodTv.setText("还未绑定银行卡，请绑定");
            }
        }

    }

    /**
     * Checks in this order and stops at the first failure, with a toast for every check after the
     * first: config loaded, account bound for the type, amount present, amount above zero,
     * password present, amount within balance. Then it adds the name, amount, hashed password and
     * balance and posts the withdrawal.
     */
    private void submit() {
        String money = withdrawMoneyEt.getText().toString();
        String pwd = withdrawPwdEt.getText().toString();
        // The balance is read back from the label, so the prefix stripped below must match the one
        // written in initSubViews.
        String usermoney = tv_yue.getText().toString();
        if (spCash == null) return;

        RequestParams params = new RequestParams();
        if (type == 1) {
            params.put("bank_name", "支付宝");
            if (SPStringUtils.isEmpty(spCash.getCashAlipay())) {
                showToast("您还未绑定支付宝");
                return;
            }
            params.put("bank_card", spCash.getCashAlipay());
        } else {
            // bank_name is added before the emptiness check; an early return drops the params
            // anyway.
            params.put("bank_name",spCash.getBankName());
            if (SPStringUtils.isEmpty(spCash.getBankName())) {
                showToast("您还未绑定银行卡");
                return;
            }
            params.put("bank_card", spCash.getCashUnionpay());
        }

        // A lone decimal point is no amount either.
        if (money.trim().isEmpty() || money.trim().equals(".")) {
            showToast("请输入提现金额");
            return;
        }
        // A negative or zero amount is refused.
        if (Double.valueOf(money) <= 0.00) {
            showToast("提现金额不能为0");
            return;
        }

        if (pwd.trim().isEmpty()) {
            showToast("请输入交易密码");
            return;
        }
        // Example: label "余额: 100.00" with amount "150" gives yue 100 and tx 150, which is refused
        // when isIs_first is 0.
        float yue = Float.parseFloat(usermoney.replace("余额: ", ""));
        float tx = Float.parseFloat(money);
        // !(isIs_first != 0) means isIs_first == 0, so the balance cap applies only in that case.
        if(!(spCash.isIs_first() != 0) && yue < tx){
            showToast("提现金额不能大于余额");
            return;
        }
        params.put("realname", spCash.getRealname());
        params.put("money", money);
        try {
            // If hashing throws, the trace is printed and the request goes out without paypwd.
            params.put("paypwd", SPUtils.md5WithAuthCode(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sends the unrounded balance string from the intent's user.
        params.put("usermoney", user.getUserMoney());

        SPCapitalRequest.postWithdraw(params, new SPSuccessListener() {
            public void onRespone(String msg, Object data) {
                withdrawSuccess();
            }
        }, new SPFailuredListener(this) {
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    // 提现成功
    private void withdrawSuccess() {
        // 弹出提现成功对话框
        new WithdrawSuccessDialog(this).setWithdrawSuccessDialogLister(new WithdrawSuccessDialog.WithdrawSuccessDialogLister() {
            @Override
            public void success() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * Reloads the config whenever a "withdraw_change" broadcast arrives.
     */
    class WithdrawChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action; the check repeats it.
            if (intent.getAction().equals("withdraw_change")) {
                refreshData();

            }
        }
    }

    /**
     * Fee = amount × serviceRatio × 0.01. It is raised to the minimum fee, and lowered to the
     * maximum only when that maximum is above 0. Example: amount 200 at ratio 0.6 gives 1.2; with
     * a minimum of 2 the label shows the minimum's string. Amount 1000 at 0.6 gives 6, capped to a
     * maximum of 5; with a maximum of 0 it shows 6.0.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String amount = withdrawMoneyEt.getText().toString();
            // Before the cash config has loaded there is no fee to show; refreshData shows it
            // once the config arrives.
            if (spCash == null) return;

            // The field takes digits and one point, so a lone point is the only input that is no
            // number; it shows no fee.
            if (!SPStringUtils.isEmpty(amount) && !amount.equals(".")) {
                // An empty ratio means no fee is charged, so the label shows 0.00.
                if (!SPStringUtils.isEmpty(spCash.getServiceRatio())) {
                    BigDecimal bigAmount = new BigDecimal(amount);
                    BigDecimal bigRate = new BigDecimal(spCash.getServiceRatio());
                    BigDecimal bigPercent = new BigDecimal("0.01");
                    String fee = (bigAmount.multiply(bigRate)).multiply(bigPercent).stripTrailingZeros().toPlainString();
                    // The minimum and maximum fee strings are parsed with Double.valueOf on every
                    // keystroke, so the config must hold numbers there.
                    if (Double.valueOf(fee) < Double.valueOf(spCash.getMinServiceMoney())) {
                        withdrawFeeTv.setText("手续费：" + spCash.getMinServiceMoney() + "元");
                    } else if (Double.valueOf(fee) > Double.valueOf(spCash.getMaxServiceMoney())) {
                        if (Double.valueOf(spCash.getMaxServiceMoney()) > 0) {
                            withdrawFeeTv.setText("手续费：" + spCash.getMaxServiceMoney() + "元");
                        } else {
                            BigDecimal bigFee = new BigDecimal(fee);
                            // Rounds half up to two places, then prints as a double. For example,
                            // 1.235 becomes 1.24 and 1.2 prints as "1.2", not "1.20".
                            double value = bigFee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            withdrawFeeTv.setText("手续费：" + value + "元");
                        }
                    } else {
                        BigDecimal bigFee = new BigDecimal(fee);
                        double value = bigFee.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        withdrawFeeTv.setText("手续费：" + value + "元");
                    }
                } else {
                    withdrawFeeTv.setText("手续费：" + "0.00" + "元");
                }
            } else {
                withdrawFeeTv.setText("手续费：" + "0.00" + "元");
            }
            // An isIs_first of 1 overrides any fee set above with 0.00.
            if (spCash.isIs_first() == 1) {
                withdrawFeeTv.setText("手续费：" + "0.00" + "元");
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

}
