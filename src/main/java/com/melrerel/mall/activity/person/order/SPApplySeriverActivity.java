/*
 * Collects an after-sales request for the order item named by the rec_id extra. initData loads the
 * item, the store address and the service phone, and sets maxCount from the item quantity. The
 * service-type buttons, the received/not-received choice, the quantity stepper and the reason
 * dialog each store their choice in a field. submit requires a reason, adds the images picked in
 * the SPImagePickActivity grid, and on success broadcasts apply_change, returns RESULT_OK and
 * finishes.
 */
package com.melrerel.mall.activity.person.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPImagePickActivity;
import com.melrerel.mall.activity.common.SPTextCounter;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.widget.NoScrollGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import org.json.JSONObject;

/**
 * 申请售后: 服务类型, 数量, 是否收到货, 原因, 问题描述, 图片; 显示退货地址和客服电话.
 * 传入 rec_id; 提交成功后 setResult(RESULT_OK) 并发出 apply_change 广播
 */
public class SPApplySeriverActivity extends SPImagePickActivity implements View.OnClickListener {

    @BindView(R.id.apply_rl)
    RelativeLayout applyRl;
    @BindView(R.id.goodImg)
    ImageView goodImg;
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.goodPrice)
    TextView goodPrice;
    @BindView(R.id.goodNum)
    TextView goodNum;
    @BindView(R.id.connect_btn)
    TextView connectBtn;
    @BindView(R.id.servicebtn1)
    TextView servicebtn1;
    @BindView(R.id.servicebtn2)
    TextView servicebtn2;
    @BindView(R.id.servicebtn3)
    TextView servicebtn3;
    @BindView(R.id.servicebtn4)
    TextView servicebtn4;
    @BindView(R.id.cart_minus_btn)
    Button minusBtn;
    @BindView(R.id.cart_count_dtxtv)
    EditText countEtxtv;
    @BindView(R.id.cart_plus_btn)
    Button plusBtn;
    @BindView(R.id.reportImg)
    ImageView reportImg;
    @BindView(R.id.noreportImg)
    ImageView noreportImg;
    @BindView(R.id.reasonView)
    TextView reasonView;
    @BindView(R.id.reasonTv)
    TextView reasonTv;
    @BindView(R.id.problemEt)
    EditText problemEt;
    @BindView(R.id.tvt_sum)
    TextView tvtSum;
    @BindView(R.id.picGrid)
    NoScrollGridView picGrid;
    @BindView(R.id.addImg)
    ImageView addImg;
    @BindView(R.id.store_address)
    TextView storeAddress;
    @BindView(R.id.service_phone)
    TextView servicePhone;
    @BindView(R.id.hasgoodLL)
    LinearLayout hasgoodLL;
    @BindView(R.id.nogoodLL)
    LinearLayout nogoodLL;

    /**
     * Request code that the image grid uses for its picker.
     */
    private static final int REQUEST_PICK_IMAGE = 201;
    /**
     * The dialog choices; the chosen text is sent as the reason, and submit accepts any non-empty
     * reasonTv text.
     */
    private final String[] reasons = {"商品质量问题", "商品与描述不符", "发错货/漏发", "收到商品破损", "不想要了"};

    private String recId;
    /**
     * Index 0 to 3 of the selected service button, sent as type.
     */
    private int serviceType;
    /**
     * 1 when the goods were received and 0 when not; sent as is_receive.
     */
    private int isReceive = 1;
    private int count = 1;
    /**
     * Stays 1 until the item loads, so the stepper cannot go above 1 before then.
     */
    private int maxCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "申请售后");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_service);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The defaults are the first service type, goods received and quantity 1, matching the
        // starting field values.
        initImageGrid(picGrid, REQUEST_PICK_IMAGE);
        selectService(0);
        selectReceive(1);
        countEtxtv.setText(String.valueOf(count));
    }

    @Override
    public void initData() {
        recId = getIntent().getStringExtra("rec_id");
        showLoadingSmallToast();
        SPPersonRequest.getReturnGoodsApply(recId, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                JSONObject result = (JSONObject) response;
                SPProduct product = (SPProduct) result.opt("goods");
                goodName.setText(product.getGoodsName());
                goodPrice.setText("¥" + product.getMemberGoodsPrice());
                goodNum.setText("x" + product.getGoodsNum());
                // At least 1, so an item whose goods_num is 0 still allows a quantity of 1; with
                // goods_num 3, the stepper can go from 1 up to 3.
                maxCount = Math.max(1, product.getGoodsNum());
                storeAddress.setText(result.optString("store_address"));
                servicePhone.setText(result.optString("service_phone"));
            }
        }, new SPLoadingFailure(this));
    }

    @Override
    public void initEvent() {
        // One listener serves all twelve views, and onClick tells them apart by id.
        for (View v : new View[]{servicebtn1, servicebtn2, servicebtn3, servicebtn4, minusBtn, plusBtn,
                hasgoodLL, nogoodLL, reasonView, reasonTv, addImg, connectBtn}) {
            v.setOnClickListener(this);
        }
        problemEt.addTextChangedListener(new SPTextCounter(tvtSum, 200));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.servicebtn1) {
            selectService(0);
        } else if (id == R.id.servicebtn2) {
            selectService(1);
        } else if (id == R.id.servicebtn3) {
            selectService(2);
        } else if (id == R.id.servicebtn4) {
            selectService(3);
        } else if (id == R.id.cart_minus_btn) {
            setCount(count - 1);
        } else if (id == R.id.cart_plus_btn) {
            setCount(count + 1);
        } else if (id == R.id.hasgoodLL) {
            selectReceive(1);
        } else if (id == R.id.nogoodLL) {
            selectReceive(0);
        } else if (id == R.id.reasonView || id == R.id.reasonTv) {
            // Picking an item writes its text to reasonTv, which submit reads later; closing the
            // dialog without a choice keeps the earlier reason.
            new AlertDialog.Builder(this).setTitle("申请原因").setItems(reasons, (dialog, which) -> reasonTv.setText(reasons[which])).show();
        } else if (id == R.id.addImg) {
            pickImage();
        } else if (id == R.id.connect_btn) {
            submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectService(int type) {
        serviceType = type;
        TextView[] buttons = {servicebtn1, servicebtn2, servicebtn3, servicebtn4};
        for (int i = 0; i < buttons.length; i++) {
            // Only the chosen button turns red; the other three go back to the default text
            // colour.
            buttons[i].setTextColor(getResources().getColor(i == type ? R.color.light_red : R.color.color_font_333));
        }
    }

    private void selectReceive(int receive) {
        isReceive = receive;
        // The two radio images are set as a pair, so for the 1 or 0 that callers pass, exactly one
        // shows as checked.
        reportImg.setImageResource(receive == 1 ? R.drawable.radio_checked : R.drawable.radio_nocheck);
        noreportImg.setImageResource(receive == 0 ? R.drawable.radio_checked : R.drawable.radio_nocheck);
    }

    private void setCount(int value) {
        // Clamped to 1..maxCount: with maxCount 3, plus at 3 stays at 3 and minus at 1 stays at 1.
        count = Math.max(1, Math.min(maxCount, value));
        countEtxtv.setText(String.valueOf(count));
    }

    private void submit() {
        String reason = reasonTv.getText().toString();
        // The reason is the only input checked; the description and images may be left empty.
        if (SPStringUtils.isEmpty(reason)) {
            showToast("请选择申请原因");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        params.put("type", serviceType);
        params.put("goods_num", countEtxtv.getText().toString().trim());
        params.put("is_receive", isReceive);
        params.put("reason", reason);
        params.put("describe", problemEt.getText().toString());
        try {
            // The picked images are attached under return_img; if reading them throws, a toast is
            // shown and nothing is sent.
            mImageAdapter.putFiles(params, "return_img");
        } catch (Exception e) {
            showToast("图片读取失败");
            return;
        }
        showLoadingSmallToast();
        SPPersonRequest.applyReturnGoods(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // The broadcast and the result are both set before finish(), so a listening screen
                // and the caller waiting for a result both learn about the new request.
                sendBroadcast(new Intent("apply_change"));
                setResult(RESULT_OK);
                finish();
            }
        }, new SPLoadingFailure(this));
    }
}
