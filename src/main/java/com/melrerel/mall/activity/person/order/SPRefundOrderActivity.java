/*
 * Collects a refund request for the order passed in the "order" extra. The reason is picked from a
 * fixed list in a dialog; contact and phone start from the order's consignee and mobile and stay
 * editable. submit checks reason, contact and phone in that order and stops at the first failure
 * with a toast. It then posts them with the order id, and on success broadcasts and closes.
 */
package com.melrerel.mall.activity.person.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 申请退款(已支付未发货的订单): 退款原因, 联系人, 联系电话
 */
public class SPRefundOrderActivity extends SPBaseActivity implements View.OnClickListener {

    @BindView(R.id.refund_reason_rl)
    RelativeLayout refundReasonRl;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_contact)
    EditText refundContact;
    @BindView(R.id.refund_mobile)
    EditText refundMobile;
    @BindView(R.id.refund_btn)
    Button refundBtn;

    private SPOrder mOrder;
    /**
     * The dialog's item index maps directly into this array; the chosen text is what submit sends
     * as user_note.
     */
    private final String[] reasons = {"不想买了", "信息填写错误，重新下单", "卖家缺货", "其他原因"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "申请退款");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
        // Without the extra both fields stay as the layout left them, but submit still reads the
        // order id, so the screen must be opened with an order.
        mOrder = (SPOrder) getIntent().getSerializableExtra("order");
        if (mOrder != null) {
            refundContact.setText(mOrder.getConsignee());
            refundMobile.setText(mOrder.getMobile());
        }
    }

    @Override
    public void initEvent() {
        refundReasonRl.setOnClickListener(this);
        refundBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refund_reason_rl) {
            // The picked reason is kept only as this TextView's text, which submit reads back.
            new AlertDialog.Builder(this).setTitle("退款原因").setItems(reasons, (dialog, which) -> refundReason.setText(reasons[which])).show();
        } else if (v.getId() == R.id.refund_btn) {
            submit();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submit() {
        // The reason is not trimmed, unlike contact and mobile.
        String reason = refundReason.getText().toString();
        String contact = refundContact.getText().toString().trim();
        String mobile = refundMobile.getText().toString().trim();
        if (SPStringUtils.isEmpty(reason)) {
            showToast("请选择退款原因");
            return;
        }
        if (SPStringUtils.isEmpty(contact)) {
            showToast("请填写联系人");
            return;
        }
        // There is no separate empty check for the phone; an empty value is judged by isPhoneLegal
        // alone.
        if (!SPUtils.isPhoneLegal(mobile)) {
            showToast("请填写正确的手机号码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_id", mOrder.getOrderID());
        params.put("user_note", reason);
        params.put("consignee", contact);
        params.put("mobile", mobile);
        // The success callback hides this loading toast; failures go to SPLoadingFailure.
        showLoadingSmallToast();
        SPPersonRequest.refundOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // 订单列表和订单详情监听这两个广播刷新
                sendBroadcast(new Intent("cancel_change"));
                sendBroadcast(new Intent("com.melrerel.malls.order_change"));
                finish();
            }
        }, new SPLoadingFailure(this));
    }
}
