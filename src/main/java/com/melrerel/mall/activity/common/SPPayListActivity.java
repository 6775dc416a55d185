/*
 * Checkout screen that pays one order by balance, UnionPay, Alipay or WeChat Pay. The order,
 * group, existing-order and self-pickup flags come from extras, and the user's balance is fetched
 * for display. The row clicks set payType, and the pay button starts the matching flow. Each flow
 * sends the order reference built by orderParams. Results come back through the balance request,
 * the Alipay task, or onActivityResult for UnionPay, and each success ends in onPaySuccess.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.order.SPGroupOrderActivity;
import com.melrerel.mall.activity.person.order.SPOrderListActivity;
import com.melrerel.mall.activity.person.order.SPSelfLiftOrderListActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.model.shop.UnionPayInfo;
import com.melrerel.mall.model.shop.WxPayInfo;
import com.melrerel.mall.utils.PayResult;
import com.melrerel.mall.utils.SPOrderUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.KeyboardDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * 收银台: 余额(输入支付密码)、银联、支付宝、微信. 额外参数: order(SPOrder), isGroup, isOrderJoin(已有订单, 按 order_id 支付),
 * isLifting. 支付成功后按应用的 fellBack 返回: 2 (确认订单页) 打开订单列表, 1 / 3 回到订单详情 / 自提订单列表.
 */
public class SPPayListActivity extends SPBaseActivity {

    /**
     * payType is always one of these four values. The default, balance, is the one shown checked
     * first.
     */
    private static final int PAY_BALANCE = 0, PAY_UNION = 1, PAY_ALI = 2, PAY_WEIXIN = 3;

    @BindView(R.id.pay_money_txtv)
    TextView payMoneyText;
    @BindView(R.id.order_id_tv)
    TextView orderIdTv;
    @BindView(R.id.balance_check)
    ImageView balanceCheck;
    @BindView(R.id.unionpay_check)
    ImageView unionpayCheck;
    @BindView(R.id.alipay_check)
    ImageView alipayCheck;
    @BindView(R.id.weixin_check)
    ImageView weixinCheck;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.balance_ll)
    LinearLayout balanceLl;
    @BindView(R.id.unionpay_ll)
    LinearLayout unionpayLl;
    @BindView(R.id.alipay_ll)
    LinearLayout alipayLl;
    @BindView(R.id.weixin_ll)
    LinearLayout weixinLl;
    @BindView(R.id.money_tv)
    TextView moneyTv;

    private SPOrder order;
    private boolean isGroup;
    private boolean isOrderJoin;
    private boolean isLifting;
    private int payType = PAY_BALANCE;
    /**
     * Kept from the UnionPay info request so the signature can be compared when the result comes
     * back.
     */
    private UnionPayInfo unionPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "支付订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The order extra is required, because its amount and order number are read right away.
        order = (SPOrder) getIntent().getSerializableExtra("order");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isOrderJoin = getIntent().getBooleanExtra("isOrderJoin", false);
        isLifting = getIntent().getBooleanExtra("isLifting", false);
        payMoneyText.setText("¥" + order.getOrderAmount());
        orderIdTv.setText("订单号：" + order.getOrderSN());
        refreshCheck();
    }

    @Override
    public void initData() {
        // Fetches the user again to show the usable balance and to update the login user held by
        // the application. A null user is ignored.
        SPUserRequest.getUserInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                SPUser user = (SPUser) response;
                if (user == null) return;
                SPMobileApplication.getInstance().setLoginUser(user);
                moneyTv.setText("可用余额：¥" + user.getUserMoney());
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
    }

    public void onButtonClick(View view) {
        int id = view.getId();
        // The four rows only change the chosen method, and the pay button starts payment with the
        // current one. Any click then redraws the check marks.
        if (id == R.id.balance_ll) {
            payType = PAY_BALANCE;
        } else if (id == R.id.unionpay_ll) {
            payType = PAY_UNION;
        } else if (id == R.id.alipay_ll) {
            payType = PAY_ALI;
        } else if (id == R.id.weixin_ll) {
            payType = PAY_WEIXIN;
        } else if (id == R.id.pay_btn) {
            pay();
        }
        refreshCheck();
    }

    private void refreshCheck() {
        // Exactly one of the four marks shows as checked, the one matching payType.
        balanceCheck.setImageResource(payType == PAY_BALANCE ? R.drawable.icon_checked : R.drawable.icon_checkno);
        unionpayCheck.setImageResource(payType == PAY_UNION ? R.drawable.icon_checked : R.drawable.icon_checkno);
        alipayCheck.setImageResource(payType == PAY_ALI ? R.drawable.icon_checked : R.drawable.icon_checkno);
        weixinCheck.setImageResource(payType == PAY_WEIXIN ? R.drawable.icon_checked : R.drawable.icon_checkno);
    }

    /** 要支付的订单: 已有订单按 order_id, 刚提交的按订单号(主订单号) */
    private RequestParams orderParams() {
        RequestParams params = new RequestParams();
        // Uses the order's own ID, or the one gotoPay stored on the application when the order has
        // none.
        String orderId = TextUtils.isEmpty(order.getOrderID()) ? SPMobileApplication.getInstance().orderId : order.getOrderID();
        // Pays by order_id only for an existing order with a known ID. Otherwise it pays by order
        // number, even when an ID is known.
        if (isOrderJoin && !TextUtils.isEmpty(orderId)) {
            params.put("order_id", orderId);
        } else {
            params.put("order_sn", order.getOrderSN());
        }
        return params;
    }

    private void pay() {
        if (payType == PAY_BALANCE) {
            final KeyboardDialog keyboardDialog = new KeyboardDialog(this);
            // The password is read from the dialog only when the user confirms.
            keyboardDialog.setSureClickListener(() -> balancePay(keyboardDialog.getPsw()));
            keyboardDialog.show();
        } else if (payType == PAY_UNION) {
            SPShopRequest.getUnionPayInfo(orderParams(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    unionPayInfo = (UnionPayInfo) response;
                    // The payment result does not come to this callback. It comes back through
                    // onActivityResult and is checked there.
                    UPPayAssistEx.startPay(SPPayListActivity.this, null, null, unionPayInfo.getTn(), "00");
                }
            }, new SPLoadingFailure(this));
        } else if (payType == PAY_ALI) {
            SPShopRequest.getAlipayOrderSignInfo(orderParams(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    final String orderInfo = String.valueOf(response);
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // payV2 blocks until Alipay finishes, so it runs off the main thread. The
                    // result is posted back to the main looper because it leads to UI calls.
                    new Thread(() -> {
                        Map<String, String> result = new PayTask(SPPayListActivity.this).payV2(orderInfo, true);
                        handler.post(() -> onAliPayResult(new PayResult(result)));
                    }).start();
                }
            }, new SPLoadingFailure(this));
        } else {
            // Covers PAY_WEIXIN, the only value left.
            SPShopRequest.getWxPayInfo(orderParams(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    startWxPay((WxPayInfo) response);
                }
            }, new SPLoadingFailure(this));
        }
    }

    private void balancePay(String pwd) {
        RequestParams params = orderParams();
        // The password is sent only after passing through SPUtils.md5WithAuthCode, never as typed.
        params.put("paypwd", SPUtils.md5WithAuthCode(pwd));
        showLoadingSmallToast();
        SPShopRequest.payWithBalance(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                onPaySuccess();
            }
        }, new SPLoadingFailure(this));
    }

    private void onAliPayResult(PayResult payResult) {
        // Only "9000" counts as paid. "8000" shows that the result is still being confirmed, and
        // any other status shows the payment as not completed.
        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
            onPaySuccess();
        } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
            showToast("支付结果确认中");
        } else {
            showToast("支付未完成");
        }
    }

    private void startWxPay(WxPayInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        // extData falls back to the app name when the server gives none.
        req.extData = info.getExtData() == null ? getString(R.string.app_name) : info.getExtData();
        // Only a request WeChat refuses is reported here. This class does not receive the
        // payment's outcome.
        if (!api.sendReq(req)) showToast("支付未完成");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a pay_result extra, such as those from other requests, are ignored.
        if (data == null || data.getStringExtra("pay_result") == null) return;
        String result = data.getStringExtra("pay_result");
        // Success counts only when a UnionPay request was made from this screen and the returned
        // result_data equals that request's signature.
        if ("success".equalsIgnoreCase(result) && unionPayInfo != null
                && TextUtils.equals(data.getStringExtra("result_data"), unionPayInfo.getSignature())) {
            onPaySuccess();
        } else if ("cancel".equalsIgnoreCase(result)) {
            showToast("您已取消了本次支付");
        } else {
            showToast("支付未完成");
        }
    }

    private void onPaySuccess() {
        showSuccessToast("支付成功");
        // Broadcasts two actions so that other screens listening for payment and order changes can
        // refresh.
        sendBroadcast(new Intent("pay_change"));
        sendBroadcast(new Intent("com.melrerel.malls.order_change"));
        // A fellBack of 2 opens a list chosen by the flags: group orders first, then self-pickup,
        // then all orders. Any other value only closes this screen.
        if (SPMobileApplication.getInstance().fellBack == 2) {
            Intent intent;
            if (isGroup) {
                intent = new Intent(this, SPGroupOrderActivity.class);
            } else if (isLifting) {
                intent = new Intent(this, SPSelfLiftOrderListActivity.class);
            } else {
                intent = new Intent(this, SPOrderListActivity.class);
                intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.all.value());
            }
            startActivity(intent);
        }
        // Always finishes, so the checkout is gone from the back stack whatever opens next.
        finish();
    }
}
