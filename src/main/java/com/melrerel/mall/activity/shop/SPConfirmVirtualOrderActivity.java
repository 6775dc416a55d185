/*
 * Confirms an order for one virtual item named by the goodId, itemId and num extras. initData
 * fetches the product and order amount with the same three parameters that submit later reuses,
 * and only then enables the pay button, so orderAmount is set before any submission. submit checks
 * the phone number, adds it and the note, and on success opens the pay list with the returned
 * order serial and finishes.
 */
package com.melrerel.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.utils.SPUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import org.json.JSONObject;

/**
 * 确认订单(虚拟商品, 额外参数 goodId, itemId, num): 接收手机号, 留言, 商品, 合计; 提交后去支付
 */
public class SPConfirmVirtualOrderActivity extends SPBaseActivity {

    @BindView(R.id.phone_edtv)
    EditText phoneEdtv;
    @BindView(R.id.message_edtv)
    EditText messageEdtv;
    @BindView(R.id.goodImg)
    ImageView goodImg;
    @BindView(R.id.goodName)
    TextView goodName;
    @BindView(R.id.goodPrice)
    TextView goodPrice;
    @BindView(R.id.goodNum)
    TextView goodNum;
    @BindView(R.id.totalFee)
    TextView totalFee;
    @BindView(R.id.pay_btn)
    Button payBtn;

    private String goodId;
    private String itemId;
    private String num;
    /**
     * Server amount string kept from initData and handed to the SPOrder built after submission.
     */
    private String orderAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getString(R.string.title_confirm_order));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_virtual_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        goodId = getIntent().getStringExtra("goodId");
        itemId = getIntent().getStringExtra("itemId");
        num = getIntent().getStringExtra("num");
        // The phone field is prefilled from the logged-in user and stays editable.
        if (SPMobileApplication.getInstance().isLogined()) {
            phoneEdtv.setText(SPMobileApplication.getInstance().getLoginUser().getMobile());
        }
        // Disabled until initData succeeds, so submit never runs with orderAmount still null.
        payBtn.setEnabled(false);
    }

    /**
     * Builds a fresh params object each call, so submit can add its own keys without touching the
     * load request.
     */
    private RequestParams getRequestParameter() {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodId);
        params.put("item_id", itemId);
        params.put("goods_num", num);
        return params;
    }

    @Override
    public void initData() {
        showLoadingSmallToast();
        SPShopRequest.getVirtualOrderData(getRequestParameter(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                JSONObject json = (JSONObject) response;
                SPProduct product = (SPProduct) json.opt("product");
                goodName.setText(product.getGoodsName());
                goodPrice.setText("¥" + product.getShopPrice());
                goodNum.setText("x" + product.getGoodsNum());
                // The image is only requested for a non-empty path; otherwise the view keeps its
                // layout image.
                if (!SPStringUtils.isEmpty(product.getGoodsImg())) {
                    Glide.with(SPConfirmVirtualOrderActivity.this).load(SPUtils.getImageUrl(product.getGoodsImg())).asBitmap()
                            .fitCenter().placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goodImg);
                }
                orderAmount = json.optString("order_amount");
                totalFee.setText("¥" + orderAmount);
                payBtn.setEnabled(true);
            }
        }, new SPLoadingFailure(this));
    }

    @Override
    public void initEvent() {
        payBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        String mobile = phoneEdtv.getText().toString().trim();
        // Invalid phone numbers stop here with a toast and nothing is sent.
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast("请填写正确的手机号码");
            return;
        }
        RequestParams params = getRequestParameter();
        params.put("mobile", mobile);
        params.put("user_note", messageEdtv.getText().toString().trim());
        showLoadingSmallToast();
        SPShopRequest.submitVirtualOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                SPMobileApplication.getInstance().fellBack = 2;
                Intent intent = new Intent(SPConfirmVirtualOrderActivity.this, SPPayListActivity.class);
                // The response is the new order serial; the third argument is true here, while the
                // normal-goods screen passes false.
                intent.putExtra("order", new SPOrder((String) response, orderAmount, true));
                startActivity(intent);
                finish();
            }
        }, new SPLoadingFailure(this));
    }
}
