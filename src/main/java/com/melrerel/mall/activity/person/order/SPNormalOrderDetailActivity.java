/*
 * Shows the detail screen for one order: it reads an order id from the launching intent, fetches
 * the order, and fills the address or pickup section, the fee rows and an action button strip from
 * the returned SPOrder. refreshData does the loading and is called at start, after a confirmed
 * receipt, and whenever OrderChangeReceiver hears a pay, cancel, apply or comment broadcast.
 * refreshView has three cases, pickup orders (shop id above zero), deposit orders (order type 4)
 * and delivery orders, and each case shows and hides its own rows before the shared fields are
 * filled. The order buttons carry numeric tags, and orderButtonClickListener maps each tag to an
 * action; cancel and receive first open a confirm dialog whose clickOk callback sends the request.
 * The fields mOrder, liftCode and tail are written by the loading and view code and later read by
 * the click handlers.
 */
package com.melrerel.mall.activity.person.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPOrderBaseActivity;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.shop.SPCommentOrderActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.adapter.SPNormalOrderDetailAdapter;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.OrderButtonModel;
import com.melrerel.mall.model.SPCommentData;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.utils.SPConfirmDialog;
import com.melrerel.mall.utils.SPServerUtils;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.widget.LadingCodeDialog;
import com.melrerel.mall.widget.NoScrollListView;
import com.melrerel.mall.widget.SPDrawableTextView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
订单详情界面
 */
public class SPNormalOrderDetailActivity extends SPOrderBaseActivity implements SPConfirmDialog.ConfirmDialogListener, View.OnClickListener, SPNormalOrderDetailAdapter.OnProductClickListener {
    /**
     * Comes from the "orderId" intent extra in initSubViews. refreshData uses it for the fetch,
     * and commentProduct copies it into the comment data.
     */
    private String mOrderId;
    /**
     * Replaced on every successful fetch, even when the result is null. refreshView and the click
     * handlers read it directly, without null checks.
     */
    private SPOrder mOrder;

    /**
     * ButterKnife.bind in onCreate fills all of these annotated views. They are null before that
     * call, so every use of them has to come after binding.
     */
    @BindView(R.id.order_status_view)
    SPDrawableTextView orderStatusView;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.order_status_txtv)
    TextView orderStatusTxtv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;

    @BindView(R.id.order_address_arrow_img)
    ImageView orderAddressArrowImg;
    @BindView(R.id.order_address_txtv)
    TextView addressTv;
    @BindView(R.id.order_consignee_tv)
    TextView consigneeTv;

    @BindView(R.id.product_list_layout)
    NoScrollListView mProductList;

    //订单编号
    @BindView(R.id.order_sn_tv)
    TextView orderSnTv;
    //支付方式
    @BindView(R.id.pay_type_tv)
    TextView payTypeTv;
    //配送方式
    @BindView(R.id.send_type_tv)
    TextView sendTypeTv;
    //发票抬头
    @BindView(R.id.invoice_title_tv)
    TextView invoiceTitleTv;
    //订单备注
    @BindView(R.id.user_note_tv)
    TextView userNoteTv;
    //商品总价
    @BindView(R.id.goods_fee_tv)
    TextView goodsFeeTv;
    //运费
    @BindView(R.id.shipping_fee_tv)
    TextView shippingFeeTv;
    //优惠券抵扣
    @BindView(R.id.coupon_fee_tv)
    TextView couponFeeTv;
    //积分抵扣
    @BindView(R.id.point_fee_tv)
    TextView pointFeeTv;
    //活动优惠
    @BindView(R.id.prom_fee_tv)
    TextView promFeeTv;
    //订单总额
    @BindView(R.id.total_fee_tv)
    TextView totalFeeTv;
    //余额抵扣
    @BindView(R.id.balance_fee_tv)
    TextView balanceFeeTv;
    //应付款金额
    @BindView(R.id.amount_fee_tv)
    TextView amountFeeTv;
    //下单时间
    @BindView(R.id.add_time_tv)
    TextView addTimeTv;


    /**
     * buildProductButtonGallery clears and refills this layout on each refreshView.
     */
    @BindView(R.id.order_button_gallery_layout)
    LinearLayout mButtonGallery;

    //定金
    @BindView(R.id.deposit_fee_rl)
    RelativeLayout depositFeeRl;
    @BindView(R.id.deposit_fee_tv)
    TextView depositFeeTv;
    //尾款
    @BindView(R.id.tail_fee_rl)
    RelativeLayout tailFeeRl;
    @BindView(R.id.tail_fee_tv)
    TextView tailFeeTv;
    //已付尾款
    @BindView(R.id.paid_tail_fee_rl)
    RelativeLayout paidTailFeeRl;
    @BindView(R.id.paid_tail_fee_tv)
    TextView paidTailFeeTv;
    //已付定金
    @BindView(R.id.paid_deposit_fee_rl)
    RelativeLayout paidDepositFeeRl;
    @BindView(R.id.paid_deposit_fee_tv)
    TextView paidDepositFeeTv;
    //发货时间说明
    @BindView(R.id.delivery_time_desc_rl)
    RelativeLayout deliveryTimeDescRl;
    @BindView(R.id.delivery_time_desc_tv)
    TextView deliveryTimeDescTv;
    //订单关闭
    @BindView(R.id.order_close_rl)
    RelativeLayout orderCloseRl;
    @BindView(R.id.order_close_tv)
    TextView orderCloseTv;

    //总价
    @BindView(R.id.total_fee_rl)
    RelativeLayout totalFeeRl;
    //商品总价
    @BindView(R.id.goods_fee_rl)
    RelativeLayout goodsFeeRl;
    //运费
    @BindView(R.id.shipping_fee_rl)
    RelativeLayout shippingFeeRl;
    //优惠券抵扣
    @BindView(R.id.coupon_fee_rl)
    RelativeLayout couponFeeRl;
    //积分抵扣
    @BindView(R.id.point_fee_rl)
    RelativeLayout pointFeeRl;
    //活动优惠
    @BindView(R.id.prom_fee_rl)
    RelativeLayout promFeeRl;
    //余额抵扣
    @BindView(R.id.balance_fee_rl)
    RelativeLayout balanceFeeRl;
    //应付款金额
    @BindView(R.id.amount_fee_rl)
    RelativeLayout amountFeeRl;

    // 自提订单布局
    @BindView(R.id.lifting_ll)
    LinearLayout liftingLl;
    @BindView(R.id.lifting_time_txt)
    TextView liftingTimeTxt;
    @BindView(R.id.lifting_scan_ll)
    LinearLayout liftingScanLl;
    @BindView(R.id.lifting_time_tv)
    TextView liftingTimeTv;
    @BindView(R.id.lifting_user_tv)
    TextView liftingUserTv;
    @BindView(R.id.lifting_address_tv)
    TextView liftingAddressTv;
    @BindView(R.id.connect_lifting_view)
    SPDrawableTextView connectLiftingView;

    //收货信息
    @BindView(R.id.receive_address_tv)
    TextView receiveAddressTv;
    @BindView(R.id.receive_user_tv)
    TextView receiveUserTv;

    //自提步骤图片和线
    @BindView(R.id.step_img2)
    ImageView stepImg2;
    @BindView(R.id.step_img3)
    ImageView stepImg3;
    @BindView(R.id.step_img4)
    ImageView stepImg4;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.lin_three)
    View linThree;
    @BindView(R.id.line_four)
    View lineFour;
    @BindView(R.id.line_five)
    View lineFive;
    @BindView(R.id.line_six)
    View lineSix;

    //发票 抬头和纳税人识别号
    @BindView(R.id.taxpayer_rl)
    RelativeLayout taxpayerRl;
    @BindView(R.id.taxpayer_tv)
    TextView taxpayerTv;

    @BindView(R.id.call_phone_tv)
    SPDrawableTextView callPhoneTv;//平台电话
    @BindView(R.id.contact_customer_btn)
    SPDrawableTextView contactCustomerBtn;//联系客服
    @BindView(R.id.store_name_txtv)
    TextView storeNameTxtv; //店铺名称
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private OrderChangeReceiver mReceiver;
    /**
     * Filled only for pickup orders, and only when the getSelfLiftCode request succeeds, so it
     * stays null until then. It is passed unchanged to LadingCodeDialog when the scan row is
     * tapped.
     */
    private String liftCode;//二维码地址
    /**
     * The tail payment amount for deposit orders, set only inside refreshView's deposit branch.
     * Tag 704 writes it into the order amount before opening payment, so it stays 0.0 if neither
     * deposit case assigned it.
     */
    private double tail;
    //总共赠送多少积分

    @BindView(R.id.give_integral_tv)
    TextView giveIntegralTv;

    @BindView(R.id.normal_order_detail_rl)
    RelativeLayout normalOrderDetailRl;//订单详情布局,加载成功后才显示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is set before super.onCreate; the base class shows it in the title bar
        // that setContentView builds.
        setCustomerTitle(true, true, getString(R.string.title_detail));
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind can find the annotated view ids.
        setContentView(R.layout.activity_normal_order_detail);
        ButterKnife.bind(this);

        // Only these four actions cause a refresh. "receive_change" and
        // "com.melrerel.malls.order_change", which this screen sends itself, are not in the
        // filter.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("pay_change");
        intentFilter.addAction("cancel_change");
        intentFilter.addAction("apply_change");
        intentFilter.addAction("com.melrerel.malls.comment_change");
        mReceiver = new OrderChangeReceiver();
        // The receiver is registered before init starts the first load, so a broadcast that
        // arrives during loading also triggers a reload.
        registerReceiver(mReceiver, intentFilter);
        // init() calls initSubViews, initData and initEvent. mOrderId must be read
        // before initData fetches it.
        super.init();

    }


    /**
     * Runs inside init before initData, so mOrderId is already set when the first fetch starts.
     */
    @Override
    public void initSubViews() {
        mOrderId = getIntent().getStringExtra("orderId");
        orderAddressArrowImg.setVisibility(View.GONE);
        // The whole detail layout stays hidden until refreshData's success callback reveals it
        // with a non-null order.
        normalOrderDetailRl.setVisibility(View.GONE);
    }

    /**
     * These views all share this activity's onClick, which dispatches on view id. The order-strip
     * buttons get orderButtonClickListener separately in buildProductButtonGallery.
     */
    @Override
    public void initEvent() {
        connectLiftingView.setOnClickListener(this);
        liftingScanLl.setOnClickListener(this);
        callPhoneTv.setOnClickListener(this);
        contactCustomerBtn.setOnClickListener(this);
        storeNameTxtv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * The loading toast shown here is hidden by both callbacks. A failed reload hides the detail
     * layout again, even if an earlier load had shown it.
     */
    public void refreshData() {
        showLoadingSmallToast();
        SPPersonRequest.getOrderDetailByID(mOrderId, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                hideLoadingSmallToast();
                // The cast assumes the request delivers an SPOrder. The view is redrawn and shown
                // only for a non-null order.
                mOrder = (SPOrder) obj;
                if (mOrder != null) {
                    refreshView();
                    normalOrderDetailRl.setVisibility(View.VISIBLE);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
                normalOrderDetailRl.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 获取二维码
     */
    public void getSelfLiftCode() {
        // The bar code is read from the shop order's JSON. getString throws JSONException when the
        // key is missing, and the catch block below handles that.
        try {
            RequestParams params = new RequestParams();
            // The caller, refreshView, shows the loading toast before calling this method; every
            // path here, success, failure or exception, hides it again.
            params.put("code", mOrder.getShopOrderObj().getString("bar_code"));
            params.put("terminal", "app");
            SPPersonRequest.getSelfLiftCodeIV(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object obj) {
                    // String.valueOf turns a null result into the text "null" rather than leaving
                    // liftCode null.
                    liftCode = String.valueOf(obj);
                    hideLoadingSmallToast();
                }
            }, new SPFailuredListener(this) {
                @Override
                public void onRespone(String msg, int code) {
                    hideLoadingSmallToast();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // No request goes out, so its callbacks won't hide the loading toast.
            hideLoadingSmallToast();
        }
    }

    public void refreshView() {
        // Pickup case: the delivery address and every deposit, tail and shipping row are hidden,
        // and a four-step progress strip is drawn instead.
        if (mOrder.getShopId() > 0) {//自提订单

            // The loading toast is closed by getSelfLiftCode's callbacks, not by this method.
            showLoadingSmallToast();
            getSelfLiftCode();

            addressRl.setVisibility(View.GONE);//自提订单隐藏收货地址
            liftingLl.setVisibility(View.VISIBLE);

            shippingFeeRl.setVisibility(View.GONE);
            depositFeeRl.setVisibility(View.GONE);
            tailFeeRl.setVisibility(View.GONE);
            paidTailFeeRl.setVisibility(View.GONE);
            paidDepositFeeRl.setVisibility(View.GONE);
            deliveryTimeDescRl.setVisibility(View.GONE);
            totalFeeRl.setVisibility(View.GONE);
            orderCloseRl.setVisibility(View.GONE);

            orderStatusView.setText(mOrder.getOrderStatusDesc());//订单状态描述
            // A pay status of 1 marks step 2 as done and turns the first two connector lines
            // green. Any other status leaves those lines as they were.
            if (mOrder.getPayStatus() == 1) {
                lineOne.setBackgroundColor(getResources().getColor(R.color.green_50));
                lineTwo.setBackgroundColor(getResources().getColor(R.color.green_50));
                stepImg2.setImageResource(R.drawable.icon_green_check);
            } else {
                stepImg2.setImageResource(R.drawable.icon_checkno);
            }

            // Because && binds tighter than ||, this reads (shopId == 0 && shippingTime != null)
            // || isWriteOff equals "1". Inside this branch the shop id is above zero, so the first
            // half is always false and step 3 depends only on the write-off flag.
            if (mOrder.getShopId() == 0 && mOrder.getShippingTime() != null || mOrder.getLiftingOrder().getIsWriteOff().equals("1")) {
                stepImg3.setImageResource(R.drawable.icon_green_check);
                linThree.setBackgroundColor(getResources().getColor(R.color.green_50));
                lineFour.setBackgroundColor(getResources().getColor(R.color.green_50));
            } else {
                stepImg3.setImageResource(R.drawable.icon_checkno);
            }

            // An empty product list leaves this true, so step 4 then depends only on the confirm
            // time.
            boolean isAllComment = true;//是否全部已评论
            for (SPProduct product : mOrder.getProducts()) {
                if (product.getIsComment() == 0) {//有任何一个产品没有评论 isAllComment为假
                    isAllComment = false;
                }
            }
            // Step 4 turns green only when the confirm time is above zero and every product has
            // been commented on. For example, a confirmed order with one uncommented product stays
            // unchecked.
            if (mOrder.getConfirmTime() > 0 && isAllComment) {//收货和评论都完成
                lineFive.setBackgroundColor(getResources().getColor(R.color.green_50));
                lineSix.setBackgroundColor(getResources().getColor(R.color.green_50));
                stepImg4.setImageResource(R.drawable.icon_green_check);
            } else {
                stepImg4.setImageResource(R.drawable.icon_checkno);
            }
            liftingTimeTv.setText(mOrder.getLiftingOrder().getTakeTime());
            // Shown as the shop name followed by its address in parentheses.
            liftingAddressTv.setText(mOrder.getLiftingAddress().getShopName() + "(" + mOrder.getLiftingAddress().getShopAddress() + ")");//自提点地址
            liftingUserTv.setText(mOrder.getConsignee() + "   " + mOrder.getMobile());
            orderStatusTxtv.setVisibility(View.GONE);//自提订单不显示
        } else {
            // Delivery case: the address block is shown and the pickup block is hidden.
            addressRl.setVisibility(View.VISIBLE);
            liftingLl.setVisibility(View.GONE);

            consigneeTv.setText(mOrder.getConsignee() + "  " + mOrder.getMobile());
            addressTv.setText(mOrder.getAddressRegion() + mOrder.getAddress());
            addressTv.setVisibility(View.VISIBLE);

            // The status text row appears only for a non-empty description; otherwise it is
            // hidden.
            if (mOrder.getOrderStatusDesc() != null && !SPStringUtils.isEmpty(mOrder.getOrderStatusDesc())) {
                orderStatusTxtv.setText(mOrder.getOrderStatusDesc());
                orderStatusTxtv.setVisibility(View.VISIBLE);
            } else {
                orderStatusTxtv.setVisibility(View.GONE);
            }
            // Deposit orders hide the itemised fee rows and show only the total row. The deposit,
            // tail and closed rows below are then chosen by the pre-sale state.
            if (mOrder.getOrderType() == 4) {//定金交易
                goodsFeeRl.setVisibility(View.GONE);
                shippingFeeRl.setVisibility(View.GONE);
                couponFeeRl.setVisibility(View.GONE);
                pointFeeRl.setVisibility(View.GONE);
                promFeeRl.setVisibility(View.GONE);
                balanceFeeRl.setVisibility(View.GONE);
                amountFeeRl.setVisibility(View.GONE);
                totalFeeRl.setVisibility(View.VISIBLE);

                if (mOrder.getPreSell().getIsFinished().equals("3")) {//商家取消活动
                    orderCloseTv.setText("商家取消活动，返还订金");
                    orderCloseRl.setVisibility(View.VISIBLE);
                }
                // The pay end time is in seconds and is multiplied by 1000 to compare with
                // currentTimeMillis. The closed row appears once now reaches or passes that time
                // while the pay status is still not 1.
                if (mOrder.getPreSell().getIsFinished().equals("2") && !SPStringUtils.isEmpty(mOrder.getPreSell().getPayEndTime())) {
                    long endTime = Long.valueOf(mOrder.getPreSell().getPayEndTime()) * 1000;
                    long nowTime = System.currentTimeMillis();
                    if (nowTime >= endTime && mOrder.getPayStatus() != 1) {
                        orderCloseTv.setText("已过支付尾款时间");
                        orderCloseRl.setVisibility(View.VISIBLE);
                    }
                }

                // This block runs only when a positive deposit has been paid. Pay status 1 means
                // the tail has been paid too.
                if (!SPStringUtils.isEmpty(mOrder.getPaidMoney()) && Double.valueOf(mOrder.getPaidMoney()) > 0) {//已付定金和尾款
                    if (mOrder.getPayStatus() == 1) {//尾款也付完
                        // Paid tail equals total minus what was paid as deposit, in BigDecimal so
                        // that 299.90 - 100.00 shows as 199.90.
                        String finalTail = new BigDecimal(mOrder.getTotalAmount()).subtract(new BigDecimal(mOrder.getPaidMoney())).toPlainString();
                        paidTailFeeTv.setText("¥" + finalTail);
                        paidTailFeeRl.setVisibility(View.VISIBLE);
                    } else {//只付了定金,尾款为应付金额
                        // Only the deposit is paid, so the tail is taken as the order amount. For
                        // example, an order amount of "200.00" gives tail 200.0.
                        tail = Double.valueOf(mOrder.getOrderAmount());
                        paidTailFeeRl.setVisibility(View.GONE);
                    }
                    // The paid deposit is shown as the raw paid-money string after the ¥ sign.
                    paidDepositFeeTv.setText("¥" + mOrder.getPaidMoney());
                    paidDepositFeeRl.setVisibility(View.VISIBLE);
                    deliveryTimeDescTv.setText(mOrder.getPreSell().getDeliveryTimeDesc());
                    deliveryTimeDescRl.setVisibility(View.VISIBLE);
                } else {
                    paidTailFeeRl.setVisibility(View.GONE);
                    paidDepositFeeRl.setVisibility(View.GONE);
                    deliveryTimeDescRl.setVisibility(View.GONE);
                }

                // This block runs after the one above. When both apply, this tail value overwrites
                // the one set at the assignment from the order amount.
                if (mOrder.getPayStatus() == 0 && !SPStringUtils.isEmpty(mOrder.getPreSell().getDepositPrice()) && Double.valueOf(mOrder.getPreSell().getDepositPrice()) > 0) {
                    //只有没有付尾款,且定金不为0才显示定金尾款栏
                    depositFeeTv.setText("¥" + mOrder.getOrderAmount());
                    depositFeeRl.setVisibility(View.VISIBLE);
                    BigDecimal bigDecimal = new BigDecimal(mOrder.getTotalAmount());
                    // The tail is what remains after the deposit due now (the order amount).
                    // Example: total 300.00, deposit 100.00 gives 200.0.
                    tail = bigDecimal.subtract(new BigDecimal(mOrder.getOrderAmount())).doubleValue();
                    // tail is a double, so it prints via Double.toString. For example, 200 appears
                    // as ¥200.0, not ¥200.00.
                    tailFeeTv.setText("¥" + tail);
                    tailFeeRl.setVisibility(View.VISIBLE);
                } else {
                    depositFeeRl.setVisibility(View.GONE);
                    tailFeeRl.setVisibility(View.GONE);
                }

            } else {

                // Delivery orders show every itemised fee row and hide all the deposit-specific
                // rows and the total row.
                goodsFeeRl.setVisibility(View.VISIBLE);
                shippingFeeRl.setVisibility(View.VISIBLE);
                couponFeeRl.setVisibility(View.VISIBLE);
                pointFeeRl.setVisibility(View.VISIBLE);
                promFeeRl.setVisibility(View.VISIBLE);
                balanceFeeRl.setVisibility(View.VISIBLE);
                amountFeeRl.setVisibility(View.VISIBLE);
                depositFeeRl.setVisibility(View.GONE);
                tailFeeRl.setVisibility(View.GONE);
                paidTailFeeRl.setVisibility(View.GONE);
                paidDepositFeeRl.setVisibility(View.GONE);
                deliveryTimeDescRl.setVisibility(View.GONE);
                totalFeeRl.setVisibility(View.GONE);
                orderCloseRl.setVisibility(View.GONE);
            }

        }

        // From here on the fields are filled for every order type. The receiver address is filled
        // even for pickup orders, whose address block is hidden.
        orderSnTv.setText(mOrder.getOrderSN());
        receiveAddressTv.setText(mOrder.getAddressRegion() + mOrder.getAddress());
        receiveUserTv.setText(mOrder.getConsignee() + "   " + mOrder.getMobile());
        String sendType = "";
        // Pickup orders get a fixed label. For delivery, the shipping name is appended to the
        // express label with no separator.
        if (mOrder.getShopId() > 0) {
            sendType = "上门自提";
        } else {
            if (!SPStringUtils.isEmpty(mOrder.getShippingName())) {

                sendType = "快递配送" + mOrder.getShippingName();
            } else {
                sendType = "快递配送";
            }
        }
        // The store name is set only when it is non-empty; otherwise the text view keeps the text
        // it already had.
        if (mOrder != null && !SPStringUtils.isEmpty(mOrder.getStore().getStoreName())) {
            storeNameTxtv.setText(mOrder.getStore().getStoreName());
        }
        sendTypeTv.setText(sendType);

        String payTypeTxtv;
        // An empty pay name or user note is shown as "无" (none).
        payTypeTxtv = SPStringUtils.isEmpty(mOrder.getPayName()) ? "无" : mOrder.getPayName();
        payTypeTv.setText(payTypeTxtv);


        String userNote;
        userNote = SPStringUtils.isEmpty(mOrder.getUserNote()) ? "无" : mOrder.getUserNote();
        userNoteTv.setText(userNote);

        // Each fee falls back to "0.00" when empty; otherwise the server string is shown as it is
        // after the ¥ sign, with no reformatting.
        String goodsPrice, shippingFee, couponFee, pointFee, promFee, balanceFee, amountFee, totalFee;
        //商品总价
        goodsPrice = SPStringUtils.isEmpty(mOrder.getGoodsPrice()) ? "0.00" : mOrder.getGoodsPrice();
        goodsFeeTv.setText("¥" + goodsPrice);

        shippingFee = SPStringUtils.isEmpty(mOrder.getShippingPrice()) ? "0.00" : mOrder.getShippingPrice();
        shippingFeeTv.setText("¥" + shippingFee);//显示运费

        couponFee = SPStringUtils.isEmpty(mOrder.getCouponPrice()) ? "0.00" : mOrder.getCouponPrice();
        couponFeeTv.setText("¥" + couponFee);
        pointFee = SPStringUtils.isEmpty(mOrder.getIntegralMoney()) ? "0.00" : mOrder.getIntegralMoney();
        pointFeeTv.setText("¥" + pointFee);
        promFee = SPStringUtils.isEmpty(mOrder.getOrderPromAmount()) ? "0.00" : mOrder.getOrderPromAmount();
        promFeeTv.setText("¥" + promFee);
        balanceFee = SPStringUtils.isEmpty(mOrder.getUserMoney()) ? "0.00" : mOrder.getUserMoney();
        balanceFeeTv.setText("¥" + balanceFee);
        amountFee = SPStringUtils.isEmpty(mOrder.getOrderAmount()) ? "0.00" : mOrder.getOrderAmount();
        amountFeeTv.setText("¥" + amountFee);
        totalFee = !SPStringUtils.isEmpty(mOrder.getTotalAmount()) ? mOrder.getTotalAmount() : "0.00";
        totalFeeTv.setText("¥" + totalFee);


        String invoiceTitle;
        invoiceTitle = !SPStringUtils.isEmpty(mOrder.getInvoiceTitle()) ? mOrder.getInvoiceTitle() : "无";
        invoiceTitleTv.setText(invoiceTitle);
        if (!SPStringUtils.isEmpty(mOrder.getTaxpayer())) {//设置发票
            taxpayerTv.setText(mOrder.getTaxpayer());
            taxpayerRl.setVisibility(View.VISIBLE);
            taxpayerTv.setVisibility(View.VISIBLE);
        } else {
            taxpayerRl.setVisibility(View.GONE);
            taxpayerTv.setVisibility(View.GONE);
        }
        if (!SPStringUtils.isEmpty(mOrder.getAddTime())) {

            // The add time is parsed with Long.valueOf, which throws NumberFormatException for
            // non-numeric text, and the number is passed to SPUtils.convertFullTimeFromPhpTime.
            String addTimeStr = SPUtils.convertFullTimeFromPhpTime(Long.valueOf(mOrder.getAddTime()));
            addTimeTv.setText(addTimeStr);
        }

        // The button strip is rebuilt on every refresh from the order's current button flags.
        List<OrderButtonModel> buttonModels = getOrderButtonModelByOrder(mOrder);
        buildProductButtonGallery(mButtonGallery, buttonModels);

        List<SPProduct> products = mOrder.getProducts();
        // When the product list is null, the gift-points total and the list adapter are left
        // untouched.
        if (products != null) {
            int integralSum = 0;
            for (SPProduct product : products) {
                // Gift points are added across all products. For example, products giving 10 and 5
                // points show 15.
                if (!SPStringUtils.isEmpty(product.getGiveIntegral() + "")) {
                    integralSum += Integer.valueOf(product.getGiveIntegral());
                }
            }
            giveIntegralTv.setText(String.valueOf(integralSum));
            // The adapter gets this activity as its OnProductClickListener, so row actions come
            // back to applyReturn, checkReturn, commentProduct and buyAgain.
            SPNormalOrderDetailAdapter adapter = new SPNormalOrderDetailAdapter(this, mOrder, products, this);
            mProductList.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone_tv:  //电话客服
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The resolveActivity check skips startActivity when no app can handle the
                // intent.
                if (!SPStringUtils.isEmpty(SPServerUtils.getServicePhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + SPServerUtils.getServicePhone());
                    intent.setData(data);
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else {
                    showToast("暂无客服电话");
                }
                break;

            case R.id.connect_lifting_view: //打给自提点
                // With no lifting address the tap does nothing. With an address but no phone, a
                // toast is shown instead.
                if (mOrder.getLiftingAddress() != null) {
                    if (!SPStringUtils.isEmpty(mOrder.getLiftingAddress().getShopPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + mOrder.getLiftingAddress().getShopPhone());
                        intent.setData(data);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else {
                        showToast("暂无自提点电话");
                    }
                }
                break;

            case R.id.contact_customer_btn: //客服
                SPUtils.ContactCustomerService(mOrder, this);
                break;

            case R.id.lifting_scan_ll://展示二维码
                // liftCode may still be null here if the code request has not returned or has
                // failed.
                LadingCodeDialog dialog = new LadingCodeDialog(SPNormalOrderDetailActivity.this, mOrder, liftCode);
                dialog.show();
                break;
            case R.id.store_name_txtv://去店铺
                Intent intent = new Intent(this, SPStoreHomeActivity.class);
                intent.putExtra("storeId", mOrder.getStore().getStoreId());
                startActivity(intent);
                break;
        }
        // The click is reported to the tracking helper for every view, including ids that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Buttons are added in a fixed order: pay, cancel, confirm receipt, logistics, cancel details,
     * pay tail, and then customer service, which is always present. The number is the tag that
     * orderButtonClickListener switches on; the boolean selects the highlighted style.
     */
    public List<OrderButtonModel> getOrderButtonModelByOrder(SPOrder order) {
        List<OrderButtonModel> buttonModels = new ArrayList<>();
        if (order.getPayBtn() == 1) {
            buttonModels.add(new OrderButtonModel("支付", 667, true));
        }
        // Cancel flag values 1 and 2 both show the same cancel button. It is the only button built
        // with the unhighlighted style.
        if (order.getCancelBtn() == 1 || order.getCancelBtn() == 2) {
            buttonModels.add(new OrderButtonModel("取消订单", 666, false));
        }
        if (order.getReceiveBtn() == 1) {
            buttonModels.add(new OrderButtonModel("确认收货", 668, true));
        }
        if (order.getShippingBtn() == 1) {
            buttonModels.add(new OrderButtonModel("查看物流", 669, true));
        }
        if (order.getCancelInfoBtn() == 1) {
            buttonModels.add(new OrderButtonModel("取消详情", 703, true));
        }
        if (order.getPayTailBtn() == 1) {
            buttonModels.add(new OrderButtonModel("支付尾款", 704, true));
        }

        buttonModels.add(new OrderButtonModel("联系客服", 701, true));
        return buttonModels;
    }

    /**
     * 构造订单按钮条
     */
    private void buildProductButtonGallery(LinearLayout gallery, List<OrderButtonModel> buttonModels) {
        // The strip is cleared first so that repeated refreshes don't stack duplicate buttons. A
        // null list leaves it empty.
        gallery.removeAllViews();
        if (buttonModels == null) {
            return;
        } else {
            for (int i = 0; i < buttonModels.size(); i++) {
                OrderButtonModel buttonModel = buttonModels.get(i);
                // Inflating with attachToRoot false gives the item the gallery's layout params
                // without adding it; addView below adds it.
                View view = LayoutInflater.from(this).inflate(R.layout.order_button_gallery_item_new, gallery, false);
                TextView itemButton = (TextView) view.findViewById(R.id.id_index_gallery_item_button);
                itemButton.setText(buttonModel.getText());
                // The tag is read back in orderButtonClickListener through toString and
                // Integer.valueOf.
                itemButton.setTag(buttonModel.getTag());
                if (buttonModel.isLight()) {
                    itemButton.setBackgroundResource(R.drawable.red_button_selector);
                    itemButton.setTextColor(getResources().getColor(R.color.light_red));
                } else {
                    itemButton.setBackgroundResource(R.drawable.white_button_selector);
                    itemButton.setTextColor(getResources().getColor(R.color.black));
                }
                itemButton.setOnClickListener(orderButtonClickListener);
                gallery.addView(view);
            }
        }
    }


    /**
     * Every strip button shares the same item id, so the outer switch only matches that id and the
     * tag picks the action.
     */
    public View.OnClickListener orderButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_index_gallery_item_button:
                    int tag = Integer.valueOf(v.getTag().toString());
                    switch (tag) {
                        case 666:
                            cancelOrder();
                            break;
                        case 667:
                            // Before the pay list opens, the shared application instance gets
                            // fellBack set to 1 and orderId set to this order.
                            SPMobileApplication.getInstance().fellBack = 1;
                            SPMobileApplication.getInstance().orderId = mOrder.getOrderID();

                            Intent intent = new Intent(SPNormalOrderDetailActivity.this, SPPayListActivity.class);
                            // For pickup orders, the lifting flag is set on the order object
                            // itself as well as in the intent extra.
                            if (mOrder.getShopId() > 0) {//自提订单
                                mOrder.setLifting(true);
                                intent.putExtra("isLifting", true);
                            }
                            intent.putExtra("order", mOrder);
                            intent.putExtra("isOrderJoin", true);
                            startActivity(intent);

                            break;
                        case 668:
                            confirmReceive();
                            break;
                        case 669://查看物流
                            checkShipping(mOrder);
                            break;
                        case 701:
                            SPUtils.ContactCustomerService(mOrder, SPNormalOrderDetailActivity.this);
                            break;
                        case 703:
                            cancelInfo(mOrder);
                            break;
                        case 704://定金支付尾款
                            SPMobileApplication.getInstance().fellBack = 1;
                            SPMobileApplication.getInstance().orderId = mOrder.getOrderID();
                            Intent tailIntent = new Intent(SPNormalOrderDetailActivity.this, SPPayListActivity.class);
                            // The displayed order's amount is overwritten with the tail as text,
                            // for example 200.0 becomes "200.0". It stays that way until the next
                            // refresh replaces mOrder.
                            mOrder.setOrderAmount(tail + "");//设置尾款
                            tailIntent.putExtra("order", mOrder);
                            tailIntent.putExtra("isOrderJoin", true);
                            startActivity(tailIntent);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    public void confirmReceive() {
        // The dialog returns 668 through clickOk, which sends the confirm request.
        showConfirmDialog("确定收货?", "订单提醒", this, 668);
    }

    public void cancelOrder() {
        //如果已经支付则为申请退款
        if (mOrder.getPayStatus() == 1) {
            Intent intent = new Intent(SPNormalOrderDetailActivity.this, SPRefundOrderActivity.class);
            intent.putExtra("order", mOrder);
            startActivity(intent);
        } else {
            showConfirmDialog("确定取消订单?", "订单提醒", this, 666);
        }

    }

    @Override
    public void clickOk(int type) {
        // type is the code passed to showConfirmDialog: 666 means cancel and 668 means confirm
        // receipt.
        if (type == 666) {
            showLoadingSmallToast();
            cancelOrder(mOrder.getOrderID(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // "cancel_change" is in this activity's own filter, so the screen reloads
                    // through OrderChangeReceiver rather than through a direct call.
                    sendBroadcast(new Intent("cancel_change"));
                    sendBroadcast(new Intent("com.melrerel.malls.order_change"));
                }
            }, new SPFailuredListener(this) {
                @Override
                public void onRespone(String msg, int code) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        } else if (type == 668) {
            showLoadingSmallToast();
            confirmOrder(mOrder.getOrderID(), new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object obj) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // "receive_change" is not in this activity's filter, so the screen reloads
                    // through the explicit refreshData call below.
                    sendBroadcast(new Intent("receive_change"));
                    sendBroadcast(new Intent("com.melrerel.malls.order_change"));
                    refreshData();
                }
            }, new SPFailuredListener(this) {
                @Override
                public void onRespone(String msg, int code) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        }
    }

    @Override
    public void applyReturn(SPProduct product) {
        Intent intent = new Intent(SPNormalOrderDetailActivity.this, SPApplySeriverActivity.class);
        // The rec id is passed as a string, made by concatenating the number with an empty string.
        intent.putExtra("rec_id", product.getRecId() + "");
        startActivity(intent);
    }

    @Override
    public void checkReturn(SPProduct product) {
        // The product's return id fills the single %s placeholder in the return-info URL, which
        // opens in the shared web activity.
        String url = String.format("https://mall.example/index.php?m=api&c=order&a=return_goods_info&id=%s", product.getReturnId());
        Intent intent = new Intent(SPNormalOrderDetailActivity.this, SPCommonWebActivity.class);
        intent.putExtra("web_title", "查看退款");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }

    @Override
    public void commentProduct(SPProduct product) {
        SPCommentData data = new SPCommentData();
        data.setRecId(product.getRecId());
        data.setGoodsId(product.getGoodsID());
        data.setOrderId(mOrderId);
        data.setGoodsName(product.getGoodsName());
        // The order type is passed on as the comment's prom type.
        data.setPromType(mOrder.getOrderType());

        // The comment is marked as a pickup comment only when the order has both a lifting address
        // and a lifting order.
        if (mOrder.getLiftingAddress() != null && mOrder.getLiftingOrder() != null) {
            data.setLifting(true);
        }
        Intent intent = new Intent(SPNormalOrderDetailActivity.this, SPCommentOrderActivity.class);
        intent.putExtra("comment", data);
        startActivity(intent);
    }

    @Override
    public void buyAgain(SPProduct product) {
        Intent intent = new Intent(SPNormalOrderDetailActivity.this, SPProductDetailActivity.class);
        intent.putExtra("goodsID", product.getGoodsID());
        // Passes the goods id and item id so the product page opens on the same item.
        intent.putExtra("itemID", product.getItemId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    /**
     * An inner, non-static class, so it can call the activity's refreshData directly. A receiver
     * registered without a handler gets its broadcasts on the main thread, where the view updates
     * can run.
     */
    class OrderChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent filter already limits delivery to these four actions; this check repeats
            // that limit.
            if (intent.getAction().equals("pay_change") || intent.getAction().equals("cancel_change") || intent.getAction().equals("apply_change") || intent.getAction().equals("com.melrerel.malls.comment_change")) {
                refreshData();
            }
        }
    }
}
