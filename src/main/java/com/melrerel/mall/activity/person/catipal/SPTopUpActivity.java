/*
 * Lets the user enter or pick a top-up amount and pay it through Alipay, WeChat Pay or UnionPay,
 * then opens a completion screen after a confirmed payment. A click on the next button validates
 * the amount into the shared money field and builds a RechargeDialog whose callbacks start one of
 * three server requests. Each request stores its reply in a per-channel field and hands it to the
 * matching payment SDK. Alipay results come back from a worker thread through mHandler, and
 * UnionPay results through onActivityResult; both call onPayFinish on success. The charge methods
 * therefore rely on next() having set money first.
 */
package com.melrerel.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPRechargeCompletedActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.shop.UnionPayInfo;
import com.melrerel.mall.model.shop.WxPayInfo;
import com.melrerel.mall.utils.PayResult;
import com.melrerel.mall.widget.RechargeDialog;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

public class SPTopUpActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.charge_et)
    EditText chargeEt;
    @BindView(R.id.clear_img)
    ImageView clearImg;
    @BindView(R.id.charge_tv1)
    TextView chargeTv1;
    @BindView(R.id.charge_tv2)
    TextView chargeTv2;
    @BindView(R.id.charge_tv3)
    TextView chargeTv3;
    @BindView(R.id.next_tv)
    TextView nextTv;

    /**
     * Server replies for each channel are kept in these fields between the request callback and
     * the start method that reads them.
     */
    private WxPayInfo mWxPayInfo;
    private String mAlipayOrderSignInfo;         //支付宝信息
    private UnionPayInfo unionPayInfo;
    /**
     * Expected values of the UnionPay "pay_result" extra, compared ignoring case in
     * onActivityResult.
     */
    private static String R_SUCCESS = "success";
    private static String R_FAIL = "fail";
    private static String R_CANCEL = "cancel";

    /**
     * Set by next() from the input text, then sent as the "account" request parameter and passed
     * on as the tradeFee extra in onPayFinish.
     */
    private String money;  //充值金额

    private IWXAPI mWXApi;                      //微信支付API


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.capital_top_up));
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because the binding looks up every
        // field's view under the window's decor view and throws when one is missing.
        setContentView(R.layout.activity_top_up);
        ButterKnife.bind(this);
        super.init();

        // Created once with the configured app id and reused by startWxPay for every WeChat
        // request.
        mWXApi = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        Intent intent = getIntent();
        // The balance comes from the launching intent's "usermoney" extra and is shown as
        // received, without formatting.
        String balance = intent.getStringExtra("usermoney");
        balanceTv.setText(balance);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps next enabled only while the field has text, so clearing it with the clear icon
            // or after a rejected amount disables it again.
            if (s.length() == 0) {
                nextTv.setEnabled(false);
            } else {
                nextTv.setEnabled(true);
            }
        }
    };

    @Override
    public void initEvent() {
        chargeEt.addTextChangedListener(textWatcher);
        clearImg.setOnClickListener(this);
        chargeTv1.setOnClickListener(this);
        chargeTv2.setOnClickListener(this);
        chargeTv3.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The preset amount views only write into the field, which fires the watcher and enables
        // next; payment starts only from next_tv.
        switch (view.getId()) {
            case R.id.clear_img:
                chargeEt.setText("");
                break;
            case R.id.charge_tv1:
                chargeEt.setText("100");
                break;
            case R.id.charge_tv2:
                chargeEt.setText("200");
                break;
            case R.id.charge_tv3:
                chargeEt.setText("500");
                break;
            case R.id.next_tv:
                next();
                break;
        }
        // Tracking runs for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void next() {
        // Stored before validation, so rejected input still overwrites money.
        money = chargeEt.getText().toString();
        double tempM;
        try {
            tempM = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // 无法解析的金额按无效处理
            tempM = 0;
        }
        // Unparsable text counts as zero, so for example "abc" and "-5" are both rejected here,
        // while "100" or "0.5" go on to the dialog.
        if (tempM <= 0) {
            showToast("充值金额有误!");
            // Clearing the field also disables next through the text watcher.
            chargeEt.setText("");
            return;
        } else {

            // Each of the dialog's three callbacks maps to one charge method, and all of them send
            // the current money value.
            RechargeDialog rechargeDialog = new RechargeDialog(this, money);
            rechargeDialog.setChargeDialogLister(new RechargeDialog.RechargeDialogLister() {
                @Override
                public void wxPay() {
                    wxCharge();
                }

                @Override
                public void aliPay() {
                    aliCharge();
                }

                @Override
                public void unionPay() {
                    unionCharge();
                }
            });

        }
    }

    /**
     * 支付宝充值
     */
    private void aliCharge() {
        RequestParams params = new RequestParams();
        params.put("account", money);

        showLoadingSmallToast();
        // A non-null reply is turned into the signed order string with toString() and passed to
        // startAliPay; a null reply is shown as a failure.
        SPShopRequest.getAlipayOrderSignInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String tag, Object object) {
                hideLoadingSmallToast();
                if (object != null) {
                    mAlipayOrderSignInfo = object.toString();
                    startAliPay();
                } else {
                    showFailedToast("签名结果为空");
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String tag, int errorNo) {
                hideLoadingSmallToast();
                showFailedToast(tag);
            }
        });
    }

    /**
     * 微信充值
     */
    private void wxCharge() {
        RequestParams params = new RequestParams();
        params.put("account", money);

        showLoadingSmallToast();
        SPShopRequest.getWxPayInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String tag, Object object) {
                hideLoadingSmallToast();
                // A null reply only hides the loading indicator, with no message to the user.
                if (object != null) {
                    mWxPayInfo = (WxPayInfo) object;
                    startWxPay();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String tag, int errorNo) {
                hideLoadingSmallToast();
                showFailedToast(tag);
            }
        });
    }

    private void unionCharge() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("account", money);

        showLoadingSmallToast();
        SPShopRequest.getUnionPayInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String tag, Object object) {
                hideLoadingSmallToast();
                // The transaction number in this reply is what startUnionPay gives to the UnionPay
                // SDK; a null reply only hides the loading indicator.
                if (null != object) {
                    unionPayInfo = (UnionPayInfo) object;
                    startUnionPay();
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String tag, int errorNo) {
                hideLoadingSmallToast();
                showFailedToast(tag);
            }
        });
    }

    /**
     * 验证支付
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Created during field initialization on the main thread, so messages posted from the payment
     * thread are handled on the UI thread where toasts and navigation happen; SDK_PAY_FLAG is the
     * message code that ties it to startAliPay's runnable.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {


                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only "9000" leads to onPayFinish; "8000" and every other status leave the
                    // user on this screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        onPayFinish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        showToast("支付结果确认中");

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void startAliPay() {
        // Removes every "amp;" from the signed string, so an HTML-escaped "&amp;" between
        // parameters becomes "&" again before it reaches payV2.
        if (mAlipayOrderSignInfo.contains("amp;")) {
            mAlipayOrderSignInfo = mAlipayOrderSignInfo.replace("amp;", "");
        }

        // Copied into a final local so the runnable reads a fixed value even if a later request
        // replaces the field.
        final String orderInfo = mAlipayOrderSignInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SPTopUpActivity.this);
                // payV2 blocks until the Alipay flow ends and then returns its result map, which
                // is why it runs on payThread rather than the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map goes to mHandler tagged with SDK_PAY_FLAG so handleMessage can
                // parse it.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * @Description: 微信支付
     */

    public void startWxPay() {

        SPMobileApplication
                .getInstance().setPayOrder(null);

        PayReq cPayReq = new PayReq();
        // When the server sends no extData, the app name string is used instead.
        String extData = mWxPayInfo.getExtData() == null ? getString(R.string.app_name) :
                mWxPayInfo.getExtData();

        // All of these request fields are copied unchanged from the server reply; this class
        // computes none of them.
        cPayReq.appId = mWxPayInfo.getAppid();
        cPayReq.partnerId = mWxPayInfo.getPartnerid();
        cPayReq.prepayId = mWxPayInfo.getPrepayid();
        cPayReq.nonceStr = mWxPayInfo.getNoncestr();
        cPayReq.timeStamp = mWxPayInfo.getTimestamp();
        cPayReq.packageValue = mWxPayInfo.getPackageValue();
        cPayReq.sign = mWxPayInfo.getSign();
        cPayReq.extData = extData;

        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        mWXApi.sendReq(cPayReq);
    }

    private void startUnionPay() {
        // The server-issued transaction number is the only order data given to the UnionPay SDK;
        // its result returns through onActivityResult.
        UPPayAssistEx.startPay(SPTopUpActivity.this, null, null, unionPayInfo.getTn(), "00");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored without any message.
        if (data == null) {
            return;
        }
        /**
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Only a success result whose "result_data" passes verify calls onPayFinish; a success
        // without that extra, or any unknown value, shows nothing.
        if (str.equalsIgnoreCase(R_SUCCESS)) {
            // 如果想对结果数据验签，可使用下面这段代码，但建议不验签，直接去商户后台查询交易结果
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                boolean checkSign = verify(result);
                if (checkSign == true) {
                    showToast(" 支付成功");
                    onPayFinish();
                } else {
                    showToast(" 支付失败");
                }
            }
        } else if (str.equalsIgnoreCase(R_FAIL)) {
            showToast(" 支付失败");
        } else if (str.equalsIgnoreCase(R_CANCEL)) {
            showToast(" 您已取消了本次充值支付");
        }
    }

    private boolean verify(String msg) {
        // True only when result_data exactly equals the signature from the last UnionPay reply.
        return msg.equals(unionPayInfo.getSignature());
    }

    public void onPayFinish() {
        Intent intent = new Intent(SPTopUpActivity.this,
                SPRechargeCompletedActivity.class);
        // tradeFee carries the amount string as typed, for example "100"; finish() removes this
        // screen so back does not return to it.
        intent.putExtra("tradeFee", money);
        startActivity(intent);
        finish();
    }

}
