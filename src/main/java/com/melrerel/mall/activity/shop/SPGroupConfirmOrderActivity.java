/*
 * Shows the confirmation screen for a group-buy order, then submits it. initSubViews reads the
 * group_pay and order_sn extras and binds the views, and initData calls refreshData. refreshData
 * loads the confirm-order payload into fields, after which refreshView draws them and loadTotalFee
 * asks the server for fresh prices. Changes to quantity, coupon, address, note or points all go
 * back through getRequestParameter into loadTotalFee, or into refreshData for a new address. The
 * pay button requires an address, submits the order, and then opens either the payment list or the
 * group order list, finishing this screen in both cases.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.common.SPTextAreaViewActivity;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.melrerel.mall.activity.person.order.SPGroupOrderActivity;
import com.melrerel.mall.activity.person.order.SPGroupOrderCouponListActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.utils.SPServerUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.SPArrowRowView;
import com.melrerel.mall.widget.SwitchButton;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the address, quantity, coupon and message rows; onClick routes
 * each tap by view id.
 */
public class SPGroupConfirmOrderActivity extends SPBaseActivity implements View.OnClickListener {

    private RelativeLayout address_rl, addressRl;

    private TextView addressTv;

    private TextView mAddressTxtv;

    private TextView mConsigneeTxtv;

    private TextView storeName;

    private ImageView goodImg;

    private TextView goodName;

    private TextView specTxt;

    private TextView goodPrice;

    private Button minusBtn;

    private EditText countEt;

    private Button plusBtn;

    private TextView orderSnTxtv;

    private TextView feeGoodsFeeTxtv;

    private TextView feeShoppingTxtv;

    private TextView feeOrderTxtv;

    private TextView feeCouponTxtv;

    private TextView feePointTxtv;

    private TextView feeBalanceTxtv;

    private TextView feePayTxtv;

    private SwitchButton pointSth;

    private SwitchButton bananceSth;

    private EditText pointEt;

    private EditText balanceEt;

    private SPArrowRowView couponAview;

    private SPArrowRowView messageAview;

    /**
     * Set from the server payload or from the address picker. Its ID goes out as address_id, and
     * while it is null the order cannot be submitted.
     */
    private SPConsigneeAddress consigneeAddress;

    /**
     * Replaced whenever a confirm-order or order-info response has a coupon key. It drives the
     * coupon count text and decides whether the coupon picker opens.
     */
    private List<SPCoupon> coupons;

    private SPStore store;

    private SPProduct product;

    /**
     * Latest order returned by the server; it supplies order_id for every request and the values
     * for all fee rows.
     */
    private SPOrder order;

    private SPUser user;

    /**
     * Read from the group_pay extra. When true, the coupon and quantity rows are hidden, and the
     * address row is locked once the order has a province.
     */
    private boolean groupPay;

    /**
     * Taken from the order_sn extra; it is shown as the order number and passed into the SPOrder
     * handed to the payment screen.
     */
    private String orderSn;

    /**
     * Note returned by the text area screen; it is sent as user_note whenever it is non-null, even
     * if blank.
     */
    private String selerMessage;

    private SPCoupon selectedCoupon;//选中的优惠券

    /**
     * refreshView resets this from the product's goods number after every response, and it goes
     * out as goods_num.
     */
    private int num;//商品的数量

    private TextView balanceTxtv;//当前可用

    private TextView pointTxtv;//当前积分

    private TextView weightTxt;//重量

    /**
     * Hidden until the first confirm-order response, or a failure, arrives.
     */
    @BindView(R.id.confirm_ll)
    RelativeLayout confirmLl;

    @BindView(R.id.coupon_rl)
    RelativeLayout couponRl;

    @BindView(R.id.point_rl)
    RelativeLayout pointRl;


    private ImageView scoreCheckIv;// 积分对勾

    private boolean isUseScore = false;// 是否使用积分


    private String pwd;

    /**
     * Holds either 0 or the full payPoints, toggled by the score check icon, and is sent as
     * pay_points on every request.
     */
    private double points = 0;//当前使用的积分

    /**
     * Parsed from the user's pay points in refreshView; while it is 0 or less, tapping the check
     * icon changes nothing.
     */
    private double payPoints = 0;//传来的积分

    private double balance;//当前选择的余额

    private double userMoney = 0;//用户当前总金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate; ButterKnife then fills the @BindView fields
        // before super.init, and initSubViews relies on confirmLl being bound.
        setCustomerTitle(true, true, this.getString(R.string.title_confirm_order));
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.group_confirm_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // Missing extras leave groupPay false and orderSn null; with a null orderSn, refreshData
        // omits order_sn.
        if (getIntent() != null) {
            groupPay = getIntent().getBooleanExtra("group_pay", false);
            orderSn = getIntent().getStringExtra("order_sn");
        }
        // Keeps the summary out of view until data arrives; both callbacks of refreshData make it
        // visible again.
        confirmLl.setVisibility(View.GONE);
        address_rl = (RelativeLayout) findViewById(R.id.address_rl);
        addressRl = (RelativeLayout) findViewById(R.id.address_consignee_rl);
        addressTv = (TextView) findViewById(R.id.address_consignee_tv);
        mConsigneeTxtv = (TextView) findViewById(R.id.order_consignee_txtv);

        mAddressTxtv = (TextView) findViewById(R.id.order_address_txtv);
        mAddressTxtv.setVisibility(View.GONE);

        storeName = (TextView) findViewById(R.id.store_name);
        goodImg = (ImageView) findViewById(R.id.good_img);
        goodName = (TextView) findViewById(R.id.good_name);
        specTxt = (TextView) findViewById(R.id.spec_txt);
        goodPrice = (TextView) findViewById(R.id.good_price);
        RelativeLayout count_rl = (RelativeLayout) findViewById(R.id.count_rl);
        minusBtn = (Button) findViewById(R.id.cart_minus_btn);
        countEt = (EditText) findViewById(R.id.cart_count_dtxtv);
        plusBtn = (Button) findViewById(R.id.cart_plus_btn);
        weightTxt = (TextView) findViewById(R.id.weight_txt);


        couponAview = (SPArrowRowView) findViewById(R.id.order_coupon_aview);
        messageAview = (SPArrowRowView) findViewById(R.id.order_seler_message_aview);
        orderSnTxtv = (TextView) findViewById(R.id.order_sn_txtv);
        feeGoodsFeeTxtv = (TextView) findViewById(R.id.fee_goodsfee_txtv);
        feeShoppingTxtv = (TextView) findViewById(R.id.fee_shopping_txtv);
        feeOrderTxtv = (TextView) findViewById(R.id.fee_order_txtv);
        feeCouponTxtv = (TextView) findViewById(R.id.fee_coupon_txtv);
        feePointTxtv = (TextView) findViewById(R.id.fee_point_txtv);
        feeBalanceTxtv = (TextView) findViewById(R.id.fee_balance_txtv);
        feePayTxtv = (TextView) findViewById(R.id.fee_pay_txtv);
        pointEt = (EditText) findViewById(R.id.order_point_et);
        balanceEt = (EditText) findViewById(R.id.order_balance_et);
        pointSth = (SwitchButton) findViewById(R.id.order_point_sth);
        bananceSth = (SwitchButton) findViewById(R.id.order_balance_sth);
        scoreCheckIv = findViewById(R.id.score_check_iv);

        // Point and balance inputs start locked; refreshView makes each switch clickable only when
        // the user has a positive amount.
        pointEt.setEnabled(false);
        balanceEt.setEnabled(false);
        pointSth.setClickable(false);
        bananceSth.setClickable(false);
        balanceTxtv = (TextView) findViewById(R.id.order_balance_txtv);
        pointTxtv = (TextView) findViewById(R.id.order_point_tv);

        messageAview.setSubText(getString(R.string.send_seler_message));
        // In group pay, the quantity row is hidden as well, so num stays at whatever the server
        // reports.
        if (groupPay) {//组合支付不能使用优惠券
            couponAview.setVisibility(View.GONE);
            count_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEvent() {
        address_rl.setOnClickListener(this);
        minusBtn.setOnClickListener(this);
        plusBtn.setOnClickListener(this);
        couponAview.setOnClickListener(this);
        messageAview.setOnClickListener(this);

        // Switches between spending all of payPoints and none, then requests new totals. For
        // example, with payPoints 300 the first tap sets points to 300 and the second sets it back
        // to 0. When payPoints is 0 or less, only the tracking call runs.
        scoreCheckIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payPoints > 0) {// 可用积分不为0
                    if (isUseScore) {// 已选择
                        scoreCheckIv.setImageResource(R.drawable.icon_checkno);
                        isUseScore = false;
                        points = 0;// 要使用的积分
                    } else {
                        scoreCheckIv.setImageResource(R.drawable.icon_checked);
                        isUseScore = true;
                        points = payPoints;// 要使用的积分
                    }
                    loadTotalFee();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Requests the confirm-order data, adding the address ID and order number only when each is
     * non-empty. On success, each of the six models present in the response replaces its field,
     * and the screen is then drawn and totals are requested.
     */
    public void refreshData() {
        showLoadingSmallToast();
        String a_id = null;
        if (consigneeAddress != null) {
            a_id = consigneeAddress.getAddressID();
        }
        RequestParams requestParams = new RequestParams();
        if (!SPStringUtils.isEmpty(a_id)) {
            requestParams.put("address_id", a_id);
        }
        if (!SPStringUtils.isEmpty(orderSn)) {
            requestParams.put("order_sn", orderSn);
        }
        // aaae is always sent; when orderSn is null, string concatenation makes its value
        // "null||".
        requestParams.put("aaae", orderSn + "||");
        SPShopRequest.getConfirmOrder(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                // Kept in the inherited mDataJson field rather than a local variable.
                mDataJson = (JSONObject) object;
                try {
                    if (mDataJson != null) {
                        if (mDataJson.has("address")) {
                            consigneeAddress = (SPConsigneeAddress) mDataJson.get("address");
                        }

                        if (mDataJson.has("coupon")) {
                            coupons = (List<SPCoupon>) mDataJson.get("coupon");
                        }

                        if (mDataJson.has("order")) {//订单信息
                            order = (SPOrder) mDataJson.get("order");
                        }

                        if (mDataJson.has("store")) {//商家信息
                            store = (SPStore) mDataJson.get("store");
                        }

                        if (mDataJson.has("product")) {//商品信息
                            product = (SPProduct) mDataJson.get("product");
                        }

                        if (mDataJson.has("user")) {//用户信息
                            user = (SPUser) mDataJson.get("user");
                        }


                        refreshView();
                        loadTotalFee();
                        confirmLl.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int code) {
                // Shows the summary anyway, but with the address block hidden and the "choose
                // address" prompt shown in its place.
                hideLoadingSmallToast();
                if (!SPStringUtils.isEmpty(msg)) {
                    showFailedToast(msg);
                }
                confirmLl.setVisibility(View.VISIBLE);
                addressRl.setVisibility(View.GONE);
                addressTv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends getRequestParameter(false), which carries no act or paypwd, so the server only
     * recomputes prices. Only coupons, order and product are replaced; address, store and user
     * keep the values from refreshData. Called after every change to quantity, coupon, note or
     * points.
     */
    public void loadTotalFee() {
        RequestParams requestParams = getRequestParameter(false);
        showLoadingSmallToast();
        SPShopRequest.getOrderInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                JSONObject dataJson = (JSONObject) object;
                if (dataJson != null) {
                    try {
                        if (dataJson.has("coupon")) {//优惠券信息
                            coupons = (List<SPCoupon>) dataJson.get("coupon");
                        }
                        if (dataJson.has("order")) {//订单信息
                            order = (SPOrder) dataJson.get("order");
                        }
                        if (dataJson.has("product")) {//商品信息
                            product = (SPProduct) dataJson.get("product");
                        }

                        refreshView();
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }


    /**
     * Draws every section from the current fields; each section is skipped when its model is null,
     * so stale values stay on screen.
     */
    public void refreshView() {
        if (consigneeAddress != null) {//收货地址
            address_rl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);
            mConsigneeTxtv.setText(consigneeAddress.getConsignee() + "  " + consigneeAddress.getMobile());
            mAddressTxtv.setText(consigneeAddress.getFullAddress());
            mAddressTxtv.setVisibility(View.VISIBLE);
        } else {
            address_rl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
            addressTv.setVisibility(View.VISIBLE);
            mAddressTxtv.setVisibility(View.GONE);
        }

        // In group pay, the address row stays tappable only while the order has no province.
        if (groupPay) {
            if (SPStringUtils.isEmpty(order.getProvince())) {//没写地址可以填写
                address_rl.setEnabled(true);
            } else {//已有地址不可修改
                address_rl.setEnabled(false);
            }
        }


        if (product != null) {
            String imgUrl = SPCommonUtils.getThumbnail("https://collage.shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s", product.getGoodsID());//商品图片
            Glide.with(this).load(imgUrl).asBitmap().fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodImg);
            String spec;
            if (SPStringUtils.isEmpty(product.getSpecKeyName())) {
                spec = "规格:无";
            } else {
                spec = product.getSpecKeyName();
            }
            specTxt.setText(spec);
            goodName.setText(product.getGoodsName());//商品名称
            goodPrice.setText("¥" + product.getMemberGoodsPrice());//商品价格
            // The server's goods number overwrites the local count, and num is parsed back from
            // the text field so the two agree.
            countEt.setText(product.getGoodsNum() + "");//商品数量
            num = Integer.valueOf(countEt.getText().toString());
            if (!SPStringUtils.isEmpty(product.getWeight())) {//商品总重量
                // Total weight is the unit weight times num; for example, weight "250" with num 3
                // shows "总重量：750.0g".
                double sumWeight = Double.valueOf(product.getWeight()) * num;
                weightTxt.setText("总重量：" + sumWeight + "g");
            } else {
                weightTxt.setText("总重量：0g");
            }
        }

        if (store != null) {
            storeName.setText(store.getStoreName());//商家名称
        }

        // A null list and an empty list both show "无可用".
        if (coupons != null) {//优惠券个数
            if (coupons.size() > 0) {
                couponAview.setSubText(coupons.size() + "张优惠券");
            } else {
                couponAview.setSubText("无可用");
            }
        } else {
            couponAview.setSubText("无可用");
        }

        if (user != null) {//积分和余额
            // Parsed as a float and widened to double; user.getUserMoney below is parsed as a
            // double directly.
            payPoints = Float.parseFloat(user.getPayPoints());
            if (payPoints <= 0) {
                pointSth.setClickable(false);
            } else {
                pointSth.setClickable(true);
            }
            int pointRate = SPServerUtils.getPointRate();// 比例
            pointTxtv.setText("可用：" + payPoints + "(" + pointRate + "积分抵扣1元)");
            userMoney = Double.valueOf(user.getUserMoney());
            if (userMoney <= 0) {
                bananceSth.setClickable(false);
            } else {
                bananceSth.setClickable(true);
            }
            balanceTxtv.setText("当前可用余额¥" + userMoney);
        }


        if (order != null) {
            orderSnTxtv.setText(orderSn);//订单编号

            feeGoodsFeeTxtv.setText("¥" + order.getGoodsPrice());//商品总价

            // Shows the price only when it is non-null and parses above zero. For example, "0.00"
            // or null shows "包邮".
            if (order.getShippingPrice() != null && Double.parseDouble(order.getShippingPrice()) > 0) {
                feeShoppingTxtv.setText("¥" + order.getShippingPrice());//运费
            } else {
                feeShoppingTxtv.setText("包邮");//运费
            }

            feeOrderTxtv.setText("¥" + order.getTotalAmount());//订单总价

            // The coupon and points rows are shown only when their amount parses above zero;
            // otherwise the whole row is hidden.
            if (order.getCouponPrice() != null && Double.parseDouble(order.getCouponPrice()) > 0) {
                feeCouponTxtv.setText("¥" + order.getCouponPrice());//优惠券
                couponRl.setVisibility(View.VISIBLE);
            } else {
                couponRl.setVisibility(View.GONE);
            }

            if (order.getIntegralMoney() != null && Double.parseDouble(order.getIntegralMoney()) > 0) {
                feePointTxtv.setText("¥" + order.getIntegralMoney());//积分
                pointRl.setVisibility(View.VISIBLE);
            } else {
                pointRl.setVisibility(View.GONE);
            }


            feePayTxtv.setText("¥" + order.getOrderAmount());//实付金额
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reads the count from the text field so that typed edits are included, adds one, and
            // clears the selected coupon so the next request has no coupon_id.
            case R.id.cart_plus_btn:
                num = Integer.valueOf(countEt.getText().toString());
                num = num + 1;
                countEt.setText(num + "");
                selectedCoupon = null;
                couponAview.setSubText("");//清除已选优惠券
                loadTotalFee();//发送请求获取支付金额等数据
                break;
            case R.id.cart_minus_btn:
                // The count never drops below 1; at 1 the tap sends no request and keeps the
                // coupon.
                num = Integer.valueOf(countEt.getText().toString());
                if (num > 1) {
                    num = num - 1;
                    countEt.setText(num + "");
                    selectedCoupon = null;
                    couponAview.setSubText("");//清除已选优惠券
                    loadTotalFee();//发送请求获取支付金额等数据
                }
                break;
            case R.id.address_rl:
                // Opens the address list in selection mode; the picked address comes back in
                // onActivityResult under result 102.
                Intent intent = new Intent(this, SPConsigneeAddressListActivity.class);
                intent.putExtra("getAddress", "1");
                this.startActivityForResult(intent, 102);
                break;
            case R.id.order_coupon_aview:
                if (coupons != null && coupons.size() > 0) {
                    Intent couponIntent = new Intent(this, SPGroupOrderCouponListActivity.class);
                    // The list is cast to Serializable for the extra, so the runtime list type
                    // must implement it.
                    couponIntent.putExtra("coupons", (Serializable) coupons);
                    this.startActivityForResult(couponIntent, 104);
                } else {
                    showToast("当前无可用优惠券");
                }
                break;

            case R.id.order_seler_message_aview:
                // Stores the store ID in the application before opening the text area screen.
                SPMobileApplication.getInstance().setStoreId(store.getStoreId());
                Intent messageIntent = new Intent(this, SPTextAreaViewActivity.class);
                String text = messageAview.getSubText();
                // Passes the current note to the editor unless the row still shows the placeholder
                // text.
                if (!text.equals(getString(R.string.send_seler_message))) {
                    messageIntent.putExtra("message", text);
                }
                startActivityForResult(messageIntent, 106);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code set by the child screen: 102 carries a consignee, 104 a
        // coupon, and 106 the note text.
        switch (resultCode) {
            case 102:
                consigneeAddress = (SPConsigneeAddress) data.getSerializableExtra("consignee");
                // A new address reloads the whole confirm-order payload, with its ID sent as
                // address_id.
                refreshData();
                break;
            case 104://选择了优惠券
                // A null coupon clears both the selection and the row text before totals are
                // requested.
                selectedCoupon = (SPCoupon) data.getSerializableExtra("selectCoupon");
                if (selectedCoupon != null) {
                    couponAview.setSubText(selectedCoupon.getName());
                } else {
                    couponAview.setSubText("");
                }
                loadTotalFee();//发送请求获取支付金额等数据
                break;

            case 106:
                selerMessage = data.getStringExtra("content");
                if (selerMessage != null) {
                    // A blank note puts the placeholder back on the row, but selerMessage keeps
                    // the blank string, which is still sent as user_note.
                    if (selerMessage.trim().isEmpty()) {
                        messageAview.setSubText(getString(R.string.send_seler_message));
                    } else {
                        messageAview.setSubText(selerMessage);
                    }
                    loadTotalFee();//从后台下载本次购物需要的金额信息
                }
                break;
        }
    }


    @OnClick(R.id.btn_pay)
    public void onButtonClick(View view) {
        // Bound through ButterKnife, separately from the View.OnClickListener used for the other
        // rows.
        switch (view.getId()) {
            case R.id.btn_pay:
                isInputPwd();
                break;
        }
    }

    /**
     * 检查收货地址后提交订单
     **/
    private void isInputPwd() {
        // Submission is blocked until consigneeAddress is set, whether by the server payload or by
        // the picker.
        if (consigneeAddress == null) {
            showToast("请选择收货地址");
            return;
        }
        orderCommint();
    }

    public void orderCommint() {
        // Uses the submit variant of the parameters, which adds act=submit_order.
        RequestParams requestParams = getRequestParameter(true);
        showLoadingSmallToast();
        SPShopRequest.submitOrderInfo(requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                // The result is read as a number. A positive amount, such as "35.50", opens
                // payment for orderSn with that amount; null, zero or a negative value goes to the
                // group order list.
                if (object != null && Double.valueOf(object.toString()) > 0) {//支付订单
                    gotoPay(new SPOrder(orderSn, object.toString(), false));
                } else {//订单列表
                    startupOrderList();
                }

            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    /**
     * Builds the parameters shared by the price query and the submission. goods_num and pay_points
     * are always sent; order_id, coupon_id, address_id and user_note are sent only when present.
     */
    public RequestParams getRequestParameter(boolean isSubmitOrder) {
        RequestParams requestParams = new RequestParams();
        if (isSubmitOrder) {
            requestParams.put("act", "submit_order");
            try {
                // paypwd is added only when pwd is set, hashed by SPUtils.md5WithAuthCode. If
                // hashing throws, the error is logged and the request goes ahead without paypwd.
                if (pwd != null) {
                    requestParams.put("paypwd", SPUtils.md5WithAuthCode(pwd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (order != null) {
            requestParams.put("order_id", order.getOrderID());
        }
        requestParams.put("goods_num", num);
        if (selectedCoupon != null) {
            requestParams.put("coupon_id", selectedCoupon.getCouponID());
        }

        String a_id = null;
        if (consigneeAddress != null) {
            a_id = consigneeAddress.getAddressID();
        }
        if (!SPStringUtils.isEmpty(a_id)) {
            requestParams.put("address_id", a_id);
        }
        requestParams.put("pay_points", points);
        if (selerMessage != null) {
            requestParams.put("user_note", selerMessage);
        }
        return requestParams;
    }


    /**
     * Finishes after opening the group order list, so going back does not return to this screen.
     */
    public void startupOrderList() {
        Intent intent = new Intent(SPGroupConfirmOrderActivity.this, SPGroupOrderActivity.class);
        startActivity(intent);
        finish();
    }

    public void gotoPay(SPOrder order) {

        // Sets the application's fellBack value to 2 before opening the payment list with the
        // order and isGroup set to true, then finishes this screen.
        SPMobileApplication.getInstance().fellBack = 2;
        Intent payIntent = new Intent(this, SPPayListActivity.class);
        payIntent.putExtra("order", order);
        payIntent.putExtra("isGroup", true);
        startActivity(payIntent);
        finish();
    }


}
